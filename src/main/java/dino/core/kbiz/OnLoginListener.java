/*
 * Callback pair through which a network call reports a failure or the response text.
 */
package dino.core.kbiz;

import java.io.IOException;

import okhttp3.Call;

/**
 * 自定义得到连接网络结果的接口
 */

public interface OnLoginListener {
     void connectNetFailed(Call call, IOException e);
     void connectNetSuccess(String result);
}
