/*
 * Detail view for one order passed in as a JSON string extra. onCreate parses it into mOrderInfo
 * and closes the screen with a toast if parsing fails; otherwise initView builds seven
 * caption/value rows, fills them from the extra and starts SyncTaskQueryPayState. That task
 * overwrites each order field the reply contains, recomputes the total and redraws through
 * setValueByState, which hides the button for the paid state. mDealInfo carries the order for
 * SyncTaskPayNow, which goes to Pay_MobileFinish on success.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.Entity.DealInfo;
import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_list;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

public class Order_detail extends BaseActivity {

	private TextView tvNext;
	private OrderInfo mOrderInfo = new OrderInfo();
	private Item_list ilName, ilOrderNo, ilOrderId, ilRemark, ilAmount, ilState, ilDate;
	private View llResult, svOrder;
	/**
	 * Request data for SyncTaskPayNow, filled in initView.
	 */
	private DealInfo mDealInfo = new DealInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		String orderString = getDefaultExtraString();
		// A nonzero result means the extra could not be parsed; finish then runs and initView is
		// skipped.
		int result = mOrderInfo.getFromJson(orderString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle(R.string.order_detail);
		// orderInfo refers to the same mOrderInfo object, so later query updates show through it,
		// while orderno and payid keep the strings copied here.
		mDealInfo.orderInfo = mOrderInfo;
		mDealInfo.orderno = mOrderInfo.orderno;
		mDealInfo.shopid = shopId;
		mDealInfo.payid = mOrderInfo.orderid;
		svOrder = getView(R.id.svOrder, null);
		llResult = getView(R.id.llResult, null);
		ilName = new Item_list(context);
		ilOrderNo = new Item_list(context);
		ilOrderId = new Item_list(context);
		ilRemark = new Item_list(context);
		ilAmount = new Item_list(context);
		ilState = new Item_list(context);
		ilDate = new Item_list(context);
		ilName.setCaption(R.string.pay_mobile_confirm_name);
		ilOrderNo.setCaption(R.string.pay_mobile_id);
		ilOrderId.setCaption(R.string.pay_mobile_payid);
		ilRemark.setCaption(R.string.pay_mobile_remark);
		ilAmount.setCaption(R.string.pay_mobile_confirm_total);
		ilState.setCaption(R.string.pay_mobile_state);
		ilDate.setCaption(R.string.pay_mobile_date);
		LinearLayout llOrder = getLinearLayout(R.id.llOrder);
		ilName.hideRightIcon();
		ilOrderNo.hideRightIcon();
		ilOrderId.hideRightIcon();
		ilRemark.hideRightIcon();
		ilAmount.hideRightIcon();
		ilState.hideRightIcon();
		ilDate.hideRightIcon();
		// Only the last row drops its divider.
		ilDate.hideDivider();
		// The rows appear in the order they are added.
		llOrder.addView(ilName);
		llOrder.addView(ilOrderNo);
		llOrder.addView(ilOrderId);
		llOrder.addView(ilRemark);
		llOrder.addView(ilAmount);
		llOrder.addView(ilState);
		llOrder.addView(ilDate);
		tvNext = getTextView(R.id.tvNext, clickNext);
		// The first render uses the values from the extra; the query below refreshes them.
		setValueByState(mOrderInfo.stateCode);
		
		new SyncTaskQueryPayState(context, R.string.proc_query_detail, progressDialog).excute();
		

	}

	private void setValueByState(String state) {
		// Visibility is reset first so that a later call with a non-paid state shows the button
		// again.
		showView(tvNext);
		// 10F is the same paid code used by Order's PAYED filter; the button hides for it and
		// otherwise gets a fixed label.
		if (state.equals("10F")) {
			goneView(tvNext);
		} else {
			tvNext.setText("\u786e\u5b9a");
		}
		// The name comes from Pay_Mobile5's static goodsname, with a fixed text when that is null
		// or empty.
		ilName.setName(TextUtils.isEmpty(Pay_Mobile5.goodsname) ? "\u79fb\u52a8\u8ba2\u5355\u652f\u4ed8" : Pay_Mobile5.goodsname);

		ilOrderNo.setName(mOrderInfo.orderno);
		ilOrderId.setName(mOrderInfo.orderid);
		ilRemark.setName(mOrderInfo.remark);
		ilAmount.setName(mOrderInfo.amount);
		ilState.setName(mOrderInfo.stateName);
		ilDate.setName(mOrderInfo.date);

	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String stateCode = mOrderInfo.stateCode;
			// The button only closes the screen.
			finish();
		}
	};
	
	private class SyncTaskQueryPayState extends DinoSyncTask {

		public SyncTaskQueryPayState(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Looks up the order by the number taken from the extra.
			return new HttpRequest().queryPayById(mOrderInfo.orderno, shopId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// Each field is overwritten only if the reply has it; missing ones keep their earlier
			// values.
			if (receivedData.has("ordercode")) {
				mOrderInfo.orderno = receivedData.getString("ordercode");
			}
			if (receivedData.has("orderid")) {
				mOrderInfo.orderid = receivedData.getString("orderid");
			}
			if (receivedData.has("amount")) {
				mOrderInfo.amount = receivedData.getString("amount");
			}
			if (receivedData.has("orderdesc")) {
				mOrderInfo.remark = receivedData.getString("orderdesc");
			}
			if (receivedData.has("otheramount")) {
				mOrderInfo.fee = receivedData.getString("otheramount");
			}
			if (receivedData.has("statedate")) {
				mOrderInfo.date = receivedData.getString("statedate");
			}
			if (receivedData.has("state")) {
				mOrderInfo.stateCode = receivedData.getString("state");
			}
			if (receivedData.has("statename")) {
				mOrderInfo.stateName = receivedData.getString("statename");
			}
			// total is amount plus fee via StringFun.plus; fee keeps its parsed value when
			// otheramount is absent.
			mOrderInfo.total = StringFun.plus(mOrderInfo.amount, mOrderInfo.fee);

			// Redraws with the refreshed fields, and the new state decides whether the button
			// shows.
			setValueByState(mOrderInfo.stateCode);
		}
	}

	/**
	 * 立即支付
	 */
	private class SyncTaskPayNow extends DinoSyncTask {

		public SyncTaskPayNow(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends mDealInfo as filled in initView.
			return new HttpRequest().payOrderCheck(mDealInfo, "1", 1, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// Moves to Pay_MobileFinish only on success, passing the same mDealInfo.
			switchToTargetWithData(Pay_MobileFinish.class, mDealInfo);
		}
	}

}
