/*
 * Shows a company a form to pay a worker and the company's balance. onCreate parses the worker
 * record from the default extra string and sets up the screen only if parsing returns 0. The setup
 * fills the amount field with the worker's price, shows the worker's phone and starts a background
 * balance query. The pay button turns the entered amount into a whole number in the shared field
 * amount and starts the payment task. On success the task shows a toast, then opens
 * WorkerManageActivity and closes this screen. The recharge button opens CompPay.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * 企业支付学生佣金
 */
public class PayActivity extends BaseActivity {
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private Item_input iiMoney;
	private TextView cashValue1;
	private TextView cashValue2;
    /**
     * Whole-number amount string sent by the payment task; clickNext0 sets it just before starting
     * that task.
     */
    private String amount="0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		String jobString = getDefaultExtraString();
		// A nonzero result closes the activity before initView, so no views or tasks are set up
		// for a record that did not parse.
		int result = mWorkerInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle("支付学生佣金");

		getTextView(R.id.tvNext0, clickNext0);
		getTextView(R.id.tvNext1, clickNext1);

		cashValue1 = (TextView) findViewById(R.id.cash_value1);
		cashValue2 = (TextView) findViewById(R.id.cash_value2);
		
		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		iiMoney = addItemInputToParent(
				R.string.postjob_paymoney, R.string.hint_postjob_paymoney, null,
				llInput1);
		// The field accepts decimals, but clickNext0 drops the fraction before paying.
		iiMoney.etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		iiMoney.setValue(mWorkerInfo.price);//价格

		cashValue2.setText(mWorkerInfo.workerPhone);
		
		// The balance is fetched only here, during creation, and onResume does not repeat it.
		new SyncTaskselectAccountBalance(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	/**
	 * 下一步
	 */
	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		public void onClick(View v) {
			try
			{
				if (iiMoney.getValue().toString()!=null&&iiMoney.getValue().toString()!="") {
					// Empty or non-numeric text makes parseDouble throw, and the catch shows the
					// same prompt as the empty case.
					double price = Double.parseDouble(iiMoney.getValue().toString());
					// The cast truncates toward zero. For example, "12.8" gives price 12.8, s
					// becomes 12 and amount becomes "12".
					int  s = (int)price;
			     amount=String.valueOf(Integer.valueOf(s));
				new SyncTaskpayAccount(context, R.string.job_querybalance,
						progressDialog).excute();
				}else {
					showToast("请输入支付金额");
				}
			}catch (Exception e) {
               showToast("请输入支付金额");
			}
		}
	};
	
	/**
	 * 充值
	 */
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PayActivity.this, CompPay.class);
			startActivity(intent);
		}
	};

	/**
	 * 支付佣金
	 */
	private class SyncTaskpayAccount extends DinoSyncTask {

		public SyncTaskpayAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest req = new HttpRequest();
			int result = req.payAccount(accountModule.getCompInfoId(),
					mWorkerInfo.userTaskId, amount, "", receive);
			return result;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast(R.string.payamount_finish);
			// Navigation waits 1000 ms so the success toast appears over this screen first.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(PayActivity.this,
							WorkerManageActivity.class);
					startActivity(intent);
					finish();
				}
			}, 1000);

		}
	}

	/**
	 * 查询余额
	 */
	private class SyncTaskselectAccountBalance extends DinoSyncTask {

		public SyncTaskselectAccountBalance(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest req = new HttpRequest();
			int result = req.selectAccountBalance(accountModule.getCompInfoId(),
					receive);
			return result;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// isNull is true both for a missing key and for a JSON null, and either case shows
			// "0.00元".
			if (!receivedData.isNull("accountbalance")) {
				cashValue1.setText(receivedData.get("accountbalance").toString()
						+ "元");
			}else {
				cashValue1.setText("0.00元");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
