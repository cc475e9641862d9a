/*
 * A dialog with two text views, both of which close it. Its content comes from one_money_dialog.
 */
package dino.JianZhi.zxing.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;

public class OnMoneyHintDialog extends AlertDialog {
    private TextView tvNegativeButton, tvNegativeButtonDis;

    public OnMoneyHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_money_dialog);
        // initView must follow setContentView, since findViewById looks in the content set there.
        initView();
    }

    private void initView() {
        tvNegativeButton = (TextView) findViewById(R.id.tv_one_money_dialog_negative_button);
        tvNegativeButtonDis = (TextView) findViewById(R.id.tv_one_money_dialog_dismiss);
        tvNegativeButton.setOnClickListener(clickDismiss);
        tvNegativeButtonDis.setOnClickListener(clickDismiss);
    }

    View.OnClickListener clickDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both known views dismiss the dialog, and a click from any other view does nothing.
            if (view == tvNegativeButton) {
                dismiss();
            } else if (view == tvNegativeButtonDis) {
                dismiss();
            }
        }
    };

}
