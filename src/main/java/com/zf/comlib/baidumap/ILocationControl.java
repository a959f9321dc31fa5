/*
 * Starts a location request and stops it again.
 */
package com.zf.comlib.baidumap;

public interface ILocationControl {
    void onLocation();

    void unRegister();
}
