/*
 * Shows a bottom-anchored dialog with a scrolling wheel of years, from which the user picks one.
 * The wheel's listener keeps selectItemContent in step with the current index, and the constructor
 * seeds it with the starting item so a confirm without scrolling still reports a year. A confirm
 * click hands the stored year to the registered OnConfirmListent. Cancel and confirm both dismiss
 * the dialog.
 */
package dino.JianZhi.ui.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import dino.JianZhi.R;

import java.util.ArrayList;

public class SelectYearDialog implements View.OnClickListener {
    private Activity activity;
    private AlertDialog alertDialog;
    private OnConfirmListent onConfirmListent;
    private String selectItemContent;
    private final String oldSelectItem;

    Toast toast = null;

    /**
     * Builds and shows the dialog at once. oldSelectItem decides the starting position of the
     * wheel.
     */
    public SelectYearDialog(Activity activity, String oldSelectItem) {
        this.activity = activity;
        this.oldSelectItem = oldSelectItem;
        instanceDialog();
    }

    private void instanceDialog() {
        // show() runs before setContentView so that the AlertDialog installs its own layout first,
        // and the custom layout then replaces it.
        alertDialog = new AlertDialog.Builder(activity, R.style.Dialog_FS).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.select_year_dialog);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().x = 0;

        TextView tv_cancel = (TextView) window.findViewById(R.id.select_year_dialog_tv_cancel);
        TextView tv_confirm = (TextView) window.findViewById(R.id.select_year_dialog_tv_confirm);
        final LoopView loopView = (LoopView) window.findViewById(R.id.select_year_dialog_loop_view);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Fills the wheel with 60 consecutive year strings. Index 0 is "1959" and index 59 is the
        // last year, which is the default.
        int year = 1959;
        final ArrayList<String> list = new ArrayList<>();
        for (int i =0;i<60;i++) {
            list.add(String.valueOf(year++));
        }
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turns the wheel index back into its year string. The value waits here until
                // confirm is pressed.
                selectItemContent = list.get(index);
            }
        });
        loopView.setItems(list);
        // default to the last year unless the previous selection is in the list
        int position = list.size() - 1;
        if(!TextUtils.isEmpty(oldSelectItem)&&list.contains(oldSelectItem))
            position = list.lastIndexOf(oldSelectItem);
        loopView.setInitPosition(position);
        // Set by hand because the wheel's listener may not fire for the starting position.
        selectItemContent = list.get(position);
    }

    public interface OnConfirmListent {
         void onConfirm(String year);
    }
    public void setOnConfirmListent(OnConfirmListent onConfirmListent) {
        this.onConfirmListent = onConfirmListent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_year_dialog_tv_confirm:
                // Requires setOnConfirmListent to have been called first, since the listener is
                // used without a null check.
                onConfirmListent.onConfirm(selectItemContent);
                break;
        }
        // Runs for every click, so cancel only closes the dialog.
        alertDialog.dismiss();
    }
}
