/*
 * Base for a confirm/cancel message dialog with up to three text buttons. instanceDialog shows the
 * dialog, inflates the layout and fills the title, message and the middle and last buttons from
 * the abstract methods. Subclasses must therefore have their text ready before it is called. The
 * gravity, listener, dismiss and first-button methods use window and the button fields, which are
 * only set by instanceDialog, so they must come after it.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import dino.JianZhi.R;

public  abstract class SmartDialog {
    /**
     * Only these two values are recognised by setDialogGravity. Any other value leaves the gravity
     * unchanged.
     */
    public int DIALOG_TOP = 597;
    public int DIALOG_BOTTOM = 598;
    private AlertDialog alertDialog;
    private Window window;
    private TextView tv_farst ;
    private TextView tv_middle;
    private TextView tv_last;

    public void instanceDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        // The dialog is not cancelable, so back presses and outside taps do not close it. Callers
        // close it through dismissDialog, usually from a button listener.
        alertDialog.setCancelable(false);
        window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_cancel_message);
        TextView tv_title = (TextView) window.findViewById(R.id.dialog_confirm_cancel_message_tv_title);
        TextView tv_message = (TextView) window.findViewById(R.id.dialog_confirm_cancel_message_tv_message);
        tv_farst = (TextView) window.findViewById(R.id.dialog_confirm_cancel_message_tv_farst);
        tv_middle = (TextView) window.findViewById(R.id.dialog_confirm_cancel_message_tv_middle);
        tv_last = (TextView) window.findViewById(R.id.dialog_confirm_cancel_message_tv_last);
        // The subclass callbacks are called here, during instanceDialog, and not in a constructor.
        tv_title.setText(inputDialogTitle());
        tv_message.setText(inputDialogMsg());
        tv_middle.setText(inputDialogMiddle());
        tv_last.setText(inputDialogLast());

    }


    protected abstract String inputDialogTitle();

    protected abstract String inputDialogMsg();

    protected abstract String inputDialogMiddle();
    protected abstract String inputDialogLast();

    public void setDialogGravity(int dialogGravity) {
        if (dialogGravity == DIALOG_BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        }else if(dialogGravity == DIALOG_TOP){
            window.setGravity(Gravity.TOP);
        }
    }
    public void dismissDialog() {
         alertDialog.dismiss();
    }

    public void setOnClickMidde(View.OnClickListener onClickListener) {
         tv_middle.setOnClickListener(onClickListener);
    }

    public void setOnClickFarst(View.OnClickListener onClickListener) {
         tv_farst.setOnClickListener(onClickListener);
    }
    public void setOnClickLast(View.OnClickListener onClickListener) {
         tv_last.setOnClickListener(onClickListener);
    }


    /**
     * Shows the first button and sets its text. The first button's text is not filled by
     * instanceDialog, so this is the only place it gets one.
     */
    public void inputDialogFarst(String middleString) {
        tv_farst.setVisibility(View.VISIBLE);
        tv_farst.setText(middleString);
    }
}
