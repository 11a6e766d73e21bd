/*
 * Stand-in for the QQ open SDK's listener (the QQ open SDK is served by no registry): only the
 * members this project calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
