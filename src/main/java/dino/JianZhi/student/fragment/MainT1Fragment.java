/*
 * Runs the student home tab: an advert carousel backed by lists shared through CallEntry, a paged
 * job list inside a scroll view, shortcut tiles, a city picker and a sign-in button. Each onResume
 * resets the paging cursor and the list, picks one of three panels (scrollView, view2, view3) from
 * CallEntry.isTaskTypeCfg and resumeid, may open another screen, then requests the first page and
 * posts an automatic sign-in. SyncTaskSelectJob builds a JobInfo filter using lasttaskid as the
 * cursor and the area code found by initProvinceDatas, and appends each page to mJobInfos. The
 * scroll listener, onResume and that task share jobFlag to keep page loads from overlapping, and
 * share foolflag to track whether the loading footer is attached.
 */
package dino.JianZhi.student.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.share.ShareView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Adapter.AdapterUserJobPiPei;
import dino.EasyPay.UI.CustomWidget.ImageCycleView;
import dino.EasyPay.UI.CustomWidget.ImageCycleView.ImageCycleViewListener;
import dino.EasyPay.UI.CustomWidget.MyListView;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.MyScrollView;
import dino.EasyPay.UI.CustomWidget.MyScrollView.OnScrollToBottomListener;
import dino.EasyPay.Wheel.CityModel;
import dino.EasyPay.Wheel.DistrictModel;
import dino.EasyPay.Wheel.ProvinceModel;
import dino.EasyPay.Wheel.XmlParserHandler;
import dino.JianZhi.MainStartActivity;
import dino.JianZhi.R;
import dino.JianZhi.area.CityList;
import dino.JianZhi.student.CustomJob;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserJobDetail;
import dino.JianZhi.student.UserUpdateDetail;
import dino.JianZhi.student.WebViewDetail;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainT1Fragment extends Fragment implements OnClickListener {

	private TextView btn_next5;
	protected ProgressDialog dialog;
	public AccountManager accountModule;
	private LinearLayout l1, l2, l3, l4;
	private LinearLayout ll1, ll2, ll3, ll4;
	private LinearLayout lll1, lll2, lll3, lll4;
	/**
	 * Passed unchanged as the payload when opening CustomJob or UserUpdateDetail; nothing in this
	 * class fills it in.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();// 简历
	private TextView tvarea;
	private ConfigManager mConfigManager;
	private MyScrollView scrollView;
	private LinearLayout view2;
	private LinearLayout view3;
	private MyListView lvRecord;
	private LinearLayout dzll21;
	private LinearLayout dzll22;
	private LinearLayout dzll23;
	private LinearLayout dzll31;
	private LinearLayout dzll32;
	private LinearLayout dzll33;
	private int lastVisibleIndex;

	private MainActivity mainActivity;

	private TextView noData;

	private View t1Layout;

	private ImageCycleView mAdView;

	/**
	 * These five lists are parallel and indexed by carousel position. init replaces them with
	 * CallEntry's lists, so they must all have the same length.
	 */
	public ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	private ArrayList<String> mImagePath = new ArrayList<String>();
	private ArrayList<String> mImageId = new ArrayList<String>();
	private ArrayList<String> mImageType = new ArrayList<String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Backing list for mAdapter. onResume swaps in a fresh list and each received page is appended
	 * to it.
	 */
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();

	/**
	 * Receives one page parsed by MainPro.getJobsFromJson. Its entries are copied onto mJobInfos,
	 * and its last entry supplies the next cursor.
	 */
	private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();

	private AdapterUserJobPiPei mAdapter;

	private JobInfo mSelectJob;
	private View footerView;

	/**
	 * Passed straight to ImageCycleView.setImageResources.
	 */
	public int stype = 1;

	/**
	 * Optional list filter: while null it is left off the request.
	 */
	private String taskProperty;

	/**
	 * Paging cursor holding the task id of the last job received; null asks for the first page.
	 */
	private String lasttaskid;

	private String settlementperiod;

	private String sortType;

	private final int MAXNUM = 1000;

	/**
	 * True while footerView is attached to lvRecord. Code that removes the footer clears it, and
	 * onResume re-adds the footer when it is false.
	 */
	private boolean foolflag = true;

	/**
	 * Set just before SyncTaskbanneradvertise starts and read by that task's doInBackground.
	 */
	private String adid;

	/**
	 * Optional filter; besides null, the value "00000" also means it is not sent.
	 */
	private String tasktype;

	private AMapLocationClient locationClient = null;

	private AMapLocationClientOption locationOption = new AMapLocationClientOption();

	private ProgressDialog progDialog = null;// 进度条

	/**
	 * True when scrolling to the bottom may start the next page load.
	 */
	private Boolean jobFlag = true;

	/**
	 * Share service that ShareView configures in init and that clickl3 opens.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		t1Layout = inflater.inflate(R.layout.main_t1_layout, container, false);
		init(t1Layout);
		// Must run after init, because init is what assigns mainActivity.
		dialog = new ProgressDialog(mainActivity);
		dialog.setCanceledOnTouchOutside(false);
		return t1Layout;
	}

	private void init(View v) {
		// The host must be a MainActivity, or this cast throws ClassCastException.
		mainActivity = (MainActivity) this.getActivity();
		accountModule = AccountManager.getInstance(mainActivity);
		tvarea = (TextView) v.findViewById(R.id.btn_next4);
		tvarea.setOnClickListener(clickAera);
		btn_next5 = (TextView) v.findViewById(R.id.btn_next5);
		btn_next5.setOnClickListener(clickBtnNext5);
		// Every time the view is created, the current login's city label is reset to the
		// placeholder text.
		accountModule.getCurrentLogin().sCityArea = "选择城市";
		l1 = (LinearLayout) v.findViewById(R.id.l1);
		l2 = (LinearLayout) v.findViewById(R.id.l2);
		l3 = (LinearLayout) v.findViewById(R.id.l3);
		l4 = (LinearLayout) v.findViewById(R.id.l4);

		ll1 = (LinearLayout) v.findViewById(R.id.ll1);
		ll2 = (LinearLayout) v.findViewById(R.id.ll2);
		ll3 = (LinearLayout) v.findViewById(R.id.ll3);
		ll4 = (LinearLayout) v.findViewById(R.id.ll4);

		lll1 = (LinearLayout) v.findViewById(R.id.lll1);
		lll2 = (LinearLayout) v.findViewById(R.id.lll2);
		lll3 = (LinearLayout) v.findViewById(R.id.lll3);
		lll4 = (LinearLayout) v.findViewById(R.id.lll4);

		// The three rows of tiles share the same four handlers, so each column behaves the same in
		// every row.
		l1.setOnClickListener(clickl1);
		l2.setOnClickListener(clickl2);
		l3.setOnClickListener(clickl3);
		l4.setOnClickListener(clickl4);

		ll1.setOnClickListener(clickl1);
		ll2.setOnClickListener(clickl2);
		ll3.setOnClickListener(clickl3);
		ll4.setOnClickListener(clickl4);

		lll1.setOnClickListener(clickl1);
		lll2.setOnClickListener(clickl2);
		lll3.setOnClickListener(clickl3);
		lll4.setOnClickListener(clickl4);

		noData = (TextView) v.findViewById(R.id.noData);
		// 广告
		mAdView = (ImageCycleView) v.findViewById(R.id.ad_view);
		// Assignment shares CallEntry's list objects rather than copying them, so the carousel and
		// the click handler read the same data.
		mImagePath = CallEntry.getInstance().mImagePath;
		mImageTitle = CallEntry.getInstance().mImageTitle;
		mImageUrl = CallEntry.getInstance().mImageUrl;
		mImageId = CallEntry.getInstance().mImageId;
		mImageType = CallEntry.getInstance().mImageType;
		// The carousel is filled only when there are titles. Any exception is swallowed, leaving
		// the carousel empty without stopping init.
		try {
			if (mImageTitle.size() != 0) {
				mAdView.setImageResources(mImagePath, mImageTitle,
						mAdCycleViewListener, stype);
			}
		} catch (Exception e) {

		}
		// 列表页面
		initViewRecord();

		// The adapter holds a list reference, so after onResume replaces mJobInfos it has to be
		// handed the new list again.
		mAdapter = new AdapterUserJobPiPei(mainActivity);
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		scrollView.setOnScrollToBottomLintener(new OnScrollToBottomListener() {

			@Override
			public void onScrollBottomListener(boolean isBottom) {
				System.out.println("******************SCROLLVIEW"+isBottom);
				// This stops repeated bottom-of-scroll events from starting overlapping page
				// loads. The flag is cleared here and set again in processReceivedData, or in
				// onFail when the request fails.
				if (jobFlag) {
					jobFlag = false;
					new SyncTaskSelectJob(mainActivity, 1, null).excute();
				}

			}
		});

		// Clears the cursor and filters so the first request asks for an unfiltered first page.
		lasttaskid = null;
		settlementperiod = null;
		sortType = null;

		// 微信分享

		mConfigManager = new ConfigManager(mainActivity);
		String account = mConfigManager.getString("USER_ACCOUNT");
		String shareStr = "推荐好友报名，赚现金赢蜂币！客服热线：400-000-0000";
		// The share link is the shared student URL with the saved USER_ACCOUNT value appended as
		// the phone query parameter.
		String shareUrl = CallEntry.getInstance().stuurl+"?phone="+account;
		ShareView sharview = new ShareView(mainActivity, mainActivity,
				mController, shareUrl, shareStr, "找工作上易聘通");

	}

	@Override
	public void onResume() {
		super.onResume();
		// Consumes the back-to-home flag so it is seen only once.
		if(CallEntry.getInstance().isBackToHome()){
			CallEntry.getInstance().setBackTome(false);
		}
		// Shows CallEntry.city when it is set, otherwise the default city name.
		if (CallEntry.getInstance().city != null&&!"".equals(CallEntry.getInstance().city)) {
			tvarea.setText(CallEntry.getInstance().city);
		} else {
			tvarea.setText("福州市");
		}
		//加载地区code
		initProvinceDatas();
		
		

		// 列表

		lasttaskid = null;

		// A new list object rather than clear(), so the adapter has to be given it again.
		mJobInfos = new ArrayList<JobInfo>();
		mAdapter.setData(mJobInfos);
		mAdapter.notifyDataSetChanged();
		// Re-attaches the footer if a short page or a footer click removed it earlier.
		if (!foolflag) {
			lvRecord.addFooterView(footerView);
			foolflag = true;
		}
		settlementperiod = null;
		sortType = null;

		// 如果是自申请职位：引导到个人中心
		if (CallEntry.getInstance().isTaskTypeCfg!= null && !"".equals(CallEntry.getInstance().isTaskTypeCfg) && ! "0".equals(CallEntry.getInstance().isTaskTypeCfg)) {
			
			// Value "1" shows the job list. Any other non-empty value except "0" opens
			// UserUpdateDetail once when resumeid is empty and otherwise leaves the panels as they
			// are. Null, empty or "0" goes to the else branch.
			if("1".equals(CallEntry.getInstance().isTaskTypeCfg)){
				// //表示已经验证成功
				//首页加载
				
				scrollView.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.GONE);
			}else{
				if (CallEntry.getInstance().resumeid == null
						|| "".equals(CallEntry.getInstance().resumeid)) {
					scrollView.setVisibility(View.VISIBLE);
					view2.setVisibility(View.GONE);
					view3.setVisibility(View.GONE);
					
					mainActivity.switchToTargetWithData(UserUpdateDetail.class, mWorkerInfo);
					// A single space makes the empty check fail from now on, so this redirect
					// happens only once.
					CallEntry.getInstance().resumeid = " ";
				}
			}
			
		} else {
			//未审核--跳转
			scrollView.setVisibility(View.GONE);
			// The intro panel is shown and CustomJob opened. Setting the flag to "1" afterwards
			// sends the next resume to the list branch.
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.GONE);
			mainActivity.switchToTargetWithData(CustomJob.class, mWorkerInfo);
			//跳转结束后，将变量设置为1，表示已经验证过位置
			CallEntry.getInstance().isTaskTypeCfg = "1";
		}

		// Cleared before the first-page request so that a scroll to the bottom during it cannot
		// start a second load.
		jobFlag = false;
		new SyncTaskSelectJob(mainActivity, 1, null).excute();
		
		//自动签到
		autoSignIn();
	}
	private void autoSignIn(){
		// Sends the same request as the sign-in button, but SyncTaskpostSignAuto stays silent when
		// the user is already signed in.
		new SyncTaskpostSignAuto(mainActivity,1,null).excute();
	}
	private void initViewRecord() {
		scrollView = (MyScrollView) t1Layout.findViewById(R.id.view1);
		lvRecord = (MyListView) t1Layout.findViewById(R.id.lvRecord);
		// Inflated with no parent because ListView attaches footer views itself.
		footerView = LayoutInflater.from(mainActivity).inflate(
				R.layout.loading, null);
		footerView.setOnClickListener(clickfooterView);
		// Attached at start so that it matches the initial foolflag value of true.
		lvRecord.addFooterView(footerView);
		scrollView.smoothScrollTo(0, 0);

		view2 = (LinearLayout) t1Layout.findViewById(R.id.view2);
		view3 = (LinearLayout) t1Layout.findViewById(R.id.view3);
		dzll21 = (LinearLayout) t1Layout.findViewById(R.id.dzll21);
		dzll22 = (LinearLayout) t1Layout.findViewById(R.id.dzll22);
		dzll23 = (LinearLayout) t1Layout.findViewById(R.id.dzll23);
		dzll31 = (LinearLayout) t1Layout.findViewById(R.id.dzll31);
		dzll32 = (LinearLayout) t1Layout.findViewById(R.id.dzll32);
		dzll33 = (LinearLayout) t1Layout.findViewById(R.id.dzll33);

		dzll21.setOnClickListener(clickll21);
		dzll22.setOnClickListener(clickll22);
		dzll23.setOnClickListener(clickll23);
		dzll31.setOnClickListener(clickll31);
		dzll32.setOnClickListener(clickll32);
		dzll33.setOnClickListener(clickll33);

	}

	private OnClickListener clickfooterView = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// loading 点击事件
			lvRecord.removeFooterView(footerView);
			// Records that the footer is detached, so onResume will re-add it.
			foolflag = false;
		}
	};

	private OnClickListener clickl1 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mainActivity.showToast("功能未上线，敬请期待！");
		}
	};
	private OnClickListener clickl2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only arg1 = 0 is set; what happens next is decided by MainActivity's myHandler.
			Message message = new Message();
			message.arg1 = 0;
			mainActivity.myHandler.sendMessage(message);
		}
	};

	private OnClickListener clickl3 = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The flag is set before the share panel opens so that code reading CallEntry.wxflag
			// can tell a share came from here.
			CallEntry.getInstance().wxflag = 1;
			mController.openShare(mainActivity, false);

		}
	};
	private OnClickListener clickl4 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 自填岗位
			mainActivity.switchToTargetWithData(CustomJob.class, mWorkerInfo);
		}
	};

	private OnClickListener clickll21 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 个人中心
			mainActivity.switchToTargetWithData(UserUpdateDetail.class,
					mWorkerInfo);

		}
	};

	private OnClickListener clickll22 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 消息中心
			Message message = new Message();
			message.arg1 = 0;
			mainActivity.myHandler.sendMessage(message);

		}
	};

	private OnClickListener clickll23 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 自填岗位
			mainActivity.switchToTargetWithData(CustomJob.class, mWorkerInfo);

		}
	};

	private OnClickListener clickll31 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 个人中心
			mainActivity.switchToTargetWithData(UserUpdateDetail.class,
					mWorkerInfo);
		}
	};
	private OnClickListener clickll32 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 消息中心
			Message message = new Message();
			message.arg1 = 0;
			mainActivity.myHandler.sendMessage(message);

		}
	};
	private OnClickListener clickll33 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 自填岗位
			mainActivity.switchToTargetWithData(CustomJob.class, mWorkerInfo);

		}
	};

	/**
	 * Manual sign-in; the task decides between showing a toast and returning to MainStartActivity.
	 */
	private OnClickListener clickBtnNext5 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			//签到
			new SyncTaskpostSign(mainActivity,1,null).excute();
		}
	};

	/**
	 * Required by the implemented interface but unused: every view gets its own dedicated
	 * listener.
	 */
	@Override
	public void onClick(View v) {

	}
	
	private OnClickListener clickAera = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Once the city is chosen, onResume re-reads CallEntry.city when the fragment comes
			// back.
			intent.setClass(mainActivity, CityList.class);
			startActivity(intent);
		}
	};
	
	private OnItemClickListener clickItem = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// The position indexes mJobInfos. Tapping the footer gives position ==
				// mJobInfos.size(), so get throws, and the catch only prints it.
				mSelectJob = mJobInfos.get(position);
				mainActivity.switchToTargetWithData(UserJobDetail.class,
						mSelectJob);
			} catch (Exception e) {
				System.out.println("e:" + e);
			}
		}
	};
	

	
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {

			try {
				// Type "2" records the click through SyncTaskbanneradvertise and opens the URL
				// with ACTION_VIEW. Any other type opens WebViewDetail with the title, URL and id,
				// and flag "1". Any exception in the try also falls through to the WebViewDetail
				// path.
				if ("2".equals(mImageType.get(position))) {
					// 点击事件统计
					adid = mImageId.get(position);
					new SyncTaskbanneradvertise(mainActivity,1,null).excute();
					Uri uri = Uri.parse(mImageUrl.get(position));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(mainActivity, WebViewDetail.class);
					intent.putExtra("shopcode", mImageTitle.get(position));
					intent.putExtra("shopaddr", mImageUrl.get(position));
					intent.putExtra("adid", mImageId.get(position));
					intent.putExtra("flag", "1");
					mainActivity.startActivity(intent);
				}

			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", mImageTitle.get(position));
				intent.putExtra("shopaddr", mImageUrl.get(position));
				intent.putExtra("adid", mImageId.get(position));
				intent.putExtra("flag", "1");
				mainActivity.startActivity(intent);
			}
		}
	};

	/**
	 * Parses the bundled province_data.xml with SAX through XmlParserHandler, walks every
	 * province's cities and, when a city's name equals CallEntry.city, stores its first district's
	 * zipcode as CallEntry.citycode. With no match citycode keeps its previous value. A null city,
	 * an empty district list or a parse error throws, and the Throwable catch only prints it. The
	 * whole file is parsed again on each call.
	 */
	protected void initProvinceDatas() {
		List<ProvinceModel> provinceList = null;
		AssetManager asset = mainActivity.getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();
			for (int i = 0; i < provinceList.size(); i++) {
				List<CityModel> cityList = provinceList.get(i).getCityList(); // 按省份遍历城市
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 找到城市对应的code
					if (CallEntry.getInstance().city.equals(cityList.get(j)
							.getName())) {
						List<DistrictModel> districtList = cityList.get(j)
								.getDistrictList();
						// The city's code is taken from its first district; for example, a match
						// on 福州市 stores that district's zipcode.
						CallEntry.getInstance().citycode = districtList.get(0)
								.getZipcode();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	// 所有岗位列表查询
	private class SyncTaskSelectJob extends DinoSyncTask {

		public SyncTaskSelectJob(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected void onFail(Integer result) {
			// Once the retry has failed too, the next scroll to the bottom asks for the page again.
			if (mRetried) {
				jobFlag = true;
			}
			super.onFail(result);
		}

		@Override
		protected Integer doInBackground() {

			// 岗位列表接口
			initProvinceDatas();

			JobInfo job = new JobInfo();
			// A null tasktype or the value "00000" leaves the task type off the request.
			if (!"00000".equals(tasktype) && tasktype != null) {
				job.taskType = tasktype;
			}
			if (settlementperiod != null) {
				job.settlementPeriod = settlementperiod;
			}
			if (taskProperty != null) {
				job.taskProperty = taskProperty;
			}
			if (sortType != null) {
				job.sortType = sortType;
			}

			// pagenum "10" is the page size that processReceivedData compares against to find the
			// last page.
			job.state = "10F";
			job.userinfoid = accountModule.getUserInfoId();
			job.lasttaskid = lasttaskid;
			job.pagenum = "10";

			// Falls back to area "350000" when initProvinceDatas has not set a city code.
			if(CallEntry.getInstance().citycode!=null&&!"".equals(CallEntry.getInstance().citycode)){
				job.areaInfoId = CallEntry.getInstance().citycode;
			}else{
				job.areaInfoId = "350000";
			}
			
			return new HttpRequest().selectCfgJob(job, receive);
		}

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			try {
				StringBuffer sModuleIDs = new StringBuffer();
				
				
				JSONArray data = json.getJSONArray("data");
				// An empty first page (cursor still null) switches to view3. An empty later page
				// goes on to the getJobsFromJson branch.
				if(data.length()==0&&lasttaskid==null){
					scrollView.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
					view3.setVisibility(View.VISIBLE);
				}else if (MainPro.getJobsFromJson(json, mJobInfosIndex,
						sModuleIDs)) {
					noData.setVisibility(View.GONE);
					// A short page means no more data. For example, 7 jobs remove the footer,
					// clear foolflag and set lasttaskid to the seventh job's taskId.
					if (mJobInfosIndex.size() < 10) {
						lvRecord.removeFooterView(footerView);
						foolflag = false;
					}
					// If mJobInfosIndex is empty, m is -1 and get throws. The empty catch then
					// ends the method without setting jobFlag back to true.
					int m = mJobInfosIndex.size() - 1;
					lasttaskid = mJobInfosIndex.get(m).taskId;
					for (int i = 0; i < mJobInfosIndex.size(); i++) {
						mJobInfos.add(mJobInfosIndex.get(i));
					}
					mAdapter.setData(mJobInfos);
					mAdapter.notifyDataSetChanged();
					// Lets the next scroll to the bottom request the following page.
					jobFlag = true;
				} 
			} catch (Exception e) {
			}
		}
	}
	
	// banneradvertise接口调用（banner广告点击次数统计）
	private class SyncTaskbanneradvertise extends DinoSyncTask {

		public SyncTaskbanneradvertise(Context context,
				int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends the current user id together with the advert id stored by the carousel click
			// handler.
			return new HttpRequest().banneradvertise(
					accountModule.getUserInfoId(), adid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			try {
				// val1 is shown to the user as the number of reward coins earned for the click.
				if (json.has("val1")) {
					mainActivity.showToast("您已获得"+json.getString("val1")+"蜂币奖励！");
				}
			} catch (Exception e) {
			}
		}

	}
	
	// postsign接口调用（签到）
	private class SyncTaskpostSign extends DinoSyncTask {

		public SyncTaskpostSign(Context context,
				int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().postsign(
					accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			// Only the message "已签到" counts as success and shows a toast. Any other message, or no
			// resultmsg at all, opens MainStartActivity and finishes the host activity.
			if(json.has("resultmsg")){
				if("已签到".equals(json.getString("resultmsg"))){
					mainActivity.showToast("已签到");
				}else{
					ActivityFun.SwitchTo(mainActivity, MainStartActivity.class);
					mainActivity.finish();
				}
			}else{
				ActivityFun.SwitchTo(mainActivity, MainStartActivity.class);
				mainActivity.finish();
			}
		}

	}
	
	
	// postsign自动签到接口调用（签到）
	private class SyncTaskpostSignAuto extends DinoSyncTask {

		public SyncTaskpostSignAuto(Context context,
				int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().postsign(
					accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			try {
				// Unlike the manual sign-in, a missing resultmsg does nothing here, and exceptions
				// are swallowed. Only an explicit message other than "已签到" sends the user to
				// MainStartActivity.
				if(json.has("resultmsg")){
					if(!"已签到".equals(json.getString("resultmsg"))){
						ActivityFun.SwitchTo(mainActivity, MainStartActivity.class);
						mainActivity.finish();
					}
				}
			} catch (Exception e) {
			}
		}

	}

}
