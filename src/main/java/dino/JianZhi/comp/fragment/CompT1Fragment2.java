/*
 * Shows the company home tab. It has a banner carousel filled from lists held by the CallEntry
 * singleton and eight tiles, and it prompts toward UpdateCompActivity whenever the login state is
 * "10B". Tile 0 starts SyncTaskgetUserCompInfo, and its reply decides between opening
 * PostJobActivity, repeating that prompt, or offering a recharge through CompPay. Tiles 1 and 2
 * open management screens, and tiles 3 to 7 only show a toast. Tapping a banner of type "2"
 * reports its id through SyncTaskbanneradvertise and opens its URL in an outside viewer, while any
 * other banner opens WebViewDetail. The fields adid and val1 carry values from the UI side to the
 * background tasks and back.
 */
package dino.JianZhi.comp.fragment;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.CustomWidget.ImageCycleView;
import dino.EasyPay.UI.CustomWidget.ImageCycleView.ImageCycleViewListener;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.CompPay;
import dino.JianZhi.comp.JobManageActivity;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.comp.PostJobActivity;
import dino.JianZhi.comp.UpdateCompActivity;
import dino.JianZhi.comp.WorkerMainManageActivity;
import dino.JianZhi.student.WebViewDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompT1Fragment2 extends Fragment implements OnClickListener{

	private static final int SCANNIN_GREQUEST_CODE = 1;
	private View t1Layout; // 图层
	private TextView tvNext0,tvNext1,tvNext2,tvNext3,tvNext4,tvNext5,tvNext6,tvNext7;
	private Context mContext;
	private ImageCycleView mAdView;
	/**
	 * The five banner lists are parallel, so index i of each describes the same banner;
	 * onCreateView replaces these empty lists with the ones CallEntry holds.
	 */
	public ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>(); //轮播图片标题
	private ArrayList<String> mImagePath = new ArrayList<String>(); //轮播图片地址
	private ArrayList<String> mImageId = new ArrayList<String>(); //轮播图片编号
	private ArrayList<String> mImageType = new ArrayList<String>(); //轮播图片类型
	/**
	 * Passed unchanged to setImageResources as the carousel mode; being public, it can be set
	 * before onCreateView runs.
	 */
	public int stype = 1; //图片轮播方式	
	private MainCompActivity mainCompActivity;
	/**
	 * adid is written by a banner tap just before SyncTaskbanneradvertise starts, and read by that
	 * task's doInBackground.
	 */
	private String adid,compInfoId;
	public AccountManager accountModule;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		t1Layout = inflater.inflate(R.layout.comp_t1_layout2, container, false);
		
		tvNext0 = (TextView) t1Layout.findViewById(R.id.tvNext0);
		tvNext1 = (TextView) t1Layout.findViewById(R.id.tvNext1);
		tvNext2 = (TextView) t1Layout.findViewById(R.id.tvNext2);
		tvNext3 = (TextView) t1Layout.findViewById(R.id.tvNext3);
		tvNext4 = (TextView) t1Layout.findViewById(R.id.tvNext4);
		tvNext5 = (TextView) t1Layout.findViewById(R.id.tvNext5);
		tvNext6 = (TextView) t1Layout.findViewById(R.id.tvNext6);
		tvNext7 = (TextView) t1Layout.findViewById(R.id.tvNext7);
		
		tvNext0.setOnClickListener(clickNext0);
		tvNext1.setOnClickListener(clickNext1);
		tvNext2.setOnClickListener(clickNext2);
		tvNext3.setOnClickListener(clickNext3);
		tvNext4.setOnClickListener(clickNext4);
		tvNext5.setOnClickListener(clickNext5);
		tvNext6.setOnClickListener(clickNext6);
		tvNext7.setOnClickListener(clickNext7);
		
		// Must be set before any click, because every listener and task below reads
		// mainCompActivity; the cast throws ClassCastException under any other host activity.
		mainCompActivity = (MainCompActivity) getActivity();
		accountModule = AccountManager.getInstance(mainCompActivity);
	
		compInfoId = accountModule.getCompInfoId();
		
		
		mAdView = (ImageCycleView) t1Layout.findViewById(R.id.ad_view);
		
		// These are reference assignments, so later changes CallEntry makes to its lists are seen
		// by the banner tap handler.
		mImagePath = CallEntry.getInstance().mImagePath;
		mImageTitle = CallEntry.getInstance().mImageTitle;
		mImageUrl = CallEntry.getInstance().mImageUrl;
		mImageId = CallEntry.getInstance().mImageId;
		mImageType = CallEntry.getInstance().mImageType;
		try {
			// The carousel is filled only when titles exist, and any exception from it is
			// swallowed, leaving the banner area empty.
			if (mImageTitle.size() != 0) {
				mAdView.setImageResources(mImagePath, mImageTitle, mAdCycleViewListener,
						stype);
			}
		} catch (Exception e) {
		}
		
		// Checked on each view creation against the state cached in the login record; the same
		// prompt is built again in SyncTaskgetUserCompInfo after a refresh.
		if ("10B".equals(accountModule.getCurrentLogin().sState)) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(mainCompActivity);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage(getString(R.string.home_comp_message));
			mDialog.setNeutralButton(R.string.home_guest_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			mDialog.setPositiveButton(R.string.home_guest_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The positive button moves to UpdateCompActivity through
					// ActivityFun.SwitchTo; the neutral one only dismisses.
					ActivityFun.SwitchTo(mainCompActivity, UpdateCompActivity.class);

				}
			});

			mDialog.show();

		}
		
		return t1Layout;
	}


	private OnClickListener clickNext0 = new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Runs with the proc_query message id and no progress dialog; the outcome is decided
			// in SyncTaskgetUserCompInfo.processReceivedData.
			new SyncTaskgetUserCompInfo(mainCompActivity, R.string.proc_query, null).excute();
		}
	};
	
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) { // 单击图片处理事件
			
			
				try {
					// position indexes all the parallel lists at once, so they must stay the same
					// length as the carousel's images.
					if("2".equals(mImageType.get(position))){
						adid = mImageId.get(position);
						// The report runs asynchronously, and the outside viewer opens without
						// waiting for its reply.
						new SyncTaskbanneradvertise(mainCompActivity, 1, null).excute();
					
					Uri uri = Uri.parse(mImageUrl.get(position));  
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setData(uri);  
					startActivity(intent);
					}
					else
					{
						Intent intent = new Intent();
						intent.setClass(mainCompActivity, WebViewDetail.class);
						intent.putExtra("shopcode", mImageTitle.get(position));
						intent.putExtra("shopaddr", mImageUrl.get(position));
						intent.putExtra("adid", mImageId.get(position));
						intent.putExtra("flag", "1");
						mainCompActivity.startActivity(intent);
					}
				} catch (Exception e) {
					Intent intent = new Intent();
					intent.setClass(mainCompActivity, WebViewDetail.class);
					intent.putExtra("shopcode", mImageTitle.get(position));
					intent.putExtra("shopaddr", mImageUrl.get(position));
					intent.putExtra("adid", mImageId.get(position));
					intent.putExtra("flag", "1");
					mainCompActivity.startActivity(intent);
				}
		}

	};
	
	private OnClickListener clickNext1 = new OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mainCompActivity,JobManageActivity.class);
			startActivity(intent);
		}};
		
		private OnClickListener clickNext2 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainCompActivity,WorkerMainManageActivity.class);
				startActivity(intent);
			}};
		private OnClickListener clickNext3 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Tiles 3 through 7 share this toast-only behaviour.
				mainCompActivity.showToast("功能未上线，敬请期待！");
			}};
		private OnClickListener clickNext4 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				mainCompActivity.showToast("功能未上线，敬请期待！");
			}};
		private OnClickListener clickNext5 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				mainCompActivity.showToast("功能未上线，敬请期待！");
			}};
		private OnClickListener clickNext6 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				mainCompActivity.showToast("功能未上线，敬请期待！");
			}};
		private OnClickListener clickNext7 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				mainCompActivity.showToast("功能未上线，敬请期待！");
			}};
			
			
	/**
	 * Reports a tap on a type "2" banner and shows any reward the server returns.
	 */
	private class SyncTaskbanneradvertise extends DinoSyncTask {

		public SyncTaskbanneradvertise(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}
		@Override
		protected Integer doInBackground() {
			// Reads adid when the background step runs, together with the user id from
			// AccountManager.
			return new HttpRequest().banneradvertise(accountModule.getUserInfoId(), adid, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			try {
				// A toast appears only when the reply carries val1, and any parsing error is
				// ignored silently.
				if (receivedData.has("val1")){
					mainCompActivity.showToast("您已获得"+receivedData.getString("val1") + "蜂币奖励！");
				}
			} catch (Exception e) {
			}	
		}
	}
		
	
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Kept as a field, not a local, because the recharge button's listener reads it after
	 * processReceivedData has returned; it starts as "0".
	 */
	private String val1 = "0";

	private class SyncTaskgetUserCompInfo extends DinoSyncTask {

		public SyncTaskgetUserCompInfo(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			// Uses the ids from the current login record rather than the compInfoId field read in
			// onCreateView.
			return new HttpRequest().getUserCompInfo(accountModule.getCurrentLogin().sCompInfoId,accountModule.getCurrentLogin().sUserInfoId, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {

			String val2 = "";
			// Read outside the try, so a reply without val1 throws out of processReceivedData
			// before any dialog or navigation.
			val1 = receivedData.getString("val1");
			try {
				// val2 is read before state, so when val2 is missing the state update is skipped
				// too and the recharge message is empty.
				val2 = receivedData.getString("val2");
				accountModule.getCurrentLogin().sState = receivedData.getString("state");
			} catch (Exception e) {
			}
			
			// For example, val1 "0" with a state other than "10B" opens PostJobActivity, while
			// val1 "50" shows the val2 text with a recharge button.
			if("0".equals(val1))
			{
				// This state may have just been refreshed from the reply above, so a company that
				// left "10B" goes straight to posting.
				if ("10B".equals(accountModule.getCurrentLogin().sState)) {
					AlertDialog.Builder mDialog = new AlertDialog.Builder(mainCompActivity);
					mDialog.setTitle(R.string.home_guest_title);
					mDialog.setMessage(getString(R.string.home_comp_message));
					mDialog.setNeutralButton(R.string.home_guest_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
	
					mDialog.setPositiveButton(R.string.home_guest_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityFun.SwitchTo(mainCompActivity, UpdateCompActivity.class);
	
						}
					});
	
					mDialog.show();
	
				} else {
					Intent intent = new Intent(mainCompActivity,PostJobActivity.class);
					startActivity(intent);
				}
			}
			else
			{
				AlertDialog.Builder builder = new Builder(mainCompActivity);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(val2);
				builder.setPositiveButton("充值",
						new Dialog.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.setClass(mainCompActivity, CompPay.class);
								// Passes val1 unchanged as the "money" extra, so a reply of "50"
								// gives CompPay the string "50".
								intent.putExtra("money", val1);
								mainCompActivity.startActivity(intent);
								
							}

				});
				builder.setNegativeButton("取消", new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				
				});
				builder.show();
				
			}
		}

	}
}
