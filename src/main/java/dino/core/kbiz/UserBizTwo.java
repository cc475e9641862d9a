/*
 * Sends an asynchronous OkHttp POST form request and reports the result through an
 * OnLoginListener. connectNet merges three maps into one form body. params and paramsTwo feed an
 * MD5 signature field named sign, while paramsNoSign is appended after the signature and stays out
 * of it. A JSONObject copy of the same fields is built only for the debug log. The request goes to
 * ConstantUrl's baseUrl plus the given path, and the listener is called later from OkHttp's
 * callback, not from connectNet itself.
 */
package dino.core.kbiz;

import android.text.TextUtils;
import android.util.Log;

import dino.model.constant.ConstantUrl;
import dino.model.utils.Md5Utils;
import dino.model.utils.SortUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBizTwo implements IUserBiz {
    private static final String TAG = "UserBiz";

    /**
     * 请求接口：params 与 paramsTwo 参与签名，paramsNoSign 不参与签名
     * @param loginListener
     * @param params
     */
    @Override
    public void connectNet(final OnLoginListener loginListener, Map<String, String> params, Map<String, String> paramsNoSign, String url , Map<String, String> paramsTwo){

        // Collects the text that is hashed into sign: the sorted form of params, then that of
        // paramsTwo, in that order.
        StringBuffer buffer = new StringBuffer();
        JSONObject jsonObjectInfo = new JSONObject();
        /**
         * 添加参数
         * */
        FormBody.Builder BuilderRequest = new FormBody.Builder();
        try {
            // A null or empty params map adds nothing to the signature text or the form.
            if (params != null && params.size() != 0) {

                String key = SortUtils.sortMap(params);
                buffer.append(key);//获取Map集合排序后的值

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String _key = entry.getKey();
                    String _value = entry.getValue();

                    // Entries with a null value or an empty key are left out of the form and the
                    // log, though the whole map was already passed to SortUtils.sortMap for the
                    // signature text.
                    if (_value == null || TextUtils.isEmpty(_key)) {
                        continue;
                    }

                    BuilderRequest.add(entry.getKey(), entry.getValue());
                    jsonObjectInfo.put(entry.getKey(), entry.getValue());
                }
            }

            // paramsTwo is not null-checked and its entrySet is read unconditionally, so callers
            // must pass a map, even an empty one. Its entries skip the null-value and empty-key
            // filter used for params.
            String key = SortUtils.sortMap(paramsTwo);
            buffer.append(key);//获取Map集合排序后的值
            for (Map.Entry<String, String> entry : paramsTwo.entrySet()) {

                BuilderRequest.add(entry.getKey(), entry.getValue());
                jsonObjectInfo.put(entry.getKey(), entry.getValue());
            }

            String sign = buffer.toString();
            // Example: params {a=1, k=null}, paramsTwo {t=x} and paramsNoSign {p=y} yield form
            // fields a=1, t=x, sign=md5 of the two sorted strings, then p=y; k is dropped.
            String md5 = Md5Utils.md5(sign);

            Log.d("mylog", "connectNet: sign--md5：： " + md5 + "   sign：： " + sign);

            BuilderRequest.add("sign", md5);

            jsonObjectInfo.put("sign", md5);

            // Runs after sign is added, which keeps these fields out of the hashed text; moving
            // this block before the hash is taken would change the signature.
            if (paramsNoSign != null && paramsNoSign.size() != 0) {

                for (String s : paramsNoSign.keySet()) {
                    BuilderRequest.add(s, paramsNoSign.get(s));
                    jsonObjectInfo.put(s, paramsNoSign.get(s));
                }
            }
        } catch (JSONException json) {
            // A JSONException skips the rest of the try block, so the form holds only the fields
            // added before it, and the request below is still sent.
            json.printStackTrace();
        }
        // The url argument is a path appended to the base address held by the ConstantUrl
        // singleton.
        String urlTrue = ConstantUrl.getInstance().baseUrl.concat(url);

        RequestBody body = BuilderRequest.build();//在OKhttp请求时，注意必须使用的是POST，不是GET

        Log.d("mylog", "connectNet: msec: "+System.currentTimeMillis()+" NetRequestSource : "+urlTrue+" \n" + jsonObjectInfo.toString());

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(urlTrue).post(body).build();
        Call call = okHttpClient.newCall(request);
        try{
            // enqueue returns at once; OkHttp runs the call on a background thread and invokes
            // onFailure or onResponse there, so listener code must not touch Android views
            // directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    //自定义返回失败接口实现
                    Log.d("mylog", url+"--onFailure: IOException "+e.toString());
                    loginListener.connectNetFailed(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // isSuccessful means a status from 200 to 299; the body is read once as a
                    // string and handed to the listener.
                    if (response.isSuccessful()){
                        String jsonData = response.body().string();
                        loginListener.connectNetSuccess(jsonData);
                    }else{
                        Log.d("mylog", "与服务器建立连接失败--onResponse: response.isSuccessful()==false "+response.body().string());
                        // Non-2xx replies are reported as failures with a null exception, so
                        // connectNetFailed must handle e == null; the body was already consumed by
                        // the log line above.
                        loginListener.connectNetFailed(call, null);
                    }
                }
            });
        }catch (Exception eee) {
            // This catch covers only exceptions thrown while enqueuing; exceptions inside the
            // callbacks are not caught here.
            eee.printStackTrace();
            Log.d("mylog", "UserBiz UserBiz--selectCountMatchUser: Exception "+eee.toString());
        }
    }
}
