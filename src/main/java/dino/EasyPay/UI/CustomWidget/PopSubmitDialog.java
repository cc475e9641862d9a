/*
 * Shows a centered confirmation popup from the pop_submit_dialog layout, built once at
 * construction. The caller supplies the message and the confirm action. The confirm view has no
 * handler until setConfirm is called, and the supplied handler alone decides what confirming does,
 * including whether the popup closes. show needs an Activity context.
 */
package dino.EasyPay.UI.CustomWidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.EasyPay.R;

public class PopSubmitDialog {

    private PopupWindow mPopupWindow;
    private Context mContext;

    private TextView tvMessage;
    private TextView tvConfirm;

    public PopSubmitDialog(Context context) {
        mContext = context;
        buildWindow();
    }

    public void buildWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_submit_dialog, null);
        tvMessage = (TextView) contentView.findViewById(R.id.tvMessage);
        tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);

        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Bitmap bitMap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.transparent);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(bitMap));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    public void setConfirm(View.OnClickListener onClick) {
        // Attaching a handler first closes the popup if it is showing. Calling this after show
        // therefore hides the popup until show is called again.
        dismiss();
        this.tvConfirm.setOnClickListener(onClick);
    }

    public void setMessage(String message) {
        this.tvMessage.setText(message);
    }

    public void show() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // Exceptions from dismissing are discarded, so a call when the window is not attached has
        // no effect.
        try {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
