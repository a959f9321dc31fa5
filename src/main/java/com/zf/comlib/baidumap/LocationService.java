/*
 * Wraps one Baidu LocationClient and passes listeners, options and start/stop through to it.
 */
package com.zf.comlib.baidumap;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {
    private final LocationClient mClient;

    public LocationService(Context context) {
        mClient = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    /** A new option takes effect on the next start, so a running client is stopped first. */
    public void setLocationOption(LocationClientOption option) {
        if (mClient.isStarted()) {
            mClient.stop();
        }
        mClient.setLocOption(option);
    }

    /** One fix, with the street address and city code filled in. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
