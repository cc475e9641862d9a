/*
 * Screen for requesting a withdrawal and browsing past withdrawals, with two panes switched by the
 * tab bar. The pay pane shows a read-only balance copied from the static txbalance, checks the
 * typed amount in checkInput, and posts it through SyncTaskSubmitApply, then opens Withdraw_detail
 * with the record the server returns. The record pane reads a start and end date, runs
 * SyncTaskQueryBalanceOrder to refill mWithdrawInfos, the list the adapter draws from, and updates
 * a count-and-sum summary. Tapping a row opens its detail.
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

public class Cash_T1 extends BaseActivity{

	private LinearLayout llTab, llPay, llRecord, llInput;
	private TextView tvPay, tvRecord,tvEnd, tvStart, tvSummary, tvMsg;
	private Item_input iiAmount, iiBalance, iiRemark;
	private MyDatePickerDialog mDatePickerDialog;
	private ListView lvRecord;
	private AdapterWithdrawOrder mAdapter;
	
	private WithdrawInfo mSelectWithdraw;
	/**
	 * The adapter is given this list through setData, so the record list updates by filling this
	 * list and calling notifyDataSetChanged.
	 */
	private ArrayList<WithdrawInfo> mWithdrawInfos = new ArrayList<WithdrawInfo>();
	/**
	 * Captured by clickSearch when the search is tapped, so date-picker changes only take effect
	 * on the next search.
	 */
	private String mStartDate;
	private String mEndDate;
	private EditText etKey;
	private String mKey;
	/**
	 * Filled by checkInput and read by SyncTaskSubmitApply; the same instance is reused for every
	 * submit.
	 */
	private WithdrawInfo mNowApplyWithdraw = new WithdrawInfo();
	private boolean mbQueryBalance = false;

	/**
	 * Static value set outside this screen and copied into the balance row once, in
	 * initViewRecord.
	 */
	public static String txbalance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash);
		initView();
	}

	private void initView() {
		initTitle(R.string.casht1);
		llTab = getLinearLayout(R.id.llTab);
		tvPay = getTextView(R.id.tvPay, switchFunction);
		tvRecord = getTextView(R.id.tvRecord, switchFunction);
		tvSummary = getTextView(R.id.tvSummary);
		tvMsg = getTextView(R.id.tvMsg);
		// initViewPay must run before initViewRecord, which writes txbalance into the iiBalance
		// row created here.
		initViewPay();
		initViewRecord();
		
		showLayout(R.id.tvPay);
	}

	private void initViewPay() {
		getTextView(R.id.tvNext, clickNext);
		llInput = getLinearLayout(R.id.llInput);
		llPay = getLinearLayout(R.id.llPay);
		iiBalance = addItemInputToParent(R.string.cash_balance, R.string.cash_hint, null, llInput);
		iiBalance.setEditable(false);
		iiAmount = addItemInputToParent(R.string.cash_withdraw, R.string.cash_hint_withdraw, null, llInput);
		iiRemark = addItemInputToParent(R.string.pay_mobile_remark, R.string.hint_remark, null, llInput);
	}

	private void initViewRecord() {
		llRecord = getLinearLayout(R.id.llRecord);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWithdrawOrder(context);
		mAdapter.setData(mWithdrawInfos);
		lvRecord.setAdapter(mAdapter);
		tvStart = getTextView(R.id.tvStart, clickDate);
		tvEnd = getTextView(R.id.tvEnd, clickDate);
        // Default query range: one month back up to today
        String today = DateFun.getDateTime("yyyy-MM-dd");
        DateInfo date = DateFun.SetDateDeiff(-1, DateFun.getLocalDate(), 1);
        // Builds year-MM-dd with zero padding, so month 3 and day 7 become "-03-07" after the
        // year.
        String lastMonth = new StringBuilder().append(date.year).append("-").append(String.format("%02d", date.getMonth())).append("-").append(String.format("%02d", date.getDay())).toString();
        tvStart.setText(lastMonth);
        tvEnd.setText(today);
        
        etKey = (EditText) findViewById(R.id.etKey);
        getTextView(R.id.tvNext, clickNext);
        getTextView(R.id.tvSearch, clickSearch);
		lvRecord.setOnItemClickListener(clickItem);
		
		// The summary stays hidden until a search returns at least one record.
		goneView(tvSummary);
		iiBalance.setValue(txbalance);
	}

	/**
	 * Any id other than tvPay shows the record pane; the tab index passed to setSelection is 0 for
	 * pay and 2 for record.
	 */
	private void showLayout(int resid){
		if (resid == R.id.tvPay) {
			showView(llPay);
			goneView(llRecord);
			setSelection(0, llTab);
		}else{
			goneView(llPay);
			showView(llRecord);
			setSelection(2, llTab);
		}
	}
	
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the detail only when setNetWorkOnDisconnect returns true; the row position
			// indexes mWithdrawInfos directly because the adapter draws from that list.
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
			// checkInput runs first, so the network check and submit only happen once the amount
			// has been stored in mNowApplyWithdraw.
			if (checkInput()&&setNetWorkOnDisconnect()) {
				new SyncTaskSubmitApply(context, R.string.cash_submitting, progressDialog).excute();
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
	
	private View.OnClickListener clickDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker is created on the first tap and then reused for both date fields; show
			// receives the tapped TextView.
			if (null == mDatePickerDialog) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			// Seeds the picker with the tapped field's current text.
			String sDate = ( (TextView) v).getText().toString().trim();
			if (null != sDate) {
				mDatePickerDialog.setDateToEt(sDate);
			}
			if (!mDatePickerDialog.isShowing()) {
				mDatePickerDialog.show(v);
			}

		}
	};
	
	
	private boolean checkInput(){
		boolean bValidate = false;
		String amount = iiAmount.getValue();
		if (TextUtils.isEmpty(amount)) {
			showToast(R.string.err_amount);
		}else {
			// An empty result from StringFun.getFormatValue counts as invalid, the same as empty
			// input, and shows the same error.
			amount = StringFun.getFormatValue(amount, 2);
			if (TextUtils.isEmpty(amount)) {
				showToast(R.string.err_amount);
			}else {
				// On success the shop id, formatted amount and remark go into the reused
				// mNowApplyWithdraw.
				mNowApplyWithdraw.shopid = shopId;
				mNowApplyWithdraw.amount = amount;
				mNowApplyWithdraw.remark = iiRemark.getValue();
				bValidate = true;
			}
		}
		return bValidate;
	}

	private class SyncTaskQueryBalance extends DinoSyncTask{

		public SyncTaskQueryBalance(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
 		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().queryBalance(shopId, receive, "100");
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			String balance = receivedData.getString("amount");
			iiBalance.setValue(balance);
			
		}
		
	}
	
	private class SyncTaskQueryBalanceOrder extends DinoSyncTask{

		public SyncTaskQueryBalanceOrder(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends the shop id and the date range captured by clickSearch.
			return new HttpRequest().queryBalanceOrder(shopId, mStartDate, mEndDate, receive, "100");
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			StringBuffer total = new StringBuffer();
			// getWithdrawOrdersFromJson fills mWithdrawInfos and writes the amount total into
			// total; when it returns false, neither the list nor the summary is refreshed.
			if (MainPro.getWithdrawOrdersFromJson(receivedData, mWithdrawInfos, total)) {
				mAdapter.notifyDataSetChanged();
				if (mWithdrawInfos.size()>0) {
					// The "0.00" pattern always gives two decimals and at least one integer digit:
					// 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
					DecimalFormat df = new DecimalFormat("0.00");
					// Double.valueOf throws on a non-numeric total, which ends processReceivedData
					// with an exception.
					String sum = df.format(Double.valueOf(total.toString()));
					tvSummary.setText(getString(R.string.order_summary, mWithdrawInfos.size(),  sum));
					showView(tvSummary);
				}else{
					goneView(tvSummary);
					CommonFun.ShowToast(Cash_T1.this, R.string.pay_mobile_no_record);
				}
			}
		}
		
		@Override
		protected void onFail(Integer result) {
			super.onFail(result);
			// Redraws the list on failure as well, so it shows whatever mWithdrawInfos holds.
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private class SyncTaskSubmitApply extends DinoSyncTask{

		public SyncTaskSubmitApply(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Only the shop id and the formatted amount go into the request.
			return new HttpRequest().creditWithdraw(shopId, mNowApplyWithdraw.amount, receive, "100");
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
	           // The record arrives wrapped in array brackets; strip them to parse a single object
	           String data = receivedData.optString("data").replace("[", "").replace("]", "");
	           WithdrawInfo info = new WithdrawInfo();
	           // getFromJson returns 0 on success; any other value is passed to ShowToast as the
	           // message, and no navigation happens.
	           int result = info.getFromJson(data);
	           if (result!=0) {
				CommonFun.ShowToast(Cash_T1.this, result);
	           }else{
	        	   switchToTargetWithData(Withdraw_detail.class, info);
	           }
		}
		
	}

}
