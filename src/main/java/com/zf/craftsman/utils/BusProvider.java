/*
 * Holds the one Otto bus of the app. It is Otto's default bus, so register, unregister and post
 * must all happen on the main thread; the app posts only from main-thread Retrofit callbacks.
 */
package com.zf.craftsman.utils;

import com.squareup.otto.Bus;

public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
