/*
 * Stand-in for the Baidu location SDK (a device), not the real SDK: receives the fix that
 * LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
