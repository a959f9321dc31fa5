/*
 * Receives the outcome of a location request, success or failure.
 */
package com.zf.comlib.baidumap;

import com.baidu.location.BDLocation;

public interface LocationListener {
    void onSuccess(BDLocation location);

    void unSuccessful(BDLocation location);
}
