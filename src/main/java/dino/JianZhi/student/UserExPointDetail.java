/*
 * Shows one points-exchange item and lets the user redeem it. The item passed in as JSON supplies
 * the id, name and price. One request loads the user's point balance, and another loads the class
 * address, time and phone. The button compares price with balance before sending the order, and
 * after the order succeeds the screen shows a toast and closes a second later.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserExPointDetail extends BaseActivity {
	private TextView iiGoodsName;
	private TextView iiPrice;
	private TextView iiClassAdd;
	private TextView iiDeliveryType;
	private TextView iiContacttel;
	private String jifen;
	private MdseInfo mMdseInfo=new MdseInfo();
	private MdseInfo mMdseInfoIndex= new MdseInfo();
	private ArrayList<MdseInfo> mMdseInfos=new ArrayList<MdseInfo>();
	private String price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_expointdetail);
		accountModule = AccountManager.getInstance(context);
		// 获取json数据
		String MdseString = getDefaultExtraString();
		// getFromJson returns 0 on success. Any other result shows the error toast and closes
		// before initView, so no request is started.
		int result = mMdseInfo.getFromJson(MdseString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}
	private void initView() {
		initTitle(R.string.user_point_detail);
		iiGoodsName = (TextView) findViewById(R.id.iiGoodsName);
		iiPrice = (TextView) findViewById(R.id.iiPrice);
		iiClassAdd = (TextView) findViewById(R.id.iiClassAdd);
		iiDeliveryType = (TextView) findViewById(R.id.iiDeliveryType);
		iiContacttel = (TextView) findViewById(R.id.iiContacttel);
		getTextView(R.id.tvNext, clickNext);
		// Two requests run on their own: one loads the balance into jifen, the other loads the
		// price. The button does nothing until both have arrived.
		new SyncTaskMyWallet(context, 1, progressDialog).excute();
		new SyncTaskSelectPointDetail(context, 1, null).excute();
	}

	private class SyncTaskMyWallet extends DinoSyncTask {
	public SyncTaskMyWallet(Context context, int msgid, MyProgressDialog dialog) {
		super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			return new HttpRequest().MyWallet(accountModule.getUserInfoId(), receive);
		}
		protected void processReceivedData(JSONObject receivedData)throws Exception {
			JSONArray ctSet;
			ctSet = receivedData.getJSONArray("data");
			JSONObject item;
			// Takes point from the first element of the data array; a reply without it throws and
			// leaves jifen null, which keeps the button inert.
			item = ctSet.getJSONObject(0);		
			jifen = item.get("point").toString();

		}
	
	}
	private class SyncTaskSelectPointDetail extends DinoSyncTask {
		public SyncTaskSelectPointDetail(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			return new HttpRequest().selectPointDetail(mMdseInfo.mdseInfoId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total=new StringBuffer();
			if (MainPro.getMdseFromJson(receivedData, mMdseInfos,total)) {
				
				mMdseInfoIndex=new MdseInfo();
				mMdseInfoIndex = mMdseInfos.get(0);	
				// Name and price come from the item passed in, while address, time and phone come
				// from the first fetched item.
				iiGoodsName.setText(mMdseInfo.goodsName);
				// price is assigned only here, so the button waits for this reply as well as the
				// balance.
				price=mMdseInfo.price;
				iiPrice.setText(mMdseInfo.price);
				iiClassAdd.setText("开课地址："+mMdseInfoIndex.classadd);
				iiDeliveryType.setText("开课时间："+mMdseInfoIndex.classdate);
				iiContacttel.setText("联系电话："+mMdseInfoIndex.contacttel);

			}
		}

	}
	
	private View.OnClickListener clickNext=new View.OnClickListener(){
		public void onClick(View v){
			if(price==null||jifen==null){
				return;
			}
			// Both strings are parsed as numbers: a price of 300 against a balance of 500 submits
			// the order, while 600 against 500 shows the shortage toast.
			if(Double.parseDouble(price)<=Double.parseDouble(jifen)){
				new SyncTaskcommitpointorder(context, R.string.job_querybalance,
						progressDialog).excute();
			} else {
				showToast("您的蜂币不足");
			}
		}
	};
	private class SyncTaskcommitpointorder extends DinoSyncTask {
		public SyncTaskcommitpointorder(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends the item id, the user id, null as the third argument and the price of the
			// passed-in item.
			return new HttpRequest().commitpointorder(
					mMdseInfo.mdseInfoId,
					accountModule.getUserInfoId(),
					null,
					mMdseInfo.price,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast(R.string.submitpoint_finish);
			// finish is postponed by 1000 ms after the success toast is shown.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 1000);
		}
	}
	
}
