/*
 * Lets a company pay the interview-notice part of a job reward either from its cash balance or
 * with a ticket. The static starter passes realMoney, amount and userTaskId as extras. onCreate
 * starts a balance query whose reply fills remainingMoney, ticketnum and the worker's userInfoId,
 * all of which the payment path reads later. Tapping an option row swaps the check icons and sets
 * isUseOneMoneyPay. The confirm button then runs the cash or ticket check, and each check shows
 * its own dialog. Confirming a dialog starts the payment task, which closes the activity one
 * second after success. A short balance offers a jump to CompPay.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.ToastUtil;

import org.json.JSONObject;

/**
 * 企业付费职位悬赏(一块钱模式)
 */
public class PayOneMoneyActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_one_money_ismoney;
	private LinearLayout ll_one_money_nomoney;
	private TextView tv_on_money_next;

	private TextView tv_one_money_ismoney;
	private TextView tv_one_money_nomoney;

	private TextView tv_one_money_ismoney_check;
	private TextView tv_one_money_nomoney_check;

	private String state;
	/**
	 * Sent as the type argument of payAccount; both payment paths set it to the same value.
	 */
	private String type;
	private String ticketnum;// 求才卷
	/**
	 * Stays 0 until the balance reply arrives, so a confirm tap before then is judged against a
	 * zero balance.
	 */
	private double remainingMoney = 0;// 用户的余额
	private WorkerInfo mWorkerInfo = new WorkerInfo();

	String paytype = "1";// 1现金支付 2 求才卷支付

	boolean isUseOneMoneyPay = true;// true是用现金支付 false是用求才卷支付

	/**
	 * @param context
	 * @param realMoney 通知面试时支付的金额
	 * @param amount 录取时支付的剩余赏金
	 * @param userTaskId
	 */
	public static void startPayOneMoneyActivity(Context context,
			String realMoney, String amount, String userTaskId) {
		// These extra keys must match the ones initData reads back.
		Intent intent = new Intent(context, PayOneMoneyActivity.class);
		intent.putExtra("realMoney", realMoney);
		intent.putExtra("amount", amount);
		intent.putExtra("userTaskId", userTaskId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_one_money_old);

		initTitlt();
		initView();
		initData();
	}

	private void initTitlt() {
	}

	private void initView() {
		ll_one_money_ismoney = (LinearLayout) findViewById(R.id.ll_one_money_ismoney);
		ll_one_money_nomoney = (LinearLayout) findViewById(R.id.ll_one_money_nomoney);
		ll_one_money_ismoney.setOnClickListener(this);
		ll_one_money_nomoney.setOnClickListener(this);

		tv_one_money_nomoney = (TextView) findViewById(R.id.tv_one_money_nomoney);
		tv_one_money_ismoney = (TextView) findViewById(R.id.tv_one_money_ismoney);

		tv_one_money_nomoney_check = (TextView) findViewById(R.id.tv_one_money_nomoney_check);
		tv_one_money_ismoney_check = (TextView) findViewById(R.id.tv_one_money_ismoney_check);
		tv_on_money_next = (TextView) findViewById(R.id.tv_on_money_next);
		tv_on_money_next.setOnClickListener(this);
	}

	private void initData() {
		// 获取账户余额
		new SyncTaskselectAccountBalance(this, 1, null).excute();

		Intent intent = getIntent();
		// These values are null if the activity was started without the matching extras.
		mWorkerInfo.amount = intent.getStringExtra("amount");
		mWorkerInfo.realMoney = intent.getStringExtra("realMoney");
		mWorkerInfo.userTaskId = intent.getStringExtra("userTaskId");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_one_money_ismoney:// 现金支付
			tv_one_money_ismoney_check.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.checked, 0, 0, 0);
			tv_one_money_nomoney_check
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check,
							0, 0, 0);
			isUseOneMoneyPay = true;
			// The label is fixed text for each option and is not built from realMoney.
			tv_on_money_next.setText("¥1 确认支付");
			break;
		case R.id.ll_one_money_nomoney:// 求才券
			tv_one_money_ismoney_check.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.check, 0, 0, 0);
			tv_one_money_nomoney_check
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,
							0, 0, 0);
			isUseOneMoneyPay = false;
			tv_on_money_next.setText("¥0 确认支付");

			break;

		case R.id.tv_on_money_next:// 确认支付
			if (isUseOneMoneyPay) {// true是用现金支付
				selectOnMoneyPay();
			} else {// false是用求才卷支付
				selectTicketPay();
			}

			break;

		default:
			break;
		}
	}

	/** 求才券支付 */
	private void selectTicketPay() {
		state = "10Z";
		type = "tzzf";
		paytype = "2";
		// A null ticketnum counts as zero tickets. This happens before the balance reply or when
		// the reply had no ticketnum key, and it leads to the no-ticket dialog.
		int ticketNumber = ticketnum == null ? 0 : Integer.parseInt(ticketnum);
		if (ticketNumber > 0) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("通知面试需要用掉一张“1元求才券”，"
					+ "剩余赏金" + mWorkerInfo.amount + "元在录取时支付即可");
			mDialog.setNegativeButton(R.string.home_guest_wx_no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.setPositiveButton(R.string.home_guest_wx_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The payment starts only when setNetWorkOnDisconnect returns true;
							// otherwise the dialog just closes.
							if (setNetWorkOnDisconnect())
								new SyncTaskpayAccount(context,
										R.string.proc_get_compinfo,
										progressDialog).excute();
						}
					});
			mDialog.show();

		} else {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setCancelable(false);
			String msg = "您的账户中没有可用的“1元求才券”。";
			mDialog.setMessage(msg);
			mDialog.setNegativeButton("我知道了",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.show();
		}

	}

	/** 一块钱支付 */
	private void selectOnMoneyPay() {
		state = "10Z";
		type = "tzzf";
		paytype = "1";
		// 企业需要支付的金额
		double compRealMoney = 0.00;
		try {
			// A null or empty realMoney leaves compRealMoney at 0.
			if (mWorkerInfo.realMoney != null && !"".equals(mWorkerInfo.realMoney)) {
				compRealMoney = compRealMoney
						+ Double.parseDouble(mWorkerInfo.realMoney);
			}
		} catch (Exception e) {
			// On a parse failure the error is logged and shown, and the method goes on with
			// compRealMoney 0. For example, realMoney "abc" with any balance of 0 or more reaches
			// the payment dialog.
			Log.d("Exception", "PayOneMoneyActivity :" + e.toString());
			ToastUtil.show(context, "PayOneMoneyActivity :" + e.toString());
		}

		// A balance equal to the charge is enough to pay.
		// For example, a balance of 1.0 with realMoney "1" goes to the payment dialog.
		if (remainingMoney >= compRealMoney) {// 账户余额大于企业实际支付的金额

			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("通知面试需要支付" + mWorkerInfo.realMoney + "元赏金，"
					+ "剩余赏金" + mWorkerInfo.amount + "元在录取时支付即可");
			mDialog.setNegativeButton(R.string.home_guest_wx_no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.setPositiveButton(R.string.home_guest_wx_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (setNetWorkOnDisconnect())
								new SyncTaskpayAccount(context,
										R.string.proc_get_compinfo,
										progressDialog).excute();
						}
					});
			mDialog.show();
		} else {
			// For example, a balance of 0.5 with realMoney "1" lands here. remainingMoney is
			// fetched only in onCreate, so after a recharge in CompPay this screen keeps the
			// earlier balance.
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			String msg = "余额不足，是否立即充值";
			mDialog.setMessage(msg);
			mDialog.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (setNetWorkOnDisconnect()) {
								Intent intent = new Intent(
										PayOneMoneyActivity.this,
										CompPay.class);
								startActivity(intent);
							}
						}
					});
			mDialog.show();

		}
	}

	/**
	 * 支付悬赏金
	 */
	private class SyncTaskpayAccount extends DinoSyncTask {

		public SyncTaskpayAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest req = new HttpRequest();
			// Both payment paths use this one task and send realMoney; paytype and type tell them
			// apart. userInfoId comes from the balance reply, so it is unset if that reply has not
			// arrived.
			int result = req.payAccount(accountModule.getCompInfoId(),
					mWorkerInfo.userTaskId, mWorkerInfo.realMoney, type,
					receive, paytype, mWorkerInfo.userInfoId);
			return result;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast("岗位悬赏金支付成功");
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Closing the activity returns the user to the screen that started it.
					PayOneMoneyActivity.this.finish();
				}
			}, 1000);

		}
	}

	/**
	 * 查询余额和求才券数量
	 */
	private class SyncTaskselectAccountBalance extends DinoSyncTask {

		public SyncTaskselectAccountBalance(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest req = new HttpRequest();
			int result = req.selectAccountBalance(
					accountModule.getCompInfoId(), receive);
			return result;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// opt returns null only for a missing key, which resets the balance to 0. For example,
			// a value of 12.5 shows "12.5 元".
			if (receivedData.opt("accountbalance") != null) {
				String scashValue1 = receivedData.get("accountbalance")
						.toString();
				remainingMoney = Double.parseDouble(scashValue1);
			} else {
				remainingMoney = 0;
			}
			tv_one_money_ismoney.setText(remainingMoney + " 元");
			// If the key is absent, ticketnum keeps its previous value, which is null on the first
			// reply, and selectTicketPay then treats it as zero tickets.
			if (receivedData.opt("ticketnum") != null) {
				ticketnum = receivedData.get("ticketnum").toString();
			}
			tv_one_money_nomoney.setText(ticketnum + " 张");

			// If the key is absent, userInfoId keeps its previous value.
			if (receivedData.opt("userinfoid") != null) {
				mWorkerInfo.userInfoId = receivedData.get("userinfoid")
						.toString();
			}
		}
	}
}
