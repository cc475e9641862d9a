/*
 * Wraps a second, themed CustomProgressDialog: the message constructors build that inner dialog
 * with the progress layout, an optional message, the cancel settings, centered placement and a
 * light dim, and showDialog and dismissDialog act only on it. Both calls need the context to be an
 * Activity that is not finishing; any exception they hit is logged and swallowed.
 */
package dino.JianZhi.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import dino.JianZhi.R;

/*************************************************************************
 * Description :   自定义菊花
 *
 *************************************************************************/
public class CustomProgressDialog extends Dialog {

    private Context context;
    /**
     * Inner dialog that is actually shown; it stays null for instances made with the theme
     * constructor, so their showDialog and dismissDialog do nothing.
     */
    private CustomProgressDialog dialog;

    public CustomProgressDialog(Context context, CharSequence message, boolean cancelable,
                                OnCancelListener cancelListener) {
        super(context);
        this.context = context;
        instanceDialog(message, cancelable, cancelListener);
    }

    public CustomProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // Passes an empty message, which hides the message text view.
        this(context, "", cancelable, cancelListener);
    }

    /**
     * Used to build the inner dialog; it sets neither the context nor the inner dialog field.
     */
    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private void instanceDialog(CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, R.style.Custom_Progress);
        }
        dialog.setTitle("");
        dialog.setContentView(R.layout.layout_progress_dialog);
        // A null or empty message hides the TextView entirely rather than leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.tv_message).setVisibility(View.GONE);
        } else {
            TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
            tv_message.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims the content behind the dialog only slightly, on the 0 (no dim) to 1 (fully dark)
        // scale.
        lp.dimAmount = 0.1f;
        dialog.getWindow().setAttributes(lp);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing() && context != null) {
            try{
                // A context that is not an Activity throws ClassCastException here, which is
                // caught below, so the dialog is simply not shown.
                Activity activity = (Activity) context;
                if(!activity.isFinishing()){
                    dialog.show();
                }
            }catch (Exception e){
                Log.d("mylog","CustomProgressDialog--showDialog: "+e.toString());
            }
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing() && context != null) {
            try {
                Activity activity = (Activity) context;
                if(!activity.isFinishing()){
                    dialog.dismiss();
                    if (dialog.isShowing()) {
                        dialog.hide();
                    }
                }
            } catch (Exception e) {
                Log.d("mylog", "CustomProgressDialog--dismissDialog: " + e.toString());
            }
        }
    }

}
