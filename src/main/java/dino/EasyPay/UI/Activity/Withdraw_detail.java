/*
 * Shows one withdrawal parsed from the default extra JSON and, only in state "10H", offers a
 * button that sends a cancel request. onCreate parses the data; if parsing fails it shows a toast
 * and finishes without building views. initView creates eight caption rows and adds them to
 * llOrder. onStart fills in the values and shows or hides the button each time the screen starts.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WithdrawInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_list;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

public class Withdraw_detail extends BaseActivity {

	private Item_list ilName;
	private Item_list ilOrderNo;
	private Item_list ilOrderId;
	private Item_list ilRemark;
	private Item_list ilAmount;
	private Item_list ilState;
	private Item_list ilDate;
	private Item_list ilOtherAmount;

	private View svOrder;
	private TextView tvNext;
	private View llResult;

	private WithdrawInfo mWithdrawInfo = new WithdrawInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		// getFromJson returns 0 on success; any other value is treated as bad input.
		String withdrawString = getDefaultExtraString();
		int result = mWithdrawInfo.getFromJson(withdrawString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle(R.string.order_detail);
		svOrder = getView(R.id.svOrder, null);
		llResult = getView(R.id.llResult, null);
		tvNext = getTextView(R.id.tvNext, clickNext);

		// 初始化item_list
		ilName = new Item_list(context);
		ilOrderNo = new Item_list(context);
		ilOrderId = new Item_list(context);
		ilRemark = new Item_list(context);
		ilAmount = new Item_list(context);
		ilState = new Item_list(context);
		ilDate = new Item_list(context);
		ilOtherAmount = new Item_list(context);

		ilName.setCaption(R.string.pay_mobile_confirm_name);
		ilOrderNo.setCaption(R.string.pay_mobile_id);
		ilOrderId.setCaption(R.string.pay_mobile_payid);
		ilRemark.setCaption(R.string.pay_mobile_remark);
		ilAmount.setCaption(R.string.pay_mobile_confirm_total);
		ilState.setCaption(R.string.pay_mobile_state);
		ilDate.setCaption(R.string.pay_mobile_date);
		ilOtherAmount.setCaption(R.string.pay_mobile_confirm_fee);

		// The addView order below sets the screen order: name, order number, order id, amount,
		// fee, remark, date, state.
		LinearLayout llOrder = getLinearLayout(R.id.llOrder);
		ilName.hideRightIcon();
		ilOrderNo.hideRightIcon();
		ilOrderId.hideRightIcon();
		ilRemark.hideRightIcon();
		ilAmount.hideRightIcon();
		ilState.hideRightIcon();
		ilDate.hideRightIcon();
		ilOtherAmount.hideRightIcon();
		ilState.hideRightIcon();
		// The state row is added last, so its divider is hidden.
		ilState.hideDivider();
		
		llOrder.addView(ilName);
		llOrder.addView(ilOrderNo);
		llOrder.addView(ilOrderId);
		llOrder.addView(ilAmount);
		llOrder.addView(ilOtherAmount);
		llOrder.addView(ilRemark);
		llOrder.addView(ilDate);
		llOrder.addView(ilState);

	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		public void onClick(View v) {
			String state = mWithdrawInfo.stateCode;
			// Only "10H" starts a request; the other codes listed do nothing here.
			if (state.equals("10H")) {
				new SyncTaskCancel(Withdraw_detail.this,
						R.string.proccessing, progressDialog).excute();
			} else if (state.equals("10C")) {

			} else if (state.equals("10A")) {

			}
		}
	};

	private class SyncTaskCancel extends DinoSyncTask {
		public SyncTaskCancel(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			// Cancels by orderid, not by ordercode.
			return new HttpRequest().creditWithdrawCancel(
					mWithdrawInfo.orderid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Shows the server's "resultmsg"; getString throws if the key is absent, and that
			// exception leaves this method through its throws clause.
			String msg = receivedData.getString("resultmsg");
			CommonFun.ShowToast(Withdraw_detail.this,
					msg);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		setValueByState(mWithdrawInfo.stateCode);
	}

	/**
	 * Shows the button, then hides it again unless the state is "10H", which also sets its label
	 * to the cancel text.
	 */
	private void setValueByState(String state) {
		showView(tvNext);
		if (state.equals("10H")) {
			tvNext.setText(R.string.cash_cancel);
		} else {
			goneView(tvNext);
		}
		ilName.setName(mWithdrawInfo.name);
		ilOrderNo.setName(mWithdrawInfo.ordercode);
		ilOrderId.setName(mWithdrawInfo.orderid);
		ilRemark.setName(mWithdrawInfo.remark);
		ilAmount.setName(mWithdrawInfo.amount);
		ilState.setName(mWithdrawInfo.stateName);
		ilDate.setName(mWithdrawInfo.date);
		ilOtherAmount.setName(mWithdrawInfo.otherAmount);
	}

}
