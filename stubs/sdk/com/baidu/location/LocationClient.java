/*
 * Stand-in for the Baidu location SDK (a device), not the real SDK. start() reports one fix to
 * the registered listeners on the main looper, unless stop() comes first. The fix is read from
 * system properties: baidu.location.latitude (default 39.915), baidu.location.longitude
 * (116.404), baidu.location.addr (中国北京市东城区东长安街), baidu.location.citycode (131) and
 * baidu.location.loctype (161, a network fix; 167 is a server error).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) return;
                BDLocation location = new BDLocation(
                        Integer.parseInt(System.getProperty("baidu.location.loctype", "161")),
                        Double.parseDouble(System.getProperty("baidu.location.latitude", "39.915")),
                        Double.parseDouble(System.getProperty("baidu.location.longitude", "116.404")),
                        mOption.isNeedAddress ? System.getProperty("baidu.location.addr", "中国北京市东城区东长安街") : null,
                        mOption.isNeedAddress ? System.getProperty("baidu.location.citycode", "131") : null);
                // A listener may unregister itself while receiving, so deliver over a copy.
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
