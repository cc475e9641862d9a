// Stand-in for the Easemob chat SDK, which no registry serves here: the result callback of the
// in-memory EMChatManager stand-in.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
