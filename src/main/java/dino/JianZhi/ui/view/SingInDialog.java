/*
 * Shows a borderless framework AlertDialog whose content comes from a fixed layout. A single view
 * in that layout closes it. The layout is inflated in onCreate, so views can only be found once
 * the dialog is shown.
 */
package dino.JianZhi.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;

public class SingInDialog extends AlertDialog {
    private TextView tvSingInDismiss;
    /**
     * Checks the view identity so that this listener acts only for the dismiss view.
     */
    View.OnClickListener clickDismiss = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v == tvSingInDismiss) {
                dismiss();
            }
        }
    };


    public SingInDialog(Context context) {
        super(context, R.style.no_border_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_in_dialog);
        initView();
    }

    private void initView() {
        // Runs after setContentView in onCreate; any earlier lookup would find nothing.
        tvSingInDismiss = (TextView) findViewById(R.id.tv_sing_in_dismiss);

        tvSingInDismiss.setOnClickListener(clickDismiss);
    }
}
