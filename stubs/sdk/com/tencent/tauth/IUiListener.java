// Stand-in for the QQ sign-in service (com.tencent.tauth): the listener the app implements. Called on the main thread.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
