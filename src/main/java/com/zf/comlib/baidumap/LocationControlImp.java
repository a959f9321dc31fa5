/*
 * Wraps a LocationService into a request for a single location fix. onLocation registers the
 * internal BDLocationListener, applies the service's default options and starts the service. The
 * first usable fix unregisters and stops the service before onSuccess is called. Failures are
 * reported and leave the service running.
 */
package com.zf.comlib.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationControlImp implements ILocationControl {
    private LocationListener mLocationListener;
    private LocationService mLocationService;
    private Context mContext;
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or TypeServerError counts as failure, so unSuccessful can receive
            // null.
            if (!(location == null) && location.getLocType() != BDLocation.TypeServerError) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // When both coordinates equal Double.MIN_VALUE, the fix is also treated as a
                // failure.
                if (latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE) {
                    // 失败
                    mLocationListener.unSuccessful(location);
                } else {
                    // 成功
                    unRegister();
                    // unRegister runs first, so the service is already stopped when onSuccess
                    // runs.
                    mLocationListener.onSuccess(location);
                }
            } else {
                // 失败
                mLocationListener.unSuccessful(location);
            }
        }
    };

    public LocationControlImp(Context context, LocationListener locationListener) {
        mLocationListener = locationListener;
        mContext = context;
        mLocationService = new LocationService(context);
    }

    @Override
    public void onLocation() {
        mLocationService.registerListener(mListener);
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }

    @Override
    public void unRegister() {
        mLocationService.unregisterListener(mListener); //注销掉监听
        mLocationService.stop(); //停止定位服务
    }
}
