/*
 * Menu screen whose three buttons each open WorkerLibManage with its own title, libtype and state
 * extras. The first two buttons set a libtype and leave state empty. The third leaves libtype
 * empty and sets state to "10M".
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

public class WorkerLibActivity extends BaseActivity {
	
	private EditText etKey;
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerlib);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();

	}
	
	private void initViewRecord() {
		initTitle(R.string.worker_workerlib);
		// Each getTextView call binds a view id to a click listener; tvNext1 to tvNext3 pair with
		// clickNext1 to clickNext3 in order.
		getTextView(R.id.tvNext1, clickNext1);
		getTextView(R.id.tvNext2, clickNext2);
		getTextView(R.id.tvNext3, clickNext3);

	}
	private View.OnClickListener clickNext1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
					Intent i = new Intent(WorkerLibActivity.this,WorkerLibManage.class);
					// WorkerLibManage always receives all three extras, and the one not used gets
					// an empty string rather than being left out.
					i.putExtra("title", "一元求才");
					i.putExtra("libtype", "00001");
					i.putExtra("state", "");
					startActivity(i);
		}
	};
	
	private View.OnClickListener clickNext2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
					Intent i = new Intent(WorkerLibActivity.this,WorkerLibManage.class);
					i.putExtra("title", "Vip求才");
					i.putExtra("libtype", "00002");
					i.putExtra("state", "");
					startActivity(i);
		}
	};
	
	private View.OnClickListener clickNext3 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(WorkerLibActivity.this,WorkerLibManage.class);
			i.putExtra("title", "人才录用管理");
			i.putExtra("libtype", "");
			i.putExtra("state", "10M");
			startActivity(i);
		}
	};
}
