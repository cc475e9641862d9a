/*
 * Imitates a toast with a popup. The message goes into the pop_toast text view with the system
 * toast frame and white text, is shown near the center of the activity window, and is closed one
 * second later. Each instance carries one message, fixed at construction.
 */
package dino.EasyPay.UI.CustomWidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.EasyPay.R;

public class PopToast {

    private PopupWindow mPopupWindow;
    private Context mContext;

    public PopToast(Context context, String msg) {
        mContext = context;
        buildWindow(msg);
    }

    public void buildWindow(String msg) {
        TextView contentView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pop_toast, null);
        contentView.setText(msg);
        contentView.setBackgroundResource(android.R.drawable.toast_frame);
        contentView.setTextColor(Color.WHITE);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    public void show() {
        if (mPopupWindow != null) {
            try {
                // The y offset of 100 pixels places the toast below center. If the context is not
                // an Activity, the cast fails and the catch below discards the error, so nothing
                // is shown.
                mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                        Gravity.CENTER, 0, 100);
                // The Handler is bound to the looper of the calling thread, so show must run on a
                // thread that has one. The dismiss runs there after 1000 ms.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);
            } catch (Exception e) {

            }
        }
    }

    public void dismiss() {
        try {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
