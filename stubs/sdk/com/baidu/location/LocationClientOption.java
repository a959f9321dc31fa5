/*
 * Stand-in for the Baidu location SDK (a device), not the real SDK: request options; only
 * whether the address (street text and city code) is wanted.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
