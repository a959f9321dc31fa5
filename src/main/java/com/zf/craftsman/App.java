/*
 * Application subclass that sets up process-wide services once in onCreate: RongIM, a crash
 * handler, the WeChat API and the preview library's image loader. It keeps the instance in a
 * static field for global access. mWxApi stays null until onCreate has run.
 */
package com.zf.craftsman;

import android.app.Application;

import com.previewlibrary.ZoomMediaLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zf.craftsman.utils.HomeCrashHandler;
import com.zf.craftsman.utils.TestImageLoader;

import io.rong.imkit.RongIM;

public class App extends Application {

    private static App mInstance;
    public static final String WX_APP_KEY = "YOUR_WX_APP_KEY";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Shared by the whole process; it is assigned in registToWX during onCreate and registered
     * with WX_APP_ID.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        RongIM.init(this);
        mInstance = this;

        // Given the application Context rather than this, so the handler holds no narrower
        // context.
        HomeCrashHandler crash = HomeCrashHandler.getInstance();
        crash.init(getApplicationContext());

        registToWX();
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
    }

    private void registToWX(){
        // The third argument asks the SDK to check the app signature.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
    }

    public static App getmInstance() {
        return mInstance;
    }

    /**
     * Replaces the instance that onCreate stored, so getmInstance returns whatever was set last.
     */
    public static void setmInstance(App mInstance) {
        App.mInstance = mInstance;
    }
}
