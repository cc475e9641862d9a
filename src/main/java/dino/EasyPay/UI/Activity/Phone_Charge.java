/*
 * Collects a phone number, amount and remark, validates them into the shared pDealInfo, asks the
 * server for an order code and then opens the payment screen with the filled deal info. A second
 * panel queries past orders by date range and keyword, refills the list and shows a count-and-sum
 * summary; tapping a row opens its detail. Both panels live in one layout and showLayout toggles
 * them. onResume jumps to the record panel when GlobalVar.ShowResult is set.
 */
package dino.EasyPay.UI.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.DateFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.DateInfo;
import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Adapter.AdapterOrderManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyDatePickerDialog;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class Phone_Charge extends BaseActivity {

	// View
	private TextView tvPay, tvRecord, tvSummary, tvStart, tvEnd, tvInfo;
	private EditText etKey;
	private LinearLayout llTab, llInput, llPay, llRecord;
	private Item_input iiID, iiAmount, iiID2;
	private Item_input iiOrderType, iiBalance;
	private Item_input iiSettleType, iiRemark;
	private ListView lvRecord;
	private AdapterOrderManage mAdapter;
	private PopRadio mPopBank;
	private MyDatePickerDialog mDatePickerDialog;
	// data
	private ArrayList<OrderInfo> mOrderInfos = new ArrayList<OrderInfo>();
	/**
	 * Snapshot of the search inputs taken in clickSearch; SyncTaskQueryPay reads these fields
	 * rather than the views.
	 */
	private String mStartDate, mEndDate, mKey;// 用于查询
	private boolean mbQueryBalance = false;
	/**
	 * Order last tapped in the record list, passed on to Order_detail.
	 */
	private OrderInfo mSelectOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_charge);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 需要显示结果时，切换到查询界面
		if (GlobalVar.ShowResult) {
			// The flag is cleared before switching, so the record panel is forced only on the
			// first resume after it is set.
			GlobalVar.ShowResult = false;
			showLayout(R.id.tvRecord);
		}
	}

	/**
	 * 加载界面
	 */
	private void initView() {
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			// Without a title extra, the title depends on whether the entry's goods id is "2"; a
			// non-empty extra always wins.
			if (CallEntry.getInstance().getGoodsId().equals("2"))
				initTitle("T+0支付");
			else
				initTitle("T+1支付");
		} else {
			initTitle(title);
		}

		// The tab bar and both tab buttons are hidden, so users cannot switch panels through them
		// and showLayout is driven from code.
		llTab = getLinearLayout(R.id.llTab);
		llTab.setVisibility(View.GONE);
		tvPay = getTextView(R.id.tvPay, switchFunction);
		tvPay.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		tvPay.setVisibility(View.GONE);
		tvRecord = getTextView(R.id.tvRecord, switchFunction);
		tvRecord.setVisibility(View.GONE);
		tvSummary = getTextView(R.id.tvSummary);
		tvInfo = getTextView(R.id.tvInfo);

		// Both panels are built before showLayout runs, so its show and hide calls find their
		// layouts; the pay panel is shown first.
		initViewPay();
		initViewRecord();
		showLayout(R.id.tvPay);
	}

	/**
	 * 加载缴费界面
	 */
	private void initViewPay() {
		getTextView(R.id.tvNext, clickNext);

		llInput = getLinearLayout(R.id.llInput);
		llPay = getLinearLayout(R.id.llPay);

		iiID = new Item_input(this);
		// Items are appended to llInput in call order, which sets the on-screen order: phone,
		// amount, remark.
		iiID = addItemInputToParent(R.string.phone_charge_id,
				R.string.hint_phone_number, null, this.llInput);
		iiAmount = addItemInputToParent(R.string.phone_charge_amount,
				R.string.hint_phone_amount, null, this.llInput);
		iiAmount.setInputType(Item_input.MONEY);
		iiRemark = addItemInputToParent(R.string.pay_mobile_remark,
				R.string.hint_phone_remark, null, this.llInput);

	}

	/**
	 * 加载查询界面
	 */
	private void initViewRecord() {
		llRecord = getLinearLayout(R.id.llRecord);

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterOrderManage(context);
		// The adapter holds the same list instance that SyncTaskQueryPay refills, so
		// notifyDataSetChanged is enough to redraw it.
		mAdapter.setData(mOrderInfos);
		lvRecord.setAdapter(mAdapter);

		tvStart = getTextView(R.id.tvStart, clickDate);
		tvEnd = getTextView(R.id.tvEnd, clickDate);

		// 设置日期，开始日期默认一个月前
		String today = DateFun.getDateTime("yyyy-MM-dd");
		// Default start is one month before today, written year-month-day with two-digit padding,
		// so month 3 and day 5 become "03" and "05".
		DateInfo date = DateFun.SetDateDeiff(-1, DateFun.getLocalDate(), 1);
		String lastMonth = date.year + "-"
				+ String.format("%02d", date.getMonth()) + "-"
				+ String.format("%02d", date.getDay());
		tvStart.setText(lastMonth);
		tvEnd.setText(today);

		etKey = (EditText) findViewById(R.id.etKey);

		// 设置viewlistener
		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvSearch, clickSearch);

		lvRecord.setOnItemClickListener(clickItem);

		// The summary stays hidden until a query returns at least one order.
		goneView(tvSummary);

	}

	/**
	 * 点击序列，显示并关闭相应的布局
	 * 
	 * @param resid 被点击的视图id
	 */
	private void showLayout(int resid) {
		// Any id other than tvPay selects the record panel; setSelection gets index 0 for pay and
		// 2 for record.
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

	/****************************************************************
	 * 以下是事件监听器
	 ****************************************************************/

	// 选择某记录
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The detail opens only when setNetWorkOnDisconnect returns true; position indexes
			// mOrderInfos directly because the adapter shows that list.
			if (setNetWorkOnDisconnect()) {
				mSelectOrder = mOrderInfos.get(position);
				switchToTargetWithData(Order_detail.class, mSelectOrder);
			}
		}
	};

	// 点击切换
	private View.OnClickListener switchFunction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(v.getId());
		}
	};

	// 点击提交按钮
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// checkInput short-circuits first, so pDealInfo is filled before the order task reads
			// it.
			if (checkInput() && setNetWorkOnDisconnect()) {
				new SyncTaskGetOrderNo(context, R.string.proc_get_orderno,
						progressDialog).excute();
			}
		}
	};

	// 查询
	private View.OnClickListener clickSearch = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mStartDate = tvStart.getText().toString();
			mEndDate = tvEnd.getText().toString();
			mKey = etKey.getText().toString();

			new SyncTaskQueryPay(context, 0, progressDialog).excute();
		}
	};

	// 选择日期
	private View.OnClickListener clickDate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The picker is created on first use and reused for both date fields.
			if (mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}

			// The clicked field's current text seeds the picker, and the field itself is passed to
			// show.
			String sDate = ((TextView) v).getText().toString().trim();
			if (sDate != null)
				mDatePickerDialog.setDateToEt(sDate);

			if (!mDatePickerDialog.isShowing()) {
				mDatePickerDialog.show(v);
			}
		}
	};

	// 选择日期
	private View.OnClickListener clickDate1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Expects year-month-day text split on "-" into three integers.
			String[] date = ((TextView) v).getText().toString().trim()
					.split("-");
			int year = Integer.parseInt(date[0]);
			int monthOfYear = Integer.parseInt(date[1]);
			int dayOfMonth = Integer.parseInt(date[2]);

			new DatePickerDialog(context,
					callBack, year, monthOfYear, dayOfMonth);
		}
	};

	private DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int day) {
		}
	};

	// 加载订单类型
	private View.OnClickListener clickLoadOrderType = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	// 加载结算类型
	private View.OnClickListener clickLoadSettleType = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/****************************************************************
	 * 以下是输入检查部分
	 ****************************************************************/

	/**
	 * 检查输入，通过则组装数据到pDealInfo
	 * 
	 * @return 输入是否有效
	 */
	private boolean checkInput() {
		// do-while(false) lets each failed check break out after one toast, leaving success false.
		boolean success = false;
		String value, amount;

		do {
			value = iiID.getValue().trim();
			// The pattern describes eleven digits starting with 1: 13800138000 fits, 23800138000
			// does not.
			if (!StringFun.checkInput(value, "[1]{1}[0-9]{10}")) {
				showToast(R.string.err_regist_phone);
				break;
			}

			amount = iiAmount.getValue();
			if (TextUtils.isEmpty(amount)) {
				showToast(R.string.err_amount);
				break;
			}

			// The amount is normalised to two decimals; an empty result from getFormatValue is
			// treated as invalid.
			amount = StringFun.getFormatValue(amount, 2);
			if (TextUtils.isEmpty(amount)) {
				showToast(R.string.err_amount);
				break;
			}

			String remark = iiRemark.getValue();

			// pDealInfo is written only after every check passes; amount and total get the same
			// value.
			pDealInfo.shopid = shopId;

			pDealInfo.orderInfo.amount = amount;
			pDealInfo.orderInfo.total = amount;

			pDealInfo.orderInfo.remark = remark;

			success = true;
		} while (false);

		return success;
	}

	/****************************************************************
	 * 以下是同步异步任务部分
	 ****************************************************************/
	// 查询余额，订单
	private class SyncTaskQueryBalance extends DinoSyncTask {

		public SyncTaskQueryBalance(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest task = new HttpRequest();
			return task.queryBalance(shopId, receive, "10");

		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			String balance = receivedData.getString("amount");
			String engineer = receivedData.getString("resultmsg");
			iiBalance.setValue(balance);
		}
	}

	// 查询余额，订单
	private class SyncTaskQueryBalanceOrder extends DinoSyncTask {

		public SyncTaskQueryBalanceOrder(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return 0;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			String balance = receivedData.getString("amount");
			String engineer = receivedData.getString("resultmsg");
			iiBalance.setValue(balance);

		}
	}

	// 提交订单，获取订单号，设置支付ID------------------------
	private class SyncTaskGetOrderNo extends DinoSyncTask {
		public SyncTaskGetOrderNo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sets the static goods name on Pay_Mobile5 before the order request.
			Pay_Mobile5.goodsname = "话费充值";
			String userCode = iiID.getValue();
			HttpRequest task = new HttpRequest();
			// The phone number is sent as the user code together with pDealInfo.
			return task.getOrderCode(pDealInfo, userCode, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// The returned order code goes to both the deal and its order info; orderid doubles as
			// payid before the deal is handed to the payment screen.
			pDealInfo.orderno = receivedData.getString("ordercode");
			pDealInfo.orderInfo.orderno = pDealInfo.orderno;
			pDealInfo.orderInfo.orderid = receivedData.getString("orderid");

			pDealInfo.shopid = shopId;
			pDealInfo.payid = pDealInfo.orderInfo.orderid;
			switchToTargetWithData(Pay_Mobile3_type3_v15.class, pDealInfo);
		}
	}

	// 查询缴费订单------------------------
	private class SyncTaskQueryPay extends DinoSyncTask {
		public SyncTaskQueryPay(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest task = new HttpRequest();
			return task.queryPay(shopId, mStartDate, mEndDate, mKey,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();
			// getOrdersFromJson fills mOrderInfos and appends the total to the buffer; the refresh
			// and summary run only when it returns true.
			if (MainPro
					.getOrdersFromJson(receivedData, mOrderInfos, total)) {
				mAdapter.notifyDataSetChanged();

				// 显示汇总信息
				if (mOrderInfos.size() > 0) {
					// "0.00" always gives two decimals and at least one integer digit. For example,
					// 12.5 becomes "12.50" and 0.5 becomes "0.50".
					DecimalFormat df = new DecimalFormat("0.00");
					// The total text is parsed as a double, then printed with two decimals.
					String sum = df.format(Double.valueOf(total.toString()));
					// The summary shows the row count and the formatted sum.
					tvSummary.setText(getString(R.string.order_summary,
							mOrderInfos.size(), sum));
					showView(tvSummary);
				} else {
					// With no rows the summary is hidden and a no-record toast is shown.
					goneView(tvSummary);
					CommonFun.ShowToast(Phone_Charge.this,
							R.string.pay_mobile_no_record);
				}
			}
		}

		@Override
		protected void onFail(Integer result) {
			super.onFail(result);
			// On failure the list is still redrawn from whatever mOrderInfos holds.
			mAdapter.notifyDataSetChanged();
		}
	}
}
