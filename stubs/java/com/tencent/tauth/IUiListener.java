// Stand-in for the Tencent QQ (tauth) SDK, which no registry serves here: the result listener of
// a QQ call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
