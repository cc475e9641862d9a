/*
 * Shows a screen with two buttons that each open a worker search screen. onCreate sets the layout,
 * fetches the AccountManager instance and then wires both buttons. The first passes a title and a
 * libtype code as intent extras to WorkerSearchActivity. The second stamps a shared WorkerInfo
 * with type "1" and hands it to WorkerSearchManage through switchToTargetWithData.
 */
package dino.JianZhi.comp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class WorkerVipGoActivity extends BaseActivity {

	private EditText etKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workervipgo);

		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	/**
	 * One WorkerInfo instance is reused on every tap of the second button, so its type is set to
	 * "1" again before each hand-off.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();

	private void initViewRecord() {
		initTitle(R.string.worker_Managevip);
		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvNext1, clickNext1);
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(WorkerVipGoActivity.this,
					WorkerSearchActivity.class);
			intent.putExtra("title", "Vip求才");
			// libtype is passed as a string code, not a number, so its leading zeros reach
			// WorkerSearchActivity unchanged.
			intent.putExtra("libtype", "00002");
			startActivity(intent);

		}
	};

	private View.OnClickListener clickNext1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			mWorkerInfo.type = "1";
			switchToTargetWithData(WorkerSearchManage.class, mWorkerInfo);
		}
	};
}
