/*
 * Builds a one-button message popup from the pop_dialog layout once, at construction. Callers set
 * the title resource and the message text, then call show, which centers the popup over the
 * hosting activity's window. The confirm view or a touch outside closes it. The context must be an
 * Activity, because show casts it to reach the decor view.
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

public class PopDialog {

    private PopupWindow mPopupWindow;
    private Context mContext;

    private TextView tvTitle;
    private TextView tvMessage;

    public PopDialog(Context context) {
        mContext = context;
        buildWindow();
    }

    public void buildWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_dialog, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvMessage = (TextView) contentView.findViewById(R.id.tvMessage);

        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable lets outside touches and the back key dismiss the window,
        // together with the two flags below.
        Bitmap bitMap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.transparent);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(bitMap));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        contentView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(int resid) {
        tvTitle.setText(resid);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void show() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // Any exception thrown while dismissing is discarded, so dismiss can be called without
        // first checking the window's state.
        try {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
