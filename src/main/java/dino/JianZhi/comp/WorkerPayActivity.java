/*
 * Shows the company account balance and pays for the selected worker, then hands over to
 * WorkerNoticeActivity. The balance is fetched on every onResume and written to cashValue1. The
 * pay button sends the company id from AccountManager, the "userinfoid" extra and a fixed "1".
 * When a reply is processed, the three incoming extras are forwarded unchanged to the notice
 * screen and this screen finishes.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerPayActivity extends BaseActivity {
	/**
	 * Not used here except to forward it to WorkerNoticeActivity.
	 */
	private int position;
	private String userinfoid;
	private String libtype;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<>();
	private TextView cashValue1,cashValue2;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerpay);
		initView();
	}

	private void initView() {
		initTitle(R.string.cash);
		userinfoid=getIntent().getStringExtra("userinfoid");
		// Same parse as in WorkerNoticeActivity: a missing or non-numeric extra throws
		// NumberFormatException.
		position = Integer.valueOf(getIntent().getStringExtra("position"));
		libtype=getIntent().getStringExtra("libtype");
		
		accountModule = AccountManager.getInstance(context);

		mWorkerInfos = accountModule.getmWorkerInfos();
		getTextView(R.id.tvNext0, clickNext0);

		cashValue1 = (TextView) findViewById(R.id.cash_value1);
		cashValue2 = (TextView) findViewById(R.id.cash_value2);
		// This is the same literal that SyncTaskpayForUserTel passes to payForUserTel.
		cashValue2.setText("1");
		
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Running in onResume rather than onCreate refreshes the balance each time the screen
		// comes back to the foreground.
		new SyncTaskselectAccountBalance(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	/**
	 * 查询账户余额
	 */
	private class SyncTaskselectAccountBalance extends DinoSyncTask {

		public SyncTaskselectAccountBalance(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			return new HttpRequest()
					.selectAccountBalance(accountModule.getCompInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			// 如果余额不为空
			if (receivedData.opt("accountbalance") != null) {
				cashValue1.setText(receivedData.get("accountbalance").toString()+"元"); // 设置账户余额
			} else {
				cashValue1.setText("0.00元");
			}

		}
	}
	/**
	 * 支付
	 */
	private View.OnClickListener clickNext0 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new SyncTaskpayForUserTel(context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};
	
	/**
	 * 支付成功后进入通知页面
	 */
	private class SyncTaskpayForUserTel extends DinoSyncTask {

		public SyncTaskpayForUserTel(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().payForUserTel(accountModule.getCompInfoId(), 
					userinfoid,"1", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			// 跳转到通知页面
			showToast("支付成功");
			Intent intent = new Intent();
			intent.setClass(WorkerPayActivity.this, WorkerNoticeActivity.class);
			intent.putExtra("userinfoid", userinfoid);
			// Turned back into a string because WorkerNoticeActivity reads "position" as a string
			// extra and parses it with Integer.valueOf.
			intent.putExtra("position", String.valueOf(position));
			intent.putExtra("libtype", libtype);
			startActivity(intent);
			// Finishing removes the pay screen from the back stack, so going back from the notice
			// screen does not return here.
			finish();
		}
	}
}
