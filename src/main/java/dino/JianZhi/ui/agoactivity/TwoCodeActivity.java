/*
 * Turns the user's share link into a QR code image. onCreate shows the login name and asks
 * share/shareUrl.jhtml for the link under a progress dialog, sending the source as userType and
 * type 3. toMainActivity takes the reply, closes the dialog and parses it with Gson. When a url is
 * present, it draws the url with ZXing and shows the bitmap.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.ShareDesBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码: the QR code of the user's share link, the same link the 我的 tab shares
 * (share/shareUrl, type 3), with the login name under it.
 */
public class TwoCodeActivity extends NetWorkTwoBaseActivity {

    /**
     * The source is sent as the request's userType.
     */
    public static final String source_comp = "0";
    public static final String source_student = "1";

    /**
     * This is the width and height in pixels of the square bitmap; 500 x 500 means createQRCode
     * fills an array of 250,000 pixels.
     */
    private static final int QR_CODE_SIZE = 500;

    private ImageView iv_code;

    public static void startTwoCodeActivity(Context context, String title, String loginName, String source) {
        Intent intent = new Intent(context, TwoCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("loginName", loginName);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code);
        iv_code = (ImageView) findViewById(R.id.two_code_iv_code);
        TextView tv_login_name = (TextView) findViewById(R.id.two_code_tv_login_name);
        tv_login_name.setText(getIntent().getStringExtra("loginName"));
        netToShareUrl();
    }

    @Override
    protected String offerActivityTitle() {
        // Read straight from the intent, so it works whenever the base asks for it.
        return getIntent().getStringExtra("title");
    }

    private void netToShareUrl() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", getIntent().getStringExtra("source"));
        requestMap.put("type", "3");
        // CONNECTNETNUMBER01 tags the request, and this activity is passed as the callback for the
        // reply.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, "share/shareUrl.jhtml", this);
    }

    @Override
    public void toMainActivity(String success) {
        // The dialog is dismissed first, so it is gone whichever way the reply turns out below.
        customProgressDialog.dismissDialog();
        ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        // A reply with no data or an empty url shows a toast and leaves the image empty.
        if (data == null || TextUtils.isEmpty(data.url)) {
            showToastShort(this, "获取分享链接失败");
            return;
        }
        Bitmap bitmap = createQRCode(data.url, QR_CODE_SIZE);
        // null means ZXing could not encode the link, and the image then stays blank.
        if (bitmap != null) {
            iv_code.setImageBitmap(bitmap);
        }
    }

    /**
     * Draws content as a black-on-white QR code of size x size pixels, or returns null.
     */
    private Bitmap createQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII characters in the link be encoded. A margin of 1 module keeps the
        // quiet border thinner than ZXing's default.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The array is filled row by row: pixel (x, y) sits at index y * size + x, so with
            // size 500 the point (3, 2) is index 1003.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            Log.d("mylog", "createQRCode: " + e.toString());
            return null;
        }
    }
}
