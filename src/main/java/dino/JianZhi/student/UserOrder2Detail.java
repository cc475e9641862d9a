/*
 * Shows the detail of one equipment order chosen in the order list. onCreate parses the CashInfo
 * JSON passed as the extra. If parsing fails it closes without a message; otherwise it binds the
 * text views and starts a request keyed by the order's orderInfoId. processReceivedData reads the
 * first element of the "data" array in the response and fills the views from it.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserCash;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * 领装备订单详情
 */
public class UserOrder2Detail extends BaseActivity {

	private TextView iiGoodsName;
	private TextView iiFenQi;
	private TextView iiTrueName;
	private TextView iiContact;
	private TextView iiRealPrice;
	private TextView iiPrice;
	private TextView iiAuditor;
	private TextView iiStateDate;

	private TextView tvNext;
	/**
	 * Filled from the extra in onCreate; only its orderInfoId is used, to key the detail request.
	 */
	private CashInfo mSelectCash = new CashInfo();
	private AdapterUserCash mAdapter;

	public AccountManager accountModule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order2detail);

		accountModule = AccountManager.getInstance(context);

		String MdseString = getDefaultExtraString();
		int result = mSelectCash.getFromJson(MdseString);
		// A non-zero result closes the screen before any view is bound or any request is sent.
		if (result != 0) {
			this.finish();
		} else {
			initViewRecord();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViewRecord() {
		initTitle("装备详情");

		iiGoodsName = getTextView(R.id.iiGoodsName);
		iiFenQi = getTextView(R.id.iiFenQi);
		iiTrueName = getTextView(R.id.iiTrueName);
		iiContact = getTextView(R.id.iiContact);
		iiRealPrice = getTextView(R.id.iiRealPrice);
		iiPrice = getTextView(R.id.iiPrice);
		iiAuditor = getTextView(R.id.iiAuditor);
		iiStateDate = getTextView(R.id.iiStateDate);

		new SyncTaskSelectCashDetail(context, 1, null).excute();
	}

	private class SyncTaskSelectCashDetail extends DinoSyncTask {

		public SyncTaskSelectCashDetail(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getgoodorderdetail(mSelectCash.orderInfoId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {

			// Only the first element of "data" is used. A missing array, element, goodsname or
			// orderamount throws a JSONException out of this method, before any view is set.
			JSONObject data = receivedData.getJSONArray("data").getJSONObject(0);
			String goodsName = data.getString("goodsname");
			String orderamount = data.getString("orderamount");// 原价
			// Each optional field is read in its own try, so a missing key keeps its default ("0"
			// for amounts, "" for text) instead of stopping the whole display.
			String rate = "0";
			try {
				rate = data.getString("rate");// 分期费率
			} catch (Exception e) {
			}
			String stageamount = "0";
			try {
				stageamount = data.getString("stageamount");// 每期应还
			} catch (Exception e) {
			}
			String totalamount = "0";
			try {
				totalamount = data.getString("totalamount");// 应还的总额
			} catch (Exception e) {
			}
			String auditor = "";
			try {
				auditor = data.getString("auditor");
			} catch (Exception e) {
			}
			String statedate = "";
			try {
				statedate = data.getString("statedate");
			} catch (Exception e) {
			}

			String truename = "";
			try {
				truename = data.getString("truename");// 真实姓名
			} catch (Exception e) {
			}
			String contacttel = "";
			try {
				contacttel = data.getString("contacttel");// 联系电话
			} catch (Exception e) {
			}

			iiGoodsName.setText(goodsName);
			// iiPrice shows orderamount, the original price; iiRealPrice shows totalamount, the
			// total to repay.
			iiPrice.setText("￥" + orderamount);
			iiRealPrice.setText(totalamount + "元");
			// For example, a rate of "0.05", a stageamount of "100" and a totalamount of "1200"
			// give "分期费率：0.05,每期应还：100元，应还总金额：1200元".
			iiFenQi.setText("分期费率：" + rate + ",每期应还：" + stageamount + "元，应还总金额：" + totalamount + "元");
			iiAuditor.setText(auditor);
			iiStateDate.setText(statedate);
			iiTrueName.setText(truename);
			iiContact.setText(contacttel);

		}
	}
}
