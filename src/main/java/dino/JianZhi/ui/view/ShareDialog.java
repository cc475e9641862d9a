/*
 * Shows a bottom sheet of share targets and sends the same title, summary and link to the one the
 * user taps. Each constructor stores the shared fields through init, sets any optional field
 * (image URL, work tag, QR flag) and then builds the view with instanceDialog. Optional fields
 * must be set before instanceDialog reads them. onClick sends each tap to a WeChat, QQ, Qzone or
 * SMS helper or to an overridable hook, then always dismisses the dialog. Each helper packs the
 * fields into its own request format: a WXMediaMessage, a Bundle for the Tencent SDK, or an SMS
 * intent.
 */
package dino.JianZhi.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener {
    private Activity activity;
    private AlertDialog alertDialog;
    /**
     * Read inside instanceDialog, so it only takes effect when set before that call, as in the
     * boolean constructor.
     */
    private boolean isShowQrCode = false;

    private IUiListener iUiListener;
    private IWXAPI wxapi;

    /**
     * These values go into req.scene: 1 for the friend-circle button, 0 for the friends button.
     */
    private int wx_friend_circle = 1;
    private int wx_friend = 0;

    private String url;
    private String title;
    private String summary;
    private String imageUrl;
    /**
     * Used as the prefix of the WeChat transaction id. For WeChat it is replaced by "" when null.
     */
    private String workShare;
    private Tencent mTencent;
    /**
     * Kept as a field so that a constructor can hide the SMS option after instanceDialog has
     * looked it up.
     */
    private TextView iv_sms;

    public ShareDialog(Activity activity, String title, String summary, String url, IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent) {
        init(activity, title, summary, url, wxapi, iUiListener, mTencent);
        instanceDialog(false);
    }

    /**
     * This is the only constructor that passes showLink as true, which reveals the link button.
     */
    public ShareDialog(Activity activity, String title, String summary, String url, IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent, String workShare) {
        init(activity, title, summary, url, wxapi, iUiListener, mTencent);
        this.workShare = workShare;
        instanceDialog(true);
    }

    /**
     * The flag is stored before instanceDialog so that the QR-code button is revealed.
     */
    public ShareDialog(Activity activity, String title, String summary, String url, IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent, boolean isShowQrCode) {
        init(activity, title, summary, url, wxapi, iUiListener, mTencent);
        this.isShowQrCode = isShowQrCode;
        instanceDialog(false);
    }

    public ShareDialog(Activity activity, String title, String summary, String url,String imageUrl, IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent) {
        init(activity, title, summary, url, wxapi, iUiListener, mTencent);
        this.imageUrl = imageUrl;
        instanceDialog(false);
    }

    public ShareDialog(Activity activity, String title, String summary, String url, String imageUrl,IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent, String workShare) {
        init(activity, title, summary, url, wxapi, iUiListener, mTencent);
        this.imageUrl = imageUrl;
        this.workShare = workShare;
        instanceDialog(false);
    }

    /**
     * iv_sms is only assigned inside instanceDialog, so the SMS option can be hidden only after
     * that call. A true first argument hides it.
     */
    public ShareDialog(boolean isShowSms,Activity activity, String title, String summary, String url,IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent, String workShare) {
        init(activity, title, summary, url, wxapi, iUiListener, mTencent);
        this.workShare = workShare;
        instanceDialog(false);
        if (isShowSms){
            iv_sms.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only the fields every constructor shares. Optional fields keep their defaults unless
     * the calling constructor sets them.
     */
    private void init(Activity activity, String title, String summary, String url, IWXAPI wxapi, IUiListener iUiListener, Tencent mTencent) {
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.wxapi = wxapi;
        this.iUiListener = iUiListener;
        this.mTencent = mTencent;
    }

    private void instanceDialog(boolean showLink) {

        alertDialog = new AlertDialog.Builder(activity, R.style.Dialog_FS).create();
        // The dialog is shown before setContentView, so the custom share layout replaces the
        // AlertDialog's own content.
        alertDialog.show();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.share_dialog);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;

        TextView iv_wechat_friends = (TextView) window.findViewById(R.id.share_dialog_wechat_friends);
        TextView iv_wechat_friends_circle = (TextView) window.findViewById(R.id.share_dialog_wechat_friends_circle);
        TextView iv_qq = (TextView) window.findViewById(R.id.share_dialog_qq);
        TextView iv_qzone = (TextView) window.findViewById(R.id.share_dialog_qzone);
        iv_sms = (TextView) window.findViewById(R.id.share_dialog_sms);

        // The link and QR buttons get a listener only when they are made visible. The other five
        // buttons always get one.
        if (showLink) {
            TextView iv_link = (TextView) window.findViewById(R.id.share_dialog_link);
            iv_link.setVisibility(View.VISIBLE);
            iv_link.setOnClickListener(this);
        }
        if (isShowQrCode) {
            TextView iv_qr_code = (TextView) window.findViewById(R.id.share_qr_code);
            iv_qr_code.setVisibility(View.VISIBLE);
            iv_qr_code.setOnClickListener(this);
        }
        iv_wechat_friends.setOnClickListener(this);
        iv_wechat_friends_circle.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_qzone.setOnClickListener(this);
        iv_sms.setOnClickListener(this);
    }


    /**
     * Has an empty body here. A subclass can override it to act on the QR-code button, and the
     * dialog still closes afterwards.
     */
    protected void clickQrCode() {

    }

    protected void clickShareLink() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog_wechat_friends:
                // A null work tag becomes "". buildTransaction then yields only the current
                // milliseconds.
                if(workShare==null)
                    workShare = "";
                shareToWeChat(activity, wx_friend, title, summary, url, imageUrl, wxapi, workShare);
                break;
            case R.id.share_dialog_wechat_friends_circle:
                if(workShare==null)
                    workShare = "";
                shareToWeChat(activity, wx_friend_circle, title, summary, url, imageUrl, wxapi, workShare);
                break;
            case R.id.share_dialog_qq:
                shareToQQ(activity, mTencent, title, summary, url, imageUrl,iUiListener);
                break;
            case R.id.share_dialog_qzone:
                shareToQzone(activity, mTencent, title, summary, url,imageUrl, iUiListener);
                break;
            case R.id.share_dialog_sms:
                shareToSms(activity, title, summary, url);
                break;
            case R.id.share_qr_code:
                clickQrCode();
                break;
            case R.id.share_dialog_link:
                clickShareLink();
                break;
        }
        // Every tap closes the dialog, including taps handled by the QR and link hooks.
        alertDialog.dismiss();
    }

    private void shareToSms(Activity activity, String title, String summary, String url) {
        String msg = "";
        // Joins the three parts with newlines. A title "A", summary "B" and url "C" give the body
        // "A\nB\nC".
        msg = title + "\n" + summary + "\n" + url;
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // A bare "smsto:" URI carries no number, so the user picks the recipient in the SMS app.
        sendIntent.setData(Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", msg);
        activity.startActivity(sendIntent);
    }

    private void shareToQzone(final Activity activity, final Tencent mTencent, String title, String summary, String url,String imageUrl, final IUiListener iUiListener) {
        if (iUiListener == null)
            this.iUiListener = iUiListener;
        final Bundle params = new Bundle();
        // The Qzone request takes req_type as a string and the image as a list. The QQ request
        // below takes an int and a single string.
        params.putString("req_type", String.valueOf(1));
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        ArrayList<String> image_url_s = new ArrayList<>();
        // A null or empty image URL falls back to a fixed icon URL, because the list must hold at
        // least one image.
        if(imageUrl ==null || "".equals(imageUrl) )
            image_url_s.add("https://cdn.example/xf_icon.png");
        else
            image_url_s.add(imageUrl);
        params.putStringArrayList("imageUrl", image_url_s);
        params.putString("appName", activity.getString(R.string.app_name));
        // The SDK call is posted to the UI thread. That is why the Activity, the Tencent instance,
        // the listener and the params are final.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone(activity, params, iUiListener);
            }
        });
    }

    private void shareToQQ(final Activity activity, final Tencent mTencent, String title, String summary, String url, String imageUrl,final IUiListener iUiListener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // Falls back to the same fixed icon URL when the image URL is null or empty.
        params.putString("imageUrl", TextUtils.isEmpty(imageUrl) ? "https://cdn.example/xf_icon.png" : imageUrl);
        params.putString("appName", activity.getString(R.string.app_name));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(activity, params, iUiListener);
            }
        });
    }

    private void shareToWeChat(Activity activity, int wxSceneTimeline, String title, String summary, String url, String imageUrl, IWXAPI wxapi, String workShare) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        // the thumbnail is always a bundled resource, chosen by whether an image url was given
        Bitmap bitmap = null;
        // Neither branch loads imageUrl itself. A non-empty URL only switches which bundled bitmap
        // is used.
        if (!TextUtils.isEmpty(imageUrl)) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.xf_red_packet_icon);
        } else {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The thumbnail is compressed to JPEG at quality 85, and the bytes go into msg.thumbData.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] datas = baos.toByteArray();
        msg.thumbData = datas;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(workShare);
        req.message = msg;
        // The scene comes from the field the caller passed in: 0 for friends, 1 for friend circle.
        req.scene = wxSceneTimeline;
        wxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Adds the current milliseconds so each request id differs. For example, "job" becomes
        // "job" followed by the millisecond digits, and null becomes the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
