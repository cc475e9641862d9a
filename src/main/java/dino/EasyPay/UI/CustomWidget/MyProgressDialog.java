package dino.EasyPay.UI.CustomWidget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog of the older screens: a spinner with a message, shown by DinoSyncTask while
 * a request runs. A touch outside does not close it; DinoSyncTask dismisses it.
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}
}
