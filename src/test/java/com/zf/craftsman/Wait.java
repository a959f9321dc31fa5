package com.zf.craftsman;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Idles the main looper until a condition holds, so replies of the backend get delivered. */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        idle(condition, 10_000);
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets replies that are on their way arrive. */
    public static void settle() {
        idle(() -> false, 3000);
    }

    private static void idle(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
