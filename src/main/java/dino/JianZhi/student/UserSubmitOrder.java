/*
 * Confirms an order for one goods item passed in as a JSON intent extra. If the extra fails to
 * parse, onCreate shows an error toast and finishes. Otherwise onResume fetches the user's
 * shipping addresses on every visit, so returning from UserShip or UserAddShip refreshes them.
 * That task switches between the address panel and the add-address panel, then starts the
 * goods-detail request, which fills the delivery labels. tvNext submits the order with the first
 * address. After a one-second delay, it opens UserOrder2 and closes this screen.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.AreaInfo;
import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserSubmitOrder extends BaseActivity {
    private TextView iiGoodsName, iiPrice,  iiClassAdd, iiDeliveryType, iiContacttel, iishipperson, iishipadd;
    private LinearLayout llship, lladdship;
	/**
	 * Parsed from the intent extra in onCreate. Its id, name, price and instalment fields are used
	 * for display and for the submitted order.
	 */
	private MdseInfo mMdseInfo = new MdseInfo();
	private AreaInfo mAreaInfo = new AreaInfo();
	/**
	 * Filled by the address fetch. Only element 0 is shown and sent with the order.
	 */
	private ArrayList<AreaInfo> mAreaInfos = new ArrayList<AreaInfo>();
	private ArrayList<MdseInfo> mMdseInfos = new ArrayList<MdseInfo>();
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_submitorder);
		accountModule = AccountManager.getInstance(context);
		String MdseString = getDefaultExtraString();
		// getFromJson returns 0 on success; any other value ends the screen before initView runs.
		int result = mMdseInfo.getFromJson(MdseString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			// finish() inside onCreate skips onResume, so the address fetch never runs against
			// views that initView did not look up.
			finish();
		} else {
			initView();
		}

	}

	private void initView() {
		initTitle(R.string.user_order_detail);
        iiGoodsName= (TextView) findViewById(R.id.iiGoodsName);
        iiPrice= (TextView) findViewById(R.id.iiPrice);
        
        iiClassAdd = (TextView) findViewById(R.id.iiClassAdd);
        
        iiDeliveryType = (TextView) findViewById(R.id.iiDeliveryType);
        iiContacttel = (TextView) findViewById(R.id.iiContacttel);
        
        iishipperson= (TextView) findViewById(R.id.iishipperson);
        iishipadd= (TextView) findViewById(R.id.iishipadd);
        
        llship = (LinearLayout) findViewById(R.id.llship);
        lladdship= (LinearLayout) findViewById(R.id.lladdship);
        lladdship.setOnClickListener(clickaddship);
        llship.setOnClickListener(clickship);
		

		 getTextView(R.id.tvNext, clickNext);
		
	}
	
	private View.OnClickListener clickship = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, UserShip.class);
		}
	};
	
	private View.OnClickListener clickaddship = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, UserAddShip.class);
		}
	};
	
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// This check keeps SyncTaskcommitequiporder from calling mAreaInfos.get(0) on an
				// empty list.
				if(mAreaInfos.size()==0){
					showToast("请添加收货地址！");
				}else{
					new SyncTaskcommitequiporder(context, R.string.job_querybalance, progressDialog).excute();
				}
				} catch (Exception e) {
					showToast("请添加收货地址！");
				}
			
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again each time the user comes back, reloading addresses and,
		// through the chained task, the goods details.
		new SyncTaskgetshippingaddr(context, R.string.job_querybalance, progressDialog).excute();
	}
	
	private class SyncTaskSelectMdseDetail extends DinoSyncTask {
		public SyncTaskSelectMdseDetail(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			
			return new HttpRequest().selectMdseDetail(mMdseInfo.mdseInfoId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();
			// The delivery address, delivery type and phone come from this reply's first item.
			// Name and price still come from mMdseInfo parsed from the extra.
			if (MainPro.getMdseFromJson(receivedData, mMdseInfos, total)) {
				MdseInfo	mMdse =new MdseInfo();
				mMdse = mMdseInfos.get(0);
				iiGoodsName.setText(mMdseInfo.goodsName);
				
				iiPrice.setText(mMdseInfo.price);
				
				iiClassAdd.setText("兑换地址："+mMdse.classadd);
				// Calling equals on the literal means a null deliverytype falls to the courier
				// label instead of throwing.
				if("00001".equals(mMdse.deliverytype)){
					iiDeliveryType.setText("领取方式：门店自提");
				}else{
					iiDeliveryType.setText("领取方式：快递送货上门");
				}
				
				iiContacttel.setText("联系电话："+mMdse.contacttel);
			}
		}
	}
	
	
	private class SyncTaskcommitequiporder extends DinoSyncTask {
		public SyncTaskcommitequiporder(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			
			// Combines the extra's goods data, the current user id and the first address's addid
			// into the order request.
			return new HttpRequest().commitequiporder(mMdseInfo.mdseInfoId, accountModule.getUserInfoId(),mAreaInfos.get(0).addid,
					mMdseInfo.price,mMdseInfo.stagetype,mMdseInfo.servicerate,mMdseInfo.stageamount,mMdseInfo.stagetotalamount, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
							
			showToast(R.string.submitorder_finish);
			// The Handler posts to the thread running processReceivedData. The 1000 ms delay keeps
			// the toast visible before the switch, and finish() removes this screen so Back does
			// not return to the submitted order.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent;
					intent = new Intent(context, UserOrder2.class);
					startActivity(intent);
					finish();
				}
			}, 1000);
			
			
		}
	}
	
	
	 private class SyncTaskgetshippingaddr extends DinoSyncTask {
			public SyncTaskgetshippingaddr(Context context, int msgid,
					MyProgressDialog dialog) {
				super(context, msgid, dialog);
			}
			@Override
			protected Integer doInBackground() {
				
				return new HttpRequest().getshippingaddr(accountModule.getUserInfoId(), receive);
			}

			@Override
			protected void processReceivedData(JSONObject receivedData)throws Exception {
				StringBuffer total = new StringBuffer();
				
				// String.valueOf makes a numeric 405 and the string "405" compare alike. A reply
				// without "result" makes get throw, and processReceivedData passes the exception
				// on.
				String result = String.valueOf(receivedData.get("result"));
				// "405": no shipping address yet, offer to add one
				if("405".equals(result)){
					llship.setVisibility(View.GONE);
					lladdship.setVisibility(View.VISIBLE);
				}else{
					llship.setVisibility(View.VISIBLE);
					lladdship.setVisibility(View.GONE);
					// Reached only when the result is not 405; element 0 fills the receiver and
					// address labels.
					if (MainPro.getAreaInfoFromJson(receivedData,
							mAreaInfos, total)){
						AreaInfo mArea=new AreaInfo();
						mArea = mAreaInfos.get(0);
							iishipperson.setText(mArea.receiver);
							iishipadd.setText(mArea.receiveadd);
						
					}
				}
				
				// Starts in both branches, so goods details load whether or not the user has an
				// address.
				new SyncTaskSelectMdseDetail(context, R.string.job_querybalance, progressDialog).excute();
			
				
			}
		}
}
