package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dino.JianZhi.R;

/**
 * Bottom sheet with take photo / pick from album / look / cancel. Subclasses decide what each
 * entry does. Camera, album and look leave the dialog open, so the caller closes it with
 * dialogDismiss when it is done; cancel runs clickCancelOther and then closes it.
 */
public abstract class SelectPhotoDialog implements View.OnClickListener {

    /**
     * Public so callers can change dialog settings such as cancelable after instanceDialog.
     */
    public AlertDialog alertDialog;
    private TextView tv_look;
    private View v_look_line;

    /**
     * Builds and shows the dialog at the bottom of the screen.
     */
    public void instanceDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context, R.style.Dialog_FS).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.select_photo_dialog);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView tv_camera = (TextView) window.findViewById(R.id.select_photo_dialog_tv_camera);
        TextView tv_album = (TextView) window.findViewById(R.id.select_photo_dialog_tv_album);
        tv_look = (TextView) window.findViewById(R.id.select_photo_dialog_tv_look);
        v_look_line = window.findViewById(R.id.select_photo_dialog_v_look_line);
        TextView tv_cancel = (TextView) window.findViewById(R.id.select_photo_dialog_tv_cancel);

        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_look.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Hides the look entry. Call after instanceDialog.
     */
    public void goneLookButton() {
        tv_look.setVisibility(View.GONE);
        v_look_line.setVisibility(View.GONE);
    }

    public void dialogDismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_photo_dialog_tv_camera:
                clickCamera();
                break;
            case R.id.select_photo_dialog_tv_album:
                clickAlbum();
                break;
            case R.id.select_photo_dialog_tv_look:
                clickLook();
                break;
            case R.id.select_photo_dialog_tv_cancel:
                clickCancelOther();
                dialogDismiss();
                break;
        }
    }

    protected abstract void clickAlbum();

    protected abstract void clickCamera();

    protected abstract void clickLook();

    /**
     * Extra work when cancel is tapped, before the dialog closes. Does nothing here.
     */
    protected void clickCancelOther() {
    }
}
