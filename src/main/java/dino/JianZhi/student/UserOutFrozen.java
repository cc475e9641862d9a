/*
 * Lets the user move money out of the frozen balance. onCreate starts SyncTaskMyWallet, which
 * stores frozenmoney and pre-fills iiMoney with it. clickNext0 checks the typed amount against
 * that stored balance and then starts SyncTaskchargeAccount. That task reads the amount again from
 * iiMoney. A val1 of "0" in the reply closes the screen. Any other value opens a dialog whose
 * button target depends on val2.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.JobManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOutFrozen extends BaseActivity{

	private Item_input iiMoney;
	private String iimoney="0.00";
    /**
     * Stays null until the wallet query succeeds; clickNext0 treats null as "balance not loaded
     * yet".
     */
    private String frozenmoney;
	/**
	 * Set by the transfer reply and read later by the dialog button, where "COMP" picks the job
	 * management screen.
	 */
	private String val2;//接口返回的用户类型
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_outfrozen);
		// The reply handler writes into iiMoney, so it depends on initView having created it
		// before the reply is processed.
		new SyncTaskMyWallet(context, R.string.job_querybalance, progressDialog).excute();
		initView();
	}

	private void initView() {
		
		initTitle("转出");
		
		getTextView(R.id.tvNext0, clickNext0);
		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		// The input row is kept in iiMoney because both tasks read or write its value.
		iiMoney = addItemInputToParent(R.string.getcash_cashmoney, R.string.hint_outfrozen_cashmoney, null, llInput1);
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
		iiMoney.setInputType(Item_input.NUMBER);
		         
	}
	private android.view.View.OnClickListener clickNext0 = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			
            
			
			try{
				Double money=0.0;
				
					// Empty or non-numeric text throws here, and the catch below shows "please
					// enter an amount".
					money=Double.parseDouble(iiMoney.getValue().toString());
			
			// Checks run in order: a non-positive amount, then an unloaded balance, then an amount
			// over the balance. With a balance of "50.00", typing 80 hits the third branch, and
			// typing 30 sends the request.
			if(money<=0.0){
				showToast("转出金额不能小于0元");
			}else if(frozenmoney==null){
				showToast("保证金余额查询中，请稍后再试");
				// The balance query is sent again so that a later tap can pass this check.
				new SyncTaskMyWallet(context, R.string.job_querybalance, progressDialog).excute();
			}else if(money>Double.parseDouble(frozenmoney)){
				showToast("转出金额不能大于保证金余额");
			}else{
		    	
	    			// Uses the same progress message id as the balance query.
	    			new SyncTaskchargeAccount(context, R.string.job_querybalance, progressDialog).excute();
	    		
		    	
			}
			}catch(Exception e){
				UserOutFrozen.this.showToast("请输入金额");
			}
		};
	};
	private android.view.View.OnClickListener clickJobMoney = new android.view.View.OnClickListener() {
		public void onClick(View v) {

		};
	};
	//我的钱包
	private class SyncTaskMyWallet extends DinoSyncTask {

		public SyncTaskMyWallet(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			return new HttpRequest().MyWallet(
					accountModule.getUserInfoId(), receive);
		}

		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			JSONArray arr;
			JSONObject obj;
		
			     // Only the first element of "data" is read; an empty array makes getJSONObject(0)
			     // throw out of this method.
			     arr = receivedData.getJSONArray("data");
				 obj = arr.getJSONObject(0);
				// org.json's get throws on an absent key, so this branch sees only keys that are
				// present.
				if(obj.get("frozenmoney")!=null){
					frozenmoney=obj.get("frozenmoney").toString();
					double d=Double.parseDouble(frozenmoney);
					// Pre-fills the full balance; "120.50" is parsed to 120.5 and shown as the
					// default amount.
					iiMoney.setValue(d);
				}
		}
	}
	// 保证金账户转出
	private class SyncTaskchargeAccount extends DinoSyncTask {

		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		
		protected Integer doInBackground() {
			// Sends the raw text, not the double that was validated, with the fixed code "65".
			String amount = iiMoney.getValue().toString();
			
			return new HttpRequest().chargeFrozenAccount(
					accountModule.getUserInfoId(), amount,"65",
					receive);
		}

		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			String val1 = receivedData.getString("val1");
			 val2 = receivedData.getString("val2");
			
			// "0" means done; any other val1 is shown to the user as a count of unprocessed
			// records.
			if("0".equals(val1)){
				showToast(R.string.deal_finish);
	    		
	    		// The one-second delay keeps the toast on screen before the activity closes.
	    		new Handler().postDelayed(new Runnable(){
					public void run() {
						finish();
					}
				}, 1000);
			}else{
	            AlertDialog.Builder bui = new AlertDialog.Builder(context);
				
	            bui.setTitle("提示");
				bui.setCancelable(true);
				bui.setMessage("您有"+val1+"条记录未处理，请前往处理");
				bui.setPositiveButton("返回岗位列表", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						//跳转至岗位列表
						if("COMP".equals(val2)){
							Intent it1 = new Intent();
							it1.setClass(context, JobManageActivity.class);
							context.startActivity(it1);
						}else{
							Intent it1 = new Intent();
				    		it1.setClass(context, UserJobCenterYsq.class);
				    		it1.putExtra("state","10Z");
				         	context.startActivity(it1);
						}
						
						
					}
				});
				bui.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				bui.show();
			}
		}
	}
	
}
