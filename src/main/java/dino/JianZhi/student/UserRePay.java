/*
 * Shows the user's current repayment due and lets them pay it. On start, SyncTaskrepayinfo reads
 * the first record under "data" and keeps repayinfoid. It fills the owed amount, the
 * principal-plus-fee total, its breakdown and the due date, and puts that total into the read-only
 * iiMoney field; a missing id or an unusable total clears isrepay. The first button posts that
 * amount and id through SyncTaskchargeAccount, which closes the screen on success. The second
 * button opens UserWeiXinPay with the amount in cents, and both buttons refuse when isrepay is
 * false or the amount reads as zero.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRePay extends BaseActivity
{
	private TextView cashValue1,cashValue2,cashValue3;
	private TextView hkrq;
	private String repayinfoid;
	private Item_input iiMoney;
	/**
	 * Starts true and is cleared only by SyncTaskrepayinfo, when there is no repayinfoid, no
	 * current debt or no usable amount. While it is false, both buttons only show the no-debt toast.
	 */
	private boolean isrepay=true;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_repay);
        initView();
    }
	
    private void initView()
    {
    	initTitle(R.string.repaycash);
        getTextView(R.id.tvNext0, clickNext0);
        getTextView(R.id.tvNext1, clickNext1);
        cashValue1 = (TextView)findViewById(R.id.cash_value1);
        cashValue2 = (TextView)findViewById(R.id.cash_value2);
        cashValue3 = (TextView)findViewById(R.id.cash_value3);
        hkrq=(TextView)findViewById(R.id.hkrq);
        getIntent();
        LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
        iiMoney = addItemInputToParent(R.string.repay_cashmoney,
		R.string.hint_repay_cashmoney, null, llInput1);
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
		iiMoney.setInputType(Item_input.NUMBER);
		// Not editable, so the amount comes only from the server total set in processReceivedData.
		iiMoney.setEditable(false);
		// Started last, once cashValue1 to cashValue3, hkrq and iiMoney exist, because
		// processReceivedData writes to all of them.
		new SyncTaskrepayinfo(context, R.string.job_querybalance, progressDialog).excute();
    }	

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		public void onClick(View v) {
			if(isrepay==false){
				showToast("您当前无欠款，无需还款!");
			}else{
			String amount=iiMoney.getValue().toString();
			// Zero is matched as text, so only the exact strings "0" and "0.0" count as nothing to
			// pay.
			if("0.0".equals(amount)||"0".equals(amount)){
				showToast("您当前无欠款，无需还款!");
				}else{
					new SyncTaskchargeAccount(context, R.string.job_querybalance, progressDialog).excute();
					}
			}
		}
	};
	
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		public void onClick(View v) {
			if(isrepay==false){
				showToast("您当前无欠款，无需还款!");
			}else{
				String amount=iiMoney.getValue().toString();
				// Here an empty amount also counts as nothing to pay, which keeps
				// Double.parseDouble below from being reached with "".
				if("0.0".equals(amount)||"0".equals(amount)||amount.length()==0){
					showToast("您当前无欠款，无需还款!");
					}else{
						Intent intent = new Intent();
						intent.setClass(UserRePay.this, UserWeiXinPay.class);
						intent.putExtra("MdseInfo", "账户还款");
						intent.putExtra("MdseDetail", "账户还款");
						intent.putExtra("ordertype", "CHARGE");
						// 金额换算为分
						String fee=String.valueOf(Integer.valueOf((int) Math.round(Double.parseDouble(iiMoney.getValue().toString())*100)));
						// Math.round matters for binary fractions. 0.29 * 100 is
						// 28.999999999999996, which a plain cast would cut to 28, while rounding
						// gives 29 and TotalFee "29".
						intent.putExtra("TotalFee", fee);
						startActivity(intent);
					}
			}
		}
	};
	
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		public void onClick(View v) {
			
		}
	};
	
	private class SyncTaskchargeAccount extends DinoSyncTask
	{
		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
            HttpRequest request = new HttpRequest();
            // Reads the field text on the worker thread and sends it unchanged, along with the
            // repayinfoid saved by SyncTaskrepayinfo.
            String amount=iiMoney.getValue().toString();
            return request.repaycash(accountModule.getUserInfoId(), amount,repayinfoid,receive);
		}
		

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			showToast(R.string.repaycash_finish);
			// finish() is delayed by 1000 ms so the completion toast shows before the screen
			// closes.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 1000);
		}
	}
	
	private class SyncTaskrepayinfo extends DinoSyncTask
	{
		public SyncTaskrepayinfo(Context context, int msgid,MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
	        HttpRequest request = new HttpRequest();
	        return request.repayinfo(accountModule.getUserInfoId(), receive);
			}
		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			// Only the first record is used; a missing or empty "data" array makes these calls
			// throw out of the method.
			JSONArray array = json.getJSONArray("data");
			JSONObject object = array.getJSONObject(0);
			try {
				repayinfoid=object.get("repayinfoid").toString();
			} catch (Exception e) {
				isrepay=false;
			}
			// The debt counts as cleared when the value equals the string "0", which shows the
			// no-debt text and a 0 total. The principal block below may still overwrite cashValue2
			// and iiMoney.
			if(object.get("curamountowed")!=null&&!"0".equals(object.get("curamountowed"))){
				cashValue1.setText(object.get("curamountowed").toString()+"元");
			}else{
				isrepay=false;
		    	cashValue1.setText("您当前无欠款");
		    	cashValue2.setText("0元");
			}
			try {
				if(object.get("curprincipal")!=null&&object.get("curfee")!=null){
				    // Sums the two parts as doubles and prints them with String.valueOf, so "100"
				    // and "2.5" give "102.5", and "100" with "2" gives "102.0". This text is what
				    // both buttons later read from iiMoney.
				    String fee=String.valueOf(Double.parseDouble(object.get("curprincipal").toString())+Double.parseDouble(object.get("curfee").toString()));
					iiMoney.setValue(fee);
					cashValue2.setText(fee+"元");
					cashValue3.setText("本金"+object.get("curprincipal").toString()+"元，手续费"+object.get("curfee").toString()+"元");
					}
			} catch (Exception e) {
				// A missing key or an unparseable number lands here and blocks both buttons.
				isrepay=false;
			}
			try {
				// opt returns null instead of throwing for an absent due date, so that case shows
				// 无.
				if(object.opt("duedate")!=null){
					hkrq.setText(object.get("duedate").toString());
				}else{
					hkrq.setText("无");
				}
			} catch (Exception e) {
			}
		}
	}
}
