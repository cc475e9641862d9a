/*
 * Base fragment for the home screens that holds the sharing helpers for WeChat and QQ. The WeChat
 * helper builds a web-page message with a JPEG thumbnail from the app icon and sends it through
 * the caller's IWXAPI to the scene chosen with the two scene constants. The QQ helpers fill a
 * Bundle with title, summary, link and app name and hand it to the Tencent SDK on the activity's
 * UI thread. The last non-null listener given to a QQ share is stored so onActivityResult can pass
 * the SDK's returned result back to it.
 */
package dino.JianZhi.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 描述:  首页Fragmengtd的父类，用来进行QQ或微信分享操作的方法，抽取保存到此
 */
public abstract class BaseHomeFragment extends BaseFragment{

    /** 分享微信的常量 */
    public int wx_friend_circle = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈
    /**
     * Both fields are meant as the type argument of the WeChat share helper, which copies it into
     * req.scene.
     */
    public int wx_friend = SendMessageToWX.Req.WXSceneSession;//分享给朋友

    private void shareToWeChatTimeline(Activity context, int type, String title, String content, String url, IWXAPI wxApi) {
        //初始化微信实体类
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;//设置html
        //生成微信分享消息
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;//分享标题
        msg.description = content;//分享内容
        //设置分享的图标
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] datas = baos.toByteArray();
        msg.thumbData = datas;
        //组装请求request
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing the type keeps the transaction id readable; for example "webpage" at 1234 ms
        // gives "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type;//0表示发送给微聊好友、1表示分享到朋友圈、2表示收藏
        wxApi.sendReq(req);
    }
    /** 生成分享操作消息 */
    private String buildTransaction(String type) {
        // A null type yields just the current time in milliseconds as the id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shared by both QQ share methods and onActivityResult; a null listener argument leaves the
     * previous one in place.
     */
    private IUiListener iUiListener;//QQ分享回调
    /**
     * QQ分享到QQ空间
     * @param activity
     * @param title 主标题
     * @param summary 描述内容
     * @param targetUrl 打开的链接（H5）
     */
    public void shareToQzone(final Activity activity, final Tencent mTencent, final String title, final String summary, final String targetUrl,final IUiListener iUiListener) {
        // Only a non-null listener replaces the stored one, but the SDK call below still receives
        // the argument, which may be null.
        if (iUiListener != null) {
            this.iUiListener = iUiListener;
        }
        Bundle params = new Bundle();
        // The request type is stored as the string "1" here, while shareToQQ stores it as an int.
        params.putString("req_type", String.valueOf(1));//图文分享
         params.putString("title", title);//标题
        params.putString("summary", summary);//描述
        params.putString("targetUrl", targetUrl);//链接

        ArrayList<String> image_url_s = new ArrayList<>();
        image_url_s.add("http://cdn.example/share_icon.png");
        // The image list always holds one fixed image, whatever is being shared.
        params.putStringArrayList("imageUrl", image_url_s);//分享图片
        params.putString("appName", getString(R.string.app_name));//应用名称
        // The SDK call is posted to the activity's UI thread, so these methods can be called from
        // a network callback thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the method's final iUiListener parameter, which shadows the field, not the
                // stored listener.
                mTencent.shareToQzone(activity,params,iUiListener);
            }
        });

    }

    /**
     * QQ分享到QQ
     * @param activity
     * @param title 主标题
     * @param summary 描述内容
     * @param targetUrl 打开的链接（H5）
     */
    public void shareToQQ(final Activity activity, final Tencent mTencent, String title, String summary, String targetUrl, final IUiListener iUiListener) {
        if (iUiListener != null) {
            this.iUiListener = iUiListener;
        }
        // 分享的消息类型
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // 分享的内容跳转网页地址
        params.putString("targetUrl", targetUrl);
        // 分享的标题
        params.putString("title", title);
        // 分享的摘要信息
        params.putString("summary", summary);
        // 应用名
        params.putString("appName", getString(R.string.app_name));// 标识该消息的来源应用
        // Same UI-thread hand-off as shareToQzone; params is final so the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(activity,params,iUiListener);
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is offered to the Tencent SDK with the stored listener first,
        // whatever the request code.
        Tencent.onActivityResultData(requestCode,resultCode,data,iUiListener);
        // Only for request code 10100 combined with one of the three listed result codes is the
        // returned data also passed to handleResultData.
        if(requestCode == 10100) {
            if(resultCode == 10103 ||
                    resultCode == 10104||resultCode == 11103) {
                Tencent.handleResultData(data, iUiListener);
            }
        }
    }
}
