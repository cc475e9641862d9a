/*
 * Cash withdrawal menu that shows two balances and leads to two withdrawal screens. On creation it
 * binds both next buttons and the three balance views, then starts two balance queries that share
 * one progress dialog. The query with type "10" fills the T0 balance, and the one with "100" fills
 * the T1 balance and the other amount. Each button sets the matching goods id (10 or 100) on
 * CallEntry, copies the balance text shown at that moment into the target screen's static
 * txbalance, and opens that screen.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

public class Cash_Menu extends BaseActivity {
	
	/**
	 * T+0
	 */
	private TextView tvCashT0;
	/**
	 * t+1 & t+0
	 */
	private TextView tvCashT1,tvOtherCashT1;
	
	/**
	 * Reads tvCashT0 at click time, so if the query has not answered yet, the target gets whatever
	 * text the view already holds.
	 */
	private View.OnClickListener clickNext0 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CallEntry.getInstance().setGoodsId(10);
			Cash_T0.txbalance=tvCashT0.getText().toString();
			ActivityFun.SwitchTo(context, Cash_T0.class);
		}
	};
	
	private View.OnClickListener clickNext1=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CallEntry.getInstance().setGoodsId(100);
			Cash_T1.txbalance=tvCashT1.getText().toString();
			ActivityFun.SwitchTo(context, Cash_T1.class);
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_menu);
		initView();
	}
	
	private void initView(){
		initTitle(R.string.cash);
		
		getTextView(R.id.tvNext0, clickNext0);
		getTextView(R.id.tvNext1, clickNext1);
		tvCashT0=(TextView)findViewById(R.id.tvCashT0);
		tvCashT1=(TextView)findViewById(R.id.tvCashT1);
		tvOtherCashT1=(TextView)findViewById(R.id.tvOtherCashT1);
	
		// The second task is started right after the first, without waiting for its result. Each
		// response updates only its own views.
		new SyncTaskQueryBalanceT0(context, R.string.cash_querybalance, progressDialog)
				.excute();
		new SyncTaskQueryBalanceT1(context, R.string.cash_querybalance, progressDialog)
		.excute();
		
	}
	private class SyncTaskQueryBalanceT0 extends DinoSyncTask {

		public SyncTaskQueryBalanceT0(Context context, int msgid,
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
			tvCashT0.setText(balance);
		}

	}
	
	private class SyncTaskQueryBalanceT1 extends DinoSyncTask{

		public SyncTaskQueryBalanceT1(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			return request.queryBalance(shopId, receive, "100");
			
		}

		@Override
		protected void processReceivedData(JSONObject jsResponse)
				throws Exception {
			// Both fields are read before any view changes, so a response missing either key
			// leaves both views untouched.
			String otherbalance=jsResponse.getString("otheramount");
			String balance=jsResponse.getString("amount");
			tvOtherCashT1.setText(otherbalance);
			tvCashT1.setText(balance);
		}
		
	}

}
