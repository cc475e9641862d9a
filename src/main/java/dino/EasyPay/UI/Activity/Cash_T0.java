/*
 * T0 withdrawal screen with two tabs: an apply form and a record search. The form first shows the
 * balance passed in through the static txbalance, then replaces it with the result of a balance
 * query. A valid amount is copied into mNowApplyWithdraw and submitted, and the returned order
 * opens the detail screen. The record tab sends the chosen date range, fills the shared
 * mWithdrawInfos list that backs the adapter, and shows a count and total summary. Tapping a row
 * opens that order's details, and every request here passes type "10".
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.DateFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.Entity.DateInfo;
import dino.EasyPay.Entity.WithdrawInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Adapter.AdapterWithdrawOrder;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyDatePickerDialog;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class Cash_T0 extends BaseActivity {

	private LinearLayout llTab, llInput, llRecord, llPay;

	private TextView tvPay, tvRecord, tvSummary, tvMsg;

	private Item_input iiBalance, iiAmount, iiRemark;

	private ListView lvRecord;

	private EditText etKey;

	private String mKey;

	private TextView tvStart, tvEnd;

	private AdapterWithdrawOrder mAdapter;

	private MyDatePickerDialog mDatePickerDialog;

	private String mStartDate, mEndDate;

	private ArrayList<WithdrawInfo> mWithdrawInfos = new ArrayList<WithdrawInfo>();

	// 现在要申请的提现信息
	private WithdrawInfo mNowApplyWithdraw = new WithdrawInfo();

	// 正在显示的提现信息
	private WithdrawInfo mSelectWithdraw;

	private boolean mbQueryBalance = false;
	
	/**
	 * Set by the menu screen before this activity starts, and read once in initViewRecord. Because
	 * it is static, it keeps the last value across instances.
	 */
	public static String txbalance;

	/**
	 * Opens the detail screen only when setNetWorkOnDisconnect returns true. The position indexes
	 * mWithdrawInfos directly because that same list backs the adapter.
	 */
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (setNetWorkOnDisconnect()) {
				mSelectWithdraw = mWithdrawInfos.get(position);
				switchToTargetWithData(Withdraw_detail.class, mSelectWithdraw);
			}
		}

	};

	private View.OnClickListener switchFunction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showLayout(v.getId());
		}
	};

	private View.OnClickListener clickNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (checkInput()) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSubmitApply(context, R.string.cash_submitting,
							progressDialog).excute();
				}
			}
		}
	};

	private View.OnClickListener clickSearch = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mStartDate = tvStart.getText().toString();
			mEndDate = tvEnd.getText().toString();
			mKey = etKey.getText().toString();
			new SyncTaskQueryBalanceOrder(context, 0, progressDialog).excute();
		}
	};

	/**
	 * Shared by both date fields. The picker is built on first use and then reused, preloaded with
	 * the tapped field's current text, and shown for that view only if it is not already open.
	 */
	private View.OnClickListener clickDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			String sDate = ((TextView) v).getText().toString().trim();
			if (sDate != null) {
				mDatePickerDialog.setDateToEt(sDate);
			}
			if (!mDatePickerDialog.isShowing()) {
				mDatePickerDialog.show(v);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash);
		initView();
	}

	private void initView() {
		initTitle(R.string.casht0);
		llTab = getLinearLayout(R.id.llTab);
		tvPay = getTextView(R.id.tvPay, switchFunction);
		tvRecord = getTextView(R.id.tvRecord, switchFunction);
		tvSummary = getTextView(R.id.tvSummary);
		tvMsg = getTextView(R.id.tvMsg);

		// Order matters here: initViewRecord sets a value on iiBalance, which initViewPay creates.
		// Swapping these calls would fail with a null pointer.
		initViewPay();
		initViewRecord();

		showLayout(R.id.tvPay);
	}

	private void initViewPay() {
		getTextView(R.id.tvNext, clickNext);
		llInput = getLinearLayout(R.id.llInput);
		llPay = getLinearLayout(R.id.llPay);
		iiBalance = addItemInputToParent(R.string.cash_balance,
				R.string.cash_hint, null, llInput);
		iiBalance.setEditable(false);
		iiAmount = addItemInputToParent(R.string.cash_withdraw,
				R.string.cash_hint_withdraw, null, llInput);
		iiRemark = addItemInputToParent(R.string.pay_mobile_remark,
				R.string.hint_remark, null, llInput);
	}

	private void initViewRecord() {
		llRecord = getLinearLayout(R.id.llRecord);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWithdrawOrder(context);
		mAdapter.setData(mWithdrawInfos);
		lvRecord.setAdapter(mAdapter);

		tvStart = getTextView(R.id.tvStart, clickDate);
		tvEnd = getTextView(R.id.tvEnd, clickDate);

		String today = DateFun.getDateTime("yyyy-MM-dd");
		// The default range starts at DateFun's offset date and ends at today. The start is
		// formatted as year-MM-dd with zero padding, so month 3 and day 7 become 03 and 07.
		DateInfo date = DateFun.SetDateDeiff(-1, DateFun.getLocalDate(), 1);
		String lastMonth = date.year + "-" + String.format("%02d", date.getMonth()) + "-" + String.format("%02d", date.getDay());
		tvStart.setText(lastMonth);
		tvEnd.setText(today);

		etKey = (EditText) findViewById(R.id.etKey);

		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvSearch, clickSearch);
		

		lvRecord.setOnItemClickListener(clickItem);

		goneView(tvSummary);
		
		// Shows the passed-in balance right away. The query started next overwrites it with the
		// server amount when it answers.
		iiBalance.setValue(txbalance);
		
		 new SyncTaskQueryBalance(context, R.string.cash_querybalance, progressDialog)
			.excute();
	}

	private void showLayout(int resid) {
		// Any id other than tvPay shows the record tab. The selection index within llTab is 0 for
		// pay and 2 for record.
		if (resid == R.id.tvPay) {
			showView(llPay);
			goneView(llRecord);
			setSelection(0, llTab);
		} else {
			goneView(llPay);
			showView(llRecord);
			setSelection(2, llTab);
		}
	}

	private boolean checkInput() {

		boolean bRet = false;
		String sMoney = iiAmount.getValue();
		if (TextUtils.isEmpty(sMoney)) {
			showToast(R.string.err_amount);
		} else {
			// StringFun normalises the entry to two decimals. An empty result from it counts as
			// invalid, just like empty input.
			sMoney = StringFun.getFormatValue(sMoney, 2);
			if (TextUtils.isEmpty(sMoney)) {
				showToast(R.string.err_amount);
			} else {
				// Only a valid amount updates mNowApplyWithdraw, which the submit task reads for
				// the amount to send.
				mNowApplyWithdraw.shopid = shopId;
				mNowApplyWithdraw.amount = sMoney;
				mNowApplyWithdraw.remark = iiRemark.getValue();
				bRet = true;
			}
		}

		return bRet;
	}
	
	private class SyncTaskQueryBalance extends DinoSyncTask {

		public SyncTaskQueryBalance(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			return request.queryBalance(shopId, receive, "10");
		}

		@Override
		protected void processReceivedData(JSONObject jsResponse)
				throws Exception {
			String balance = jsResponse.getString("amount");
			iiBalance.setValue(balance);
		}

	}

	private class SyncTaskQueryBalanceOrder extends DinoSyncTask {

		public SyncTaskQueryBalanceOrder(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			return request.queryBalanceOrder(shopId, mStartDate,
					mEndDate, receive, "10");
		}

		@Override
		protected void processReceivedData(JSONObject jsResponse)
				throws Exception {

			StringBuffer sbTotal = new StringBuffer();
			// The parser writes the orders into mWithdrawInfos, the adapter's own list, and the
			// total into sbTotal. Nothing is redrawn when it returns false.
			if (MainPro.getWithdrawOrdersFromJson(jsResponse, mWithdrawInfos,
					sbTotal)) {
				mAdapter.notifyDataSetChanged();
				if (mWithdrawInfos.size() > 0) {
					// Pattern "0.00" always gives two decimals and at least one integer digit: 1234.5
					// becomes "1234.50" and 0.5 becomes "0.50". Double.valueOf throws if the total
					// is empty or not numeric.
					DecimalFormat df = new DecimalFormat("0.00");  
					String sTotal = df.format(Double.valueOf(sbTotal.toString()));
					// For example, 3 orders totalling 1234.5 pass 3 and "1234.50" to the
					// order_summary string.
					tvSummary.setText(getString(R.string.order_summary,
							mWithdrawInfos.size(), sTotal));
					showView(tvSummary);
				} else {
					goneView(tvSummary);
					CommonFun.ShowToast(Cash_T0.this,
							R.string.pay_mobile_no_record);
				}
			}
		}

		@Override
		protected void onFail(Integer errCode) {
			// Redraws after a failure too, so the list shows whatever mWithdrawInfos holds at that
			// point.
			super.onFail(errCode);
			mAdapter.notifyDataSetChanged();
		}

	}

	private class SyncTaskSubmitApply extends DinoSyncTask {

		public SyncTaskSubmitApply(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().creditWithdraw(shopId,
					mNowApplyWithdraw.amount, receive,"10");
		}

		@Override
		protected void processReceivedData(JSONObject jsResponse)
				throws Exception {
			String sOrder = jsResponse.optString("data");
			// Stripping the brackets turns a one-element array such as [{...}] into the object
			// text that getFromJson parses.
			sOrder = sOrder.replace("[", "").replace("]", "");
			WithdrawInfo info = new WithdrawInfo();
			int nErr = info.getFromJson(sOrder);
			// A nonzero result is passed to ShowToast as the message and nothing opens; zero opens
			// the detail screen for the new order.
			if (nErr != 0) {
				CommonFun.ShowToast(Cash_T0.this, nErr);
			} else {
				switchToTargetWithData(Withdraw_detail.class, info);
			}

		}
	}
}
