/*
 * Checks that WalletActivity shows the wallet balance held on the stub server with two decimals,
 * reloads it on each resume and writes it into the cached user.
 */
package com.zf.craftsman.activity;

import android.widget.TextView;

import com.zf.comlib.Cache;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.Wallets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class WalletActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        Accounts.logIn("secret1");
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHoldsOnEveryResume() {
        Wallets.onServer().addProperty("balance", "123.4");
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        TextView balance = wallet.get().findViewById(R.id.balance);
        // The server holds "123.4", and the screen shows it with two decimals as "123.40".
        Wait.until("the balance", () -> "123.40".equals(balance.getText().toString()));

        Wallets.onServer().addProperty("balance", "23.05");
        // A pause and a resume of the same activity must fetch the changed balance again.
        wallet.pause().resume();
        Wait.until("the new balance", () -> "23.05".equals(balance.getText().toString()));
        // The reloaded balance is also written to the cached User.
        assertEquals("23.05", Cache.getInstance(wallet.get()).getUser().getBalance());
    }
}
