/*
 * An AlertDialog that inflates the sing_in_dialog layout and dismisses itself when its
 * tv_sing_in_dismiss view is tapped.
 */
package dino.JianZhi.zxing.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;

public class SingInHintDialog extends AlertDialog {

	private TextView tvSingInDismiss;

	public SingInHintDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sing_in_dialog);

		// Runs after setContentView, so the lookup in initView finds the view in the layout just
		// set.
		initView();

	}

	private void initView() {
		tvSingInDismiss = (TextView) findViewById(R.id.tv_sing_in_dismiss);
		tvSingInDismiss.setOnClickListener(clickDismiss);
	}

	View.OnClickListener clickDismiss = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses only for clicks on tvSingInDismiss.
			if (v == tvSingInDismiss) {
				dismiss();
			}
		}
	};


}
