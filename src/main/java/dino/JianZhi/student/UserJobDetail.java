/*
 * Displays one job posting passed to the activity as a JSON extra and lets a student apply for it,
 * share it or open a route to its work place. onCreate parses the extra into mJobInfo and finishes
 * at once if parsing fails; otherwise it prepares the MapView and initView fills every label from
 * mJobInfo and builds the share link. Applying runs through clickNext2's dialogs, which set
 * applytype and then start SyncTaskiCommitOrder; its reply either confirms the application or
 * offers the recharge screen. Geocoding results stored in Latitude and Longitude feed the route
 * button, and the lifecycle overrides forward to the MapView.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.squareup.picasso.Picasso;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implementing OnGeocodeSearchListener is what routes asynchronous geocode replies into
 * onGeocodeSearched and onRegeocodeSearched.
 */
public class UserJobDetail extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Filled from the intent extra in onCreate; the labels, share text and every request below
	 * read from this one instance.
	 */
	private JobInfo mJobInfo = new JobInfo();
	private AMap aMap;
	private MapView mapView;
	private GeocodeSearch geocoderSearch;
	private Marker geoMarker;
	private TextView iiJobName, iiJobMoney, iiJobPersonNum, iiJobPayMethod,
			iiJobDate, iiJobTime, iiJobAddr, iiJobDetail, iiJobComp,
			iiJobApplyNum, iiCompName, tvJobType, tvJobSethod, tvPoint,iiXsMoney;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>(); // 显示报名信息列表
	/**
	 * The same service instance opens the share panel in clickNext4 and resolves single sign-on
	 * results in onActivityResult.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private LinearLayout addr;
	/**
	 * Only printed in getLatlon; the geocode query itself uses the city code of the current login.
	 */
	private String citycode = "0591";
	/**
	 * Longitude and Latitude are set as strings by onGeocodeSearched and reset to null when no
	 * address matches; clickNext3 refuses to route while either is null or empty.
	 */
	private String Longitude;
	private String Latitude;
	private ConfigManager mConfigManager;
	/**
	 * Every path that starts SyncTaskiCommitOrder overwrites this first, because the task reads it
	 * in doInBackground.
	 */
	private String applytype = "1";// 报名方式 1履约报名 2普通报名
	/**
	 * Written from the commit reply: "0" means the application went through, any other value is
	 * passed to UserPay under the key money.
	 */
	private String val1 = "0";
	private String workaddr;;
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens JobRefeeDetail with the same job object.
			switchToTargetWithData(JobRefeeDetail.class, mJobInfo);
		}
	};
	private static final String USER_ACCOUNT = "USER_ACCOUNT";

	DialogInterface.OnClickListener specialEnrollPositiveListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Set before the task is created so its doInBackground sends "1".
			applytype = "1";// 特殊报名
			new SyncTaskiCommitOrder(context, R.string.proc_get_compinfo,
					progressDialog).excute();

		}
	};

	DialogInterface.OnClickListener specialEnrollNegativeListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();// 我再想想的事件
		}
	};

	private View.OnClickListener clickNext2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A null or empty resume id counts as having no resume, so the user is offered the
			// profile screen instead of an application.
			if (CallEntry.getInstance().resumeid == null
					|| "".equals(CallEntry.getInstance().resumeid)) {
				AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
				mDialog.setTitle(R.string.home_guest_title);

				mDialog.setMessage(getString(R.string.home_guest_message));
				mDialog.setNegativeButton(R.string.home_guest_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				mDialog.setPositiveButton(R.string.home_guest_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Passes the field mWorkerInfo, which this activity never fills,
								// to the profile editor.
								switchToTargetWithData(UserUpdateDetail.class,
										mWorkerInfo);

							}
						});
				mDialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(R.string.updateaply_is_new);
				builder.setPositiveButton("履约报名",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								// The 履约 choice needs a second confirmation; the commit only
								// starts from specialEnrollPositiveListener.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
								builder.setTitle("履约报名");
								builder.setCancelable(true);
								builder.setMessage(R.string.updateaply_is_des);
								builder.setPositiveButton("确认报名",
										specialEnrollPositiveListener);
								builder.setNegativeButton("我再想想",
										specialEnrollNegativeListener);
								builder.show();

							}
						});
				builder.setNegativeButton("我再想想",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNeutralButton("普通报名",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Normal application commits straight away with applytype "2".
								applytype = "2";
								new SyncTaskiCommitOrder(context,
										R.string.proc_get_compinfo,
										progressDialog).excute();
								dialog.dismiss();
							}
						});
				builder.show();
			}
		}
	};
	private View.OnClickListener clickNext3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Routing needs both the job's geocoded coordinates and the user's saved coordinates;
			// an empty string is treated the same as null.
			if (Longitude == null || Latitude == null
					|| accountModule.getCurrentLogin().sLatitude == null
					|| accountModule.getCurrentLogin().sLongitude == null
					|| "".equals(Longitude) || "".equals(Latitude)
					|| "".equals(accountModule.getCurrentLogin().sLatitude)
					|| "".equals(accountModule.getCurrentLogin().sLongitude)) {
				showToast("地址不全，无法查询！");
			} else {
				Intent intent = new Intent();
				intent.setClass(context, RouteActivity.class);
				// Only the job's address and coordinates are passed; RouteActivity gets the user's
				// position elsewhere.
				intent.putExtra("workaddr", workaddr);
				intent.putExtra("Longitude", Longitude);
				intent.putExtra("Latitude", Latitude);
				UserJobDetail.this.context.startActivity(intent);
			}

		}
	};

	private View.OnClickListener clickNext4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Records the flag and task id on the CallEntry singleton before the share panel
			// opens.
			CallEntry.getInstance().wxflag = 2;
			CallEntry.getInstance().sharetaskid = mJobInfo.taskId;
			mController.openShare(UserJobDetail.this, false);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_jobdetail);
		accountModule = AccountManager.getInstance(context);
		String jobString = this.getDefaultExtraString();
		// getFromJson returns 0 on success; any other result shows an error and finishes before
		// mapView is assigned, so onDestroy must null-check it.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			mapView = (MapView) findViewById(R.id.map);
			// The MapView needs onCreate with the saved state before use; the later lifecycle
			// overrides keep it in step with the activity.
			mapView.onCreate(savedInstanceState);// 此方法必须重写
			initView();
		}
	}

	/**
	 * -1 means the credit score is not known yet; SyncTaskqryCreditPoint replaces it when the
	 * reply carries creditPoint.
	 */
	private int point = -1;

	@SuppressWarnings("deprecation")
	private void initView() {
		this.initTitle("岗位详情");
		this.initServiceBack(0);
		this.initServiceBackClick(null);
		addr = (LinearLayout) findViewById(R.id.addr);
		iiJobName = (TextView) findViewById(R.id.iiJobName);

		this.iiJobMoney = (TextView) findViewById(R.id.iiJobMoney);
		this.iiXsMoney=(TextView) findViewById(R.id.tvXsMoney);
		iiJobPersonNum = (TextView) findViewById(R.id.iiJobPersonNum);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		iiJobPayMethod = (TextView) findViewById(R.id.iiJobPayMethod);
		iiJobDate = (TextView) findViewById(R.id.iiJobDate);
		iiJobTime = (TextView) findViewById(R.id.iiJobTime);
		iiJobAddr = (TextView) findViewById(R.id.iiJobAddr);
		iiJobDetail = (TextView) findViewById(R.id.iiJobDetail);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		tvJobType = (TextView) findViewById(R.id.tvJobType);
		tvJobSethod = (TextView) findViewById(R.id.tvJobSethod);
		tvPoint = (TextView) findViewById(R.id.tvPoint);
		iiCompName = (TextView) findViewById(R.id.iiCompName);
		this.getTextView(R.id.tvNext, clickNext);
		this.getTextView(R.id.tvNext2, clickNext2);
		this.getTextView(R.id.tvNextShare, clickNext4);

		iiJobName.setText(mJobInfo.taskName);
		// 企业logo显示
		ImageView ivJobSethod = (ImageView) findViewById(R.id.iv_jobSethod);
		String compicon = mJobInfo.compicon;// 企业logo地址
		if (compicon != null) {
			// The tag is set to the URL just before the check below, so the Picasso load runs
			// whenever compicon is non-empty.
			ivJobSethod.setTag(compicon);
		}

		// The default icon is set first so it stays when there is no logo; Picasso also shows it
		// while loading and on error.
		ivJobSethod.setImageResource(R.drawable.icon);// 企业没有logo显示sys默认文件

		if (compicon != null && !compicon.equals("")) {
			if (ivJobSethod.getTag() != null && compicon.equals(ivJobSethod.getTag())) {
				String url = compicon;
				Picasso.with(this).load(url).placeholder(R.drawable.icon).error(R.drawable.icon).into(ivJobSethod);
			}
		}
		this.iiJobMoney.setText(String.valueOf(mJobInfo.money)
				+ mJobInfo.unit);
		this.iiXsMoney.setText(String.valueOf(mJobInfo.xsmoney)
				+ "元");

		// The recruitment count ends with "人/" so it reads before the apply count, for example
		// "5人/" followed by "3人".
		iiJobPersonNum.setText(((mJobInfo
				.recruitment + "人")+"/"));
		iiJobApplyNum
				.setText(String.valueOf(mJobInfo.applyNum) + "人");
		iiJobPayMethod.setText("" + mJobInfo.settlementPeriodName);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Both dates must be at least 10 characters in yyyy-MM-dd layout; characters 0-3, 5-6 and
		// 8-9 are joined with dots, so yyyy-MM-dd becomes yyyy.MM.dd. A shorter string throws
		// StringIndexOutOfBoundsException.
		iiJobDate.setText(mJobInfo.startDate.substring(0, 4) + "."
				+ mJobInfo.startDate.substring(5, 7) + "."
				+ mJobInfo.startDate.substring(8, 10) + " ~"
				+ mJobInfo.endDate.substring(0, 4) + "."
				+ mJobInfo.endDate.substring(5, 7) + "."
				+ mJobInfo.endDate.substring(8, 10));
		// Shows characters 0-4 and 10-15 of workHours joined by "~", so the string must be at
		// least 16 characters long.
		iiJobTime.setText(mJobInfo.workHours.substring(0, 5) + "~"
				+ mJobInfo.workHours.substring(10, 16));
		iiJobAddr.setText(mJobInfo.workPlace);
		// Kept for the route intent in clickNext3.
		workaddr = mJobInfo.workPlace;
		iiJobDetail.setText("" + mJobInfo.taskDesc);
		iiCompName.setText(mJobInfo.compname);
		tvJobType.setText(mJobInfo.taskTypeName);
		tvPoint.setText(String.valueOf(mJobInfo.point) + "蜂币");
		// The badge is chosen by exact match on the property name; any other value leaves the
		// layout's default for tvJobSethod.
		if ("兼职".equals(mJobInfo.taskPropertyName)) {
			((TextView) this.findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list1);
			((TextView) this.findViewById(R.id.tvJobSethod)).setText("兼职");
		} else if ("全职".equals(mJobInfo.taskPropertyName)) {
			((TextView) this.findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list2);
			((TextView) this.findViewById(R.id.tvJobSethod)).setText("全职");
		} else if ("实习".equals(mJobInfo.taskPropertyName)) {
			((TextView) this.findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list3);
			((TextView) this.findViewById(R.id.tvJobSethod)).setText("实习");
		} else if ("猎头".equals(mJobInfo.taskPropertyName)) {
			((TextView) this.findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list5);
			((TextView) this.findViewById(R.id.tvJobSethod)).setText("猎头");
		}

		// 分享(开始)
		mConfigManager = new ConfigManager(this);
		// 获取 登录账号（手机号）
		String account = mConfigManager.getString(USER_ACCOUNT);

		// The masked string this returns is not stored; the share link below uses the account as
		// read.
		getStarString(account, 3, 7);
		String tiel = mJobInfo.taskPropertyName
				+ "：" + mJobInfo.taskName + "（" + mJobInfo.money + mJobInfo.unit + "）,名额有限，报名从速！";
		CallEntry.getInstance();
		// The share link carries the stored account as phone and the job's taskId as taskid query
		// parameters.
		String getJoburl = CallEntry.joburl + "?phone="+account+"&taskid=" + mJobInfo.taskId;
		// ShareView is given the controller, link, description and the title built above; the
		// object itself is not kept.
		new ShareView(UserJobDetail.this,
				UserJobDetail.this, mController, getJoburl,
				"找工作上小蜂找事，兼职，实习，全职，猎头更多高薪职位等您来抢！", tiel);

	}

	/**
	 * 电话号码用*替代
	 * @param content 要处理的字符串
	 * @param begin 开始替换位置
	 * @param end 结束替换位置
	 * @return  用*代替部分字符后的字符串
	 */
		private static String getStarString(String content, int begin, int end){
			// The string is returned unchanged when it is null, when begin or end falls outside
			// 0..length-1, or when begin >= end. Because end must stay below the length, the last
			// character can never be masked.
			if(content == null || begin >= content.length() || begin < 0){
				return content;
			}
			if(end >= content.length() || end < 0){
				return content;
			}
			if(begin >= end){
				return content;
			}

			// Example: content "abcdefghijk", begin 3, end 7 builds "****" and returns "abc" +
			// "****" + "hijk" = "abc****hijk".
			String starStr = "";
			for(int i = begin; i < end; i++){

				starStr = starStr + "*";
			}
			content = content.substring(0,begin)+starStr+content.substring(end,content.length());
			return content;

		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share SDK registers an SSO handler per request code; a null handler means this
		// result is not one of its authorisation replies.
		super.onActivityResult(requestCode, resultCode, data);

		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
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
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mapView is null when onCreate finished early after a failed parse.
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * 开始进行经纬度转换
	 */
	public void getLatlon(final String name) {
		// The progress dialog opened here is dismissed in onGeocodeSearched, which the SDK calls
		// when the query finishes.
		progressDialog.show();
		System.out.println("name:" + name + "citycode:" + citycode);
		GeocodeQuery query = new GeocodeQuery(name,
				accountModule.getCurrentLogin().sCitycode);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		// Uses the geocoderSearch field, and the result arrives through the listener, not as a
		// return value.
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// 1000 is taken as success; any other code is shown through ToastUtil.showerror and leaves
		// the stored coordinates unchanged.
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used; the camera zooms to level 15 on it and the marker
				// moves there.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));// 设置当前地图显示为当前位置

				geoMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
				Latitude = String.valueOf(address.getLatLonPoint()
						.getLatitude());
				Longitude = String.valueOf(address.getLatLonPoint()
						.getLongitude());
				System.out.println("Longitude:" + Longitude);
				System.out.println("Latitude:" + Latitude);
			} else {

				// No match clears both coordinates so clickNext3 reports the address as
				// incomplete.
				Latitude = null;
				Longitude = null;
			}
		} else {
			ToastUtil.showerror(this, rCode);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

	}

	// 得到图片
	private Bitmap getHttpBitmap(String url) {
		// Downloads synchronously on the calling thread; on the main thread Android blocks the
		// network call, so it must run in the background.
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();

			// Only the connect timeout is set (6000 ms); any exception, including a failed decode,
			// is printed and null is returned.
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 查询报名人员

	private class SyncTaskSelectApplyUser extends DinoSyncTask {

		public SyncTaskSelectApplyUser(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().selectApplyUser(mJobInfo.taskId, "",
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			// The total filled by getWorkersFromJson is not read afterwards.
			StringBuffer total = new StringBuffer();
			if (receivedData != null) {
				MainPro.getWorkersFromJson(receivedData,
						mWorkerInfos, total);
			}
		}
	}

	// 提交报名

	private class SyncTaskiCommitOrder extends DinoSyncTask {
		public SyncTaskiCommitOrder(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().commitorder(
					accountModule.getUserInfoId(), mJobInfo.taskId, applytype,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			String val2="";
			// val1 is required: getString throws JSONException when it is missing, which leaves
			// processReceivedData before any dialog appears.
			val1 = receivedData.getString("val1");
			// val2 不存在时忽略
			try{
				// val2 is optional and stays empty when absent; it becomes the failure dialog's
				// message.
				val2 = receivedData.getString("val2");
			}catch(Exception e){
				
			}
			// "0" means the application was accepted; both buttons finish this activity, and one
			// first opens UserJobCenterYsq.
			if ("0".equals(val1)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UserJobDetail.this.context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(R.string.updateaply_finish);
				builder.setPositiveButton("查看我的报名",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(UserJobDetail.this,
										UserJobCenterYsq.class);
								UserJobDetail.this.startActivity(intent);
								UserJobDetail.this.finish();
							}
						});
				builder.setNegativeButton("返回岗位列表",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								UserJobDetail.this.finish();
							}
						});
				builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(UserJobDetail.this.context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(val2);
				// Any other val1 offers UserPay with val1 under the extra key money; cancelling
				// keeps this screen open.
				builder.setPositiveButton("充值",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.setClass(UserJobDetail.this.context, UserPay.class);
								intent.putExtra("money", val1);
								UserJobDetail.this.context.startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		}
	}
	
	
	
	// 查询信用分

			private class SyncTaskqryCreditPoint extends DinoSyncTask {
				public SyncTaskqryCreditPoint(Context context, int msgid, MyProgressDialog progressDialog) {
					super(context, msgid, progressDialog);
				}
				@Override
				protected Integer doInBackground() {
					return new HttpRequest().qryCreditPoint(accountModule.getUserInfoId(),"0",receive);

				}
				@Override
				protected void processReceivedData(JSONObject receivedData) throws Exception {
				    // A missing key skips the update silently; a bad number shows a toast and
				    // leaves point at its previous value.
				    try{
				    	
				    	if(receivedData.has("creditPoint")){
				    		point = Integer.parseInt(receivedData.getString("creditPoint").toString());
					    }
				    	
				    }catch(Exception e){
				    	ToastUtil.show(UserJobDetail.this.context, "获取信用分失败");
				    }
				    // Threshold example: point 400 is at least 350, so applytype becomes "2" and
				    // the commit starts; point 200 only shows the message, with no commit.
				    int systemPoint=350;//系统规定 分数
				    // point still -1 means no score was ever read, so neither the commit nor the
				    // message happens.
				    if(point != -1){
				    	if(point >= systemPoint){
							applytype = "2";
							new SyncTaskiCommitOrder(UserJobDetail.this.context, R.string.proc_get_compinfo, UserJobDetail.this.progressDialog).excute();
				    	}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(UserJobDetail.this.context);
							builder.setTitle("提示");
							builder.setCancelable(true);
							String msg="当前信用分为"+point+",放鸽子将会影响你的信用分和报名方式，信用分低于"+systemPoint+"分仅支持履约报名，或选择赚信用分达"+systemPoint+"分进行普通报名哦!";
							builder.setMessage(msg);
							builder.show();
				    	}
						}
				}
			}
}
