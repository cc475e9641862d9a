/*
 * Shows yes-or-no confirmation dialogs built from one AlertDialog.Builder made in the constructor.
 * Each call creates a fresh dialog from that builder. It sets the title, the message and a
 * positive button wired to the caller's listener, adds a fixed negative button, shows the dialog,
 * then tints both buttons orange.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import dino.JianZhi.R;

public class AffirmDialog {

    private Context context;
    private AlertDialog.Builder builder;

    /**
     * Creates the builder and keeps the context, which later resolves the orange button colour.
     */
    public AffirmDialog(Context context) {
        if (builder == null) {
            this.builder = new AlertDialog.Builder(context);
            this.context = context;
        }
    }

    /**
     * msg does double duty: it is placed inside the fixed question text and also labels the
     * positive button, so the button repeats the action named in the question.
     */
    public void affirmDialogCreate(String title, String msg, DialogInterface.OnClickListener dialog_BUTTON_POSITIVE_Listent) {
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage("是否确定要对该人员做" + msg + "处理？");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, msg, dialog_BUTTON_POSITIVE_Listent);
        // A null listener still leaves the negative button working, because AlertDialog dismisses
        // the dialog on a button click.
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();

        // getButton returns the buttons only once the dialog has been shown, so this tinting has
        // to stay after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
    }

    public void customAffirmDialogCreate(String title, String msg, String buttonDes, DialogInterface.OnClickListener dialog_BUTTON_POSITIVE_Listent) {
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonDes, dialog_BUTTON_POSITIVE_Listent);
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
    }
}
