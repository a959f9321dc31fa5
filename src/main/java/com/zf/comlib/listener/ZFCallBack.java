/*
 * Outcome of an asynchronous request: onSuccess with the result, unSuccess with the failure.
 */
package com.zf.comlib.listener;

public interface ZFCallBack<S, F> {
    void onSuccess(S s);

    void unSuccess(F f);
}
