// Stand-in for the RongCloud IM service (io.rong.imkit.RongIM): only init(Context) is called by the app.
// It records that the service was initialised; no IM connection is rebuilt.
package io.rong.imkit;

import android.content.Context;

public class RongIM {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
