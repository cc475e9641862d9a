/*
 * Shows the details of a job the student has already applied to, and lets them withdraw or
 * resubmit the application, see the workplace on a map, plan a route to it and share the job.
 * onCreate parses the job JSON passed in the Intent into mJobInfo. initView then fills the labels,
 * starts an asynchronous geocode of the work address and builds the share panel. The geocode
 * callback stores the coordinates that the route button later needs. Both application buttons send
 * the same request through background tasks; the state and applytype fields, set just before each
 * task starts, decide which action the server performs.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.umeng.share.ShareView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.AMapUtil;
import dino.JianZhi.map.RouteActivity;
import dino.JianZhi.map.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 学生端查看是否已经报名的岗位详情
 */
public class UserJobDetailYbm extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Filled once from the Intent extra in onCreate; every later display, share text and request
	 * reads from it.
	 */
	private JobInfo mJobInfo = new JobInfo();
	/**
	 * Passed to UserUpdateDetail when a user without a resume chooses to create one; only
	 * workerName is set, from the shared CallEntry.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private ConfigManager mConfigManager;
	private static final String USER_ACCOUNT = "USER_ACCOUNT";
	private AMap aMap;
	private MapView mapView;
	private GeocodeSearch geocoderSearch;
	/**
	 * Job-site coordinates as decimal strings, written only by onGeocodeSearched; null until a
	 * geocode succeeds, or again when it returns no match.
	 */
	private String Longitude, Latitude;
	private String workaddr;
	/**
	 * Only printed in getLatlon; the query itself uses the logged-in account's city code.
	 */
	private String citycode = "0591";
	/**
	 * Application status sent with each request: "10R" for a withdrawal, "10A" for a submission.
	 */
	private String state="10A";
	/**
	 * Sent with each request; the resubmit path sets it to "2", and a withdrawal sends whatever
	 * value it currently holds.
	 */
	private String applytype="1";
	/**
	 * Holds the server's reply to a submission: "0" means success, and any other value is passed
	 * to the payment screen as the amount.
	 */
	private String val1="0";
	private TextView tvPoint,tvJobSethod;
	private Marker geoMarker;
	private LinearLayout addr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_jobdetailybm);
		accountModule = AccountManager.getInstance(context);

		// getFromJson returns 0 on success; any other value closes the screen before the map or
		// views are set up.
		String jobString = getDefaultExtraString();
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			// 获取地图控件引用
			mapView = (MapView) findViewById(R.id.map);
			// The map view must receive onCreate with the saved state before getMap is called in
			// initView.
			mapView.onCreate(savedInstanceState);// 地图控件随 Activity 创建
			initView();
		}

	}

	private View.OnClickListener clickNext = new View.OnClickListener() {// 取消报名
		@Override
		public void onClick(View v) {
			// Set before the task starts because the request reads this field. The submit path
			// sets it back to "10A".
			state="10R";
			SyncTaskiCommitOrder2 task = new SyncTaskiCommitOrder2(context, R.string.proc_get_compinfo,
					progressDialog);
			task.excute();
		}
	};
	private View.OnClickListener clickNext2 = new View.OnClickListener() {// 继续报名（提交简历）
		@Override
		public void onClick(View v) {
			// A user with no resume id is offered the profile editor instead of a request being
			// sent.
			if (CallEntry.getInstance().resumeid==null||"".equals(CallEntry.getInstance().resumeid)) {
				//访客进入报名跳转页面
				AlertDialog.Builder mDialog = new AlertDialog.Builder(UserJobDetailYbm.this);
				mDialog.setTitle(R.string.home_guest_title);
				mDialog.setMessage(getString(R.string.home_guest_message));
				mDialog.setNegativeButton(R.string.home_guest_no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                            int which) {
                            dialog.dismiss();
                        }
                    });
				mDialog.setPositiveButton(R.string.home_guest_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switchToTargetWithData(
								UserUpdateDetail.class, mWorkerInfo);
					}
				});
				mDialog.show();
				
			}else {
				// Both fields are set before the task is built, because doInBackground reads them
				// when it runs.
				applytype="2";
				state="10A";
				SyncTaskiCommitOrder task = new SyncTaskiCommitOrder(context, R.string.proc_get_compinfo,
						progressDialog);
				task.excute();
			}
		}
	};
	private View.OnClickListener clickNext3 = new View.OnClickListener() {// 地址查询
		@Override
		public void onClick(View v) {
			// Requires both the geocoded job coordinates and the user's stored coordinates,
			// non-null and non-empty. Only the job coordinates and address are passed on to
			// RouteActivity.
			if (Longitude == null || Latitude == null
					|| accountModule.getCurrentLogin().sLatitude == null	
					|| accountModule.getCurrentLogin().sLongitude == null
					|| "".equals(Longitude) || "".equals(Latitude)||"".equals(accountModule.getCurrentLogin().sLatitude)
					||"".equals(accountModule.getCurrentLogin().sLongitude)) {
				showToast("地址不全，无法查询！");
			} else {

				Intent intent = new Intent();
				intent.setClass(context, RouteActivity.class);
				intent.putExtra("workaddr", workaddr);
				intent.putExtra("Longitude", Longitude);
				intent.putExtra("Latitude", Latitude);
				context.startActivity(intent);
			}

		}
	};
	private View.OnClickListener clickNext4 = new View.OnClickListener() {// 分享岗位
		@Override
		public void onClick(View v) {
			// Records the share mode and task id in the shared CallEntry before opening the share
			// panel, so that code outside this screen can tell what was shared.
			CallEntry.getInstance().wxflag = 2;
			CallEntry.getInstance().sharetaskid = mJobInfo.taskId;
			mController.openShare(UserJobDetailYbm.this, false);
		}
	};
	private TextView iiJobName, iiJobMoney, iiJobPersonNum, iiJobApplyNum,iiXsMoney,
			iiJobPayMethod, iiJobDate, iiJobTime, iiJobAddr, iiJobDetail,
			iiJobComp, iiCompName, tvJobType;

	/**
	 * 初始化View
	 */
	private void initView() {
		initTitle("岗位详情");
		initServiceBack(0);
		initServiceBackClick(null);
		addr=(LinearLayout) findViewById(R.id.addr);
		iiJobName = (TextView) findViewById(R.id.iiJobName);
		iiJobMoney = (TextView) findViewById(R.id.iiJobMoney);
		iiXsMoney = (TextView) findViewById(R.id.tvXsMoney);
		iiJobPersonNum = (TextView) findViewById(R.id.iiJobPersonNum);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		iiJobPayMethod = (TextView) findViewById(R.id.iiJobPayMethod);
		iiJobDate = (TextView) findViewById(R.id.iiJobDate);
		iiJobTime = (TextView) findViewById(R.id.iiJobTime);
		iiJobAddr = (TextView) findViewById(R.id.iiJobAddr);
		iiJobDetail = (TextView) findViewById(R.id.iiJobDetail);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		tvJobType = (TextView) findViewById(R.id.tvJobType);
		tvJobSethod=(TextView) findViewById(R.id.tvJobSethod);
		tvPoint=(TextView) findViewById(R.id.tvPoint);
		iiCompName = (TextView) findViewById(R.id.iiCompName);
		getTextView(R.id.tvNext, clickNext);// 取消报名
		getTextView(R.id.tvNext2, clickNext2);// 继续报名（提交简历）
		addr.setOnClickListener(clickNext3);// 地址查询
		iiJobName.setText(mJobInfo.taskName);
		iiJobMoney.setText(String.valueOf(mJobInfo.money) + mJobInfo.unit);
		iiXsMoney.setText(String.valueOf(mJobInfo.xsmoney)+ "元");
		iiJobPersonNum.setText(mJobInfo.recruitment + "人/");
		iiJobApplyNum.setText(String.valueOf(mJobInfo.applyNum) + "人");
		iiJobPayMethod.setText("" + mJobInfo.settlementPeriodName);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		// Assumes both dates are at least 10 characters, with year, month and day at offsets 0–4,
		// 5–7 and 8–10. It prints them as "yyyy.MM.dd ~yyyy.MM.dd"; a shorter string throws
		// StringIndexOutOfBoundsException.
		iiJobDate.setText(mJobInfo.startDate.substring(0, 4) + "."
				+ mJobInfo.startDate.substring(5, 7) + "."
				+ mJobInfo.startDate.substring(8, 10) + " ~"
				+ mJobInfo.endDate.substring(0, 4) + "."
				+ mJobInfo.endDate.substring(5, 7) + "."
				+ mJobInfo.endDate.substring(8, 10)

		);

		// Takes characters 0–4 as the start time and 10–15 as the end time, so workHours must be
		// at least 16 characters long.
		iiJobTime.setText(mJobInfo.workHours.substring(0, 5) + "~"
				+ mJobInfo.workHours.substring(10, 16));

		iiJobAddr.setText(mJobInfo.workPlace);
		workaddr = mJobInfo.workPlace;
		// The geocoder listener and the marker must exist before getLatlon runs, because
		// onGeocodeSearched uses both.
		aMap = mapView.getMap();
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		geoMarker = aMap.addMarker(new MarkerOptions());
		getLatlon(workaddr);
		iiJobDetail.setText("" + mJobInfo.taskDesc);
		iiCompName.setText(mJobInfo.compname);
		tvJobType.setText(mJobInfo.taskTypeName);
		//蜂币
		tvPoint.setText(String.valueOf(mJobInfo.point)+"蜂币");
		//岗位类型
		if ("兼职".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);		
			((TextView) findViewById(R.id.tvJobSethod)).setText("兼职");
		}else if ("全职".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
			((TextView) findViewById(R.id.tvJobSethod)).setText("全职");
		}else if ("实习".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
			((TextView) findViewById(R.id.tvJobSethod)).setText("实习");
		}else if ("猎头".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
			((TextView) findViewById(R.id.tvJobSethod)).setText("猎头");
		}
		
		// 微信分享
		mConfigManager = new ConfigManager(this);
		// The masked number appears in the visible share text, while the link carries the full
		// unmasked account as its phone parameter.
		String account = mConfigManager.getString(USER_ACCOUNT);
		String phone = getStarString(account, 3, 7);
		String content = phone + "邀请您报名" + mJobInfo.taskName + "（工资："
				+ mJobInfo.money + mJobInfo.unit + "），高薪兼职为您量身定制！";
		String url = CallEntry.getInstance().stuurl+ "?phone="
				+ account;
		// This name travels with mWorkerInfo to UserUpdateDetail if the guest dialog is confirmed.
		mWorkerInfo.workerName = CallEntry.getInstance().resumename;
		@SuppressWarnings("unused")
		ShareView mShareView = new ShareView(this, this, mController, url,
				content);
	}

	
	/**
	 * 隐藏掉电话号码
	 */
	private static String getStarString(String content, int begin, int end) {

		// Masks the characters from begin up to end (exclusive). It returns the input unchanged if
		// it is null, if begin or end is out of range, or if begin >= end. Because end must be
		// strictly less than the length, a 7-character string with end 7 is not masked. For
		// example, "abcdefghijk" with begin 3 and end 7 becomes "abc****hijk".
		if (content == null || begin >= content.length() || begin < 0) {
			return content;
		}
		if (end >= content.length() || end < 0) {
			return content;
		}
		if (begin >= end) {
			return content;
		}
		String starStr = "";
		for (int i = begin; i < end; i++) {
			starStr = starStr + "*";
		}
		content = content.substring(0, begin) + starStr
				+ content.substring(end, content.length());

		return content;
	}

	/**
	 * SSO授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the share SDK's single-sign-on handler when one is registered for
		// this request code. Other request codes fall through with no effect.
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * 获取报名学生姓名
	 */
	@SuppressWarnings("unused")
	private class SyncTaskSelectApplyUser extends DinoSyncTask {
		public SyncTaskSelectApplyUser(Context context, int msgid,
				MyProgressDialog progress) {
			super(context, msgid, progress);
		}

		@Override
		protected Integer doInBackground() {
			// Fetches the applicants for this task; processReceivedData fills mWorkerInfos and
			// discards the total count.
			return new HttpRequest().selectApplyUser(mJobInfo.taskId,
					"", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer totalNum = new StringBuffer();
			if (receivedData != null) {
				MainPro.getWorkersFromJson(receivedData, mWorkerInfos,
						totalNum);
			}
		}
	}
   //报名
	private class SyncTaskiCommitOrder extends DinoSyncTask {

		public SyncTaskiCommitOrder(Context context, int msgid,
				MyProgressDialog progress) {
			super(context, msgid, progress);
		}

		@Override
		protected Integer doInBackground() {
			// Sends the application id with the current state and applytype, which clickNext2 sets
			// to "2" and "10A" before starting this task.
			return new HttpRequest().iSemployUserYbm(
					mJobInfo.usertaskid, state,applytype,receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			 // Expects a non-null response that contains "val1"; getString throws JSONException if
			 // the key is missing.
			 val1 = receivedData.getString("val1");
			 if ("0".equals(val1)) {
				 // 报名完成提示
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
							  builder.setTitle("提示");
							  builder.setCancelable(true);
							  builder.setMessage(R.string.updateaply_finish);
							  builder.setPositiveButton("查看我的报名", new DialogInterface.OnClickListener() {
						        @Override
						        public void onClick(DialogInterface dialog, int which) {	
						        	dialog.dismiss();  
						            // Goes to the list of the user's applications and closes this
						            // screen, so back navigation does not return here.
						            Intent mIntent = new Intent(UserJobDetailYbm.this,UserJobCenterYsq.class);
									startActivity(mIntent);
									finish();
						        }
						    
						    });
							  builder.setNegativeButton("返回岗位列表", new DialogInterface.OnClickListener() {
							  @Override
							  public void onClick(DialogInterface dialog, int which) {	
								  dialog.dismiss();  
								  finish();
							  }  
							});
						    //创建出整个Dialog
						    builder.show();
			}else {
				// 需充值提示
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
					  builder.setTitle("提示");
					  builder.setCancelable(true);
					  builder.setMessage(R.string.updateaply_pay);
					  builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
			          @Override
			          public void onClick(DialogInterface dialog, int which) {	
			        	dialog.dismiss(); 
			        	Intent intent = new Intent();
						intent.setClass(context, UserPay.class);
						// The server's non-zero val1 is passed through unchanged as the amount to
						// pay.
						intent.putExtra("money", val1);
						context.startActivity(intent);
			          }
			      
			      });
					  builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface dialog, int which) {	
						  dialog.dismiss(); 
					  }
				        
				    });
			    //创建出整个Dialog
			    builder.show();
			}
		
		}
	}
   //取消报名
	private class SyncTaskiCommitOrder2 extends DinoSyncTask {

		public SyncTaskiCommitOrder2(Context context, int msgid,
				MyProgressDialog progress) {
			super(context, msgid, progress);
		}

		@Override
		protected Integer doInBackground() {
			// Same endpoint as submission; clickNext has set state to "10R" beforehand.
			return new HttpRequest().iSemployUserYbm(
					mJobInfo.usertaskid, state,applytype,receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Reports success and closes the screen for any response that reaches this method; the
			// response content is not inspected.
			showToast("已取消报名");
			UserJobDetailYbm.this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs each lifecycle call forwarded so that it can pause and resume
		// rendering with the activity.
		mapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map keep its own state across recreation; that state is restored through
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// mapView stays null when onCreate finishes early after a parse failure, so this check
		// avoids a NullPointerException on destroy.
		if (mapView != null) {
			mapView.onDestroy();
		}

	}

	public void getLatlon(String name) {
		// The dialog shown here is dismissed in onGeocodeSearched, whatever the result code.
		progressDialog.show();
		System.out.println("name:" + name + "citycode:" + citycode);
		GeocodeQuery query = new GeocodeQuery(name, accountModule.getCurrentLogin().sCitycode);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
		// Returns at once; the result arrives later in onGeocodeSearched, and until then Longitude
		// and Latitude stay null.
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// 1000 is the success code the result is compared with here; other codes are passed to
		// ToastUtil.showerror and leave the stored coordinates as they were.
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used: the camera zooms to level 15 on it, the marker
				// moves there, and its coordinates are saved for the route button.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));

				Latitude =String.valueOf( address.getLatLonPoint().getLatitude());
				Longitude = String.valueOf(address.getLatLonPoint().getLongitude());
				System.out.println("Longitude:" + Longitude);
				System.out.println("Latitude:" + Latitude);
			} else {
				// A successful search with no matches clears the coordinates, so the route button
				// reports the address as incomplete.
				Latitude = null;
				Longitude = null;
			}
		} else {
			ToastUtil.showerror(this, rCode);
		}
	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

}
