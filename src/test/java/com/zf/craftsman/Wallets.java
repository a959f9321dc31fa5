package com.zf.craftsman;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.craftsman.activity.WalletActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The wallet tests' view of the replacement backend's state, and of the device's date. */
public final class Wallets {
    private Wallets() {
    }

    /** The logged-in user as the server holds him. */
    public static JsonObject onServer() {
        String uid = Cache.getInstance(RuntimeEnvironment.getApplication()).getUser().getUid();
        return Market.account(Backend.start(), uid);
    }

    /**
     * Sets the device's date (noon); the clock only goes forward within a test. App code reads it
     * where Robolectric instruments it: @Config(instrumentedPackages = "com.zf.comlib.utils").
     */
    public static void today(int year, int month, int day) {
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
    }

    /** Opens the wallet as the "me" tab does, lets it read the balance, taps one of its entries. */
    public static Intent fromWallet(int entry) {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        String balance = onServer().get("balance").getAsString();
        Wait.until("the wallet's balance", () -> balance.equals(Cache.getInstance(wallet).getUser().getBalance()));
        tap(wallet, entry);
        return shadowOf(wallet).getNextStartedActivity();
    }

    /** A finger's tap on a view of the screen (a view that can't be clicked ignores it). */
    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
