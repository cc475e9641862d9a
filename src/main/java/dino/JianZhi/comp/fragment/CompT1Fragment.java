/*
 * Runs the company home screen: a banner carousel built from ad lists held by CallEntry, shortcut
 * tiles, a sign-in button, a city picker and a paged list of matched workers. Each server call is
 * a DinoSyncTask subclass whose doInBackground calls HttpRequest and whose processReceivedData
 * updates fields, views or CallEntry. The worker list's paging state is spread over four fields:
 * lasttaskid is the cursor, mJobInfos is the accumulated list, foolflag says whether the "more"
 * footer is attached, and jobFlag lets only one load run per scroll to the bottom. onResume resets
 * this state and asks for the first page, and the scroll listener asks for the following pages.
 * init also loads the account's resume once and saves its photo to external storage.
 */
package dino.JianZhi.comp.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Adapter.AdapterWorkerUser;
import dino.EasyPay.UI.CustomWidget.ImageCycleView;
import dino.EasyPay.UI.CustomWidget.MyListView;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.MyScrollView;
import dino.EasyPay.Wheel.CityModel;
import dino.EasyPay.Wheel.DistrictModel;
import dino.EasyPay.Wheel.ProvinceModel;
import dino.EasyPay.Wheel.XmlParserHandler;
import dino.JianZhi.MainStartActivity;
import dino.JianZhi.R;
import dino.JianZhi.area.CityList;
import dino.JianZhi.comp.CompPay;
import dino.JianZhi.comp.JobManageActivity;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.comp.PostJobActivity;
import dino.JianZhi.comp.UpdateCompActivity;
import dino.JianZhi.comp.WorkerMainManageActivity;
import dino.JianZhi.comp.WorkerMatchdetailActivity;
import dino.JianZhi.student.WebViewDetail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业首页
 */
public class CompT1Fragment extends Fragment implements View.OnClickListener {
	private MainCompActivity mainActivity;
	private View t1Layout;
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private TextView tvarea, btn_next5;
	public AccountManager accountModule;// 账户管理对象
	public ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	private ArrayList<String> mImagePath = new ArrayList<String>();
	private ArrayList<String> mImageId = new ArrayList<String>();
	private ArrayList<String> mImageType = new ArrayList<String>();
	private MyListView lvRecord;// 工人列表
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private ImageCycleView mAdView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<WorkerInfo> mJobInfos = new ArrayList<WorkerInfo>();// 工人列表
	private ArrayList<WorkerInfo> mJobInfosIndex = new ArrayList<WorkerInfo>();// 本次加载的工人列表
	public int stype = 1;
	private AdapterWorkerUser mAdapter;
	private LinearLayout view1, view2, view3, dzll31;
	private TextView noData;
	private LinearLayout lll1, lll2, lll31, lll4;// 快捷方式2
	private LinearLayout l1, l2, l3, l4;// 快捷方式
	private int lastVisibleIndex; // 当前屏幕可见列表中最后一条数据在整个listview中的index
									// (注意，不是可见列表中的index)
	private View footerView;
	private final int MAXNUM = 1000; // 最大数据条数
	private boolean foolflag = true;

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	protected ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init must run before the ProgressDialog is built, because init is what assigns
		// mainActivity.
		t1Layout = inflater.inflate(R.layout.comp_t1_layout, container, false);
		init(t1Layout);
		dialog = new ProgressDialog(mainActivity);
		dialog.setCanceledOnTouchOutside(false);
		return t1Layout;
	}

	/** 初始化页面 */
	private void init(View t1Layout) {
		mainActivity = (MainCompActivity) getActivity();
		accountModule = AccountManager.getInstance(mainActivity);// 获取账户管理对象

		tvarea = (TextView) t1Layout.findViewById(R.id.btn_next4);
		tvarea.setOnClickListener(clickAera);
		btn_next5 = (TextView) t1Layout.findViewById(R.id.btn_next5);
		btn_next5.setOnClickListener(clickBtnNext5);
		// The current login's city label is reset to its placeholder each time the view is built.
		accountModule.getCurrentLogin().sCityArea = "选择城市";

		l1 = (LinearLayout) t1Layout.findViewById(R.id.l1);
		l2 = (LinearLayout) t1Layout.findViewById(R.id.l2);
		l3 = (LinearLayout) t1Layout.findViewById(R.id.l3);
		l4 = (LinearLayout) t1Layout.findViewById(R.id.l4);
		l1.setOnClickListener(clickl1);
		l2.setOnClickListener(clickl2);
		l3.setOnClickListener(clickl3);
		l4.setOnClickListener(clickl4);

		lll1 = (LinearLayout) t1Layout.findViewById(R.id.lll1);
		lll2 = (LinearLayout) t1Layout.findViewById(R.id.lll2);
		lll31 = (LinearLayout) t1Layout.findViewById(R.id.lll3);
		lll4 = (LinearLayout) t1Layout.findViewById(R.id.lll4);
		// Both shortcut rows share the same four listeners, so each tile in the second row does
		// exactly what its match in the first row does.
		lll1.setOnClickListener(clickl1);
		lll2.setOnClickListener(clickl2);
		lll31.setOnClickListener(clickl3);
		lll4.setOnClickListener(clickl4);

		noData = (TextView) t1Layout.findViewById(R.id.noData);

		mAdView = (ImageCycleView) t1Layout.findViewById(R.id.ad_view);
		// These assignments share CallEntry's list objects rather than copying them, so the banner
		// reads whatever CallEntry holds when an image is clicked.
		mImagePath = CallEntry.getInstance().mImagePath;
		mImageTitle = CallEntry.getInstance().mImageTitle;
		mImageUrl = CallEntry.getInstance().mImageUrl;
		mImageId = CallEntry.getInstance().mImageId;
		mImageType = CallEntry.getInstance().mImageType;
		try {
			// The carousel is filled only when there are titles; with no ads it is left empty, and
			// any error while filling it is ignored.
			if (mImageTitle.size() != 0) {
				mAdView.setImageResources(mImagePath, mImageTitle,
						mAdCycleViewListener, stype);
			}
		} catch (Exception e1) {
		}

		// initViewRecord has to run first, because it assigns lvRecord and scrollView, which the
		// next lines use.
		initViewRecord();
		mAdapter = new AdapterWorkerUser(mainActivity);
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				System.out.println("******************SCROLLVIEW" + isBottom);
				// Reaching the bottom fires repeatedly, so jobFlag lets only the first event
				// through; it is set back to true only after a page has been parsed and added.
				if (jobFlag) {
					jobFlag= false;
					new SyncTaskselectTaskMatchUser(mainActivity, 1, null).excute();
				}	
			}
		});

		// Starts with no paging cursor and no filters; onResume clears these again before each
		// first-page request.
		lasttaskid = null;
		settlementperiod = null;
		sortType = null;
		mConfigManager = new ConfigManager(mainActivity);
		// 获取简历信息并保存头像
		new SyncTaskSelectEmployUser(mainActivity, 1, null).excute();
	}

	/**
	 * Guards the scroll-to-bottom load: false while a request is in flight or after a failed
	 * parse, true once a page has been added.
	 */
	private Boolean jobFlag = true;
	@Override
	public void onResume() {
		super.onResume();
		if (CallEntry.getInstance().isBackToHome()) {
			CallEntry.getInstance().setBackTome(false);
		}
		// 显示所选城市
		if (CallEntry.getInstance().city != null
				&& !"".equals(CallEntry.getInstance().city)) {
			tvarea.setText(CallEntry.getInstance().city);
		} else {
			tvarea.setText("福州市");
		}
		this.initProvinceDatas();// 读取城市区域编号
		// Clearing the cursor and replacing the list makes each resume reload from the first page
		// rather than append to the old results.
		lasttaskid = null;
		mJobInfos = new ArrayList<WorkerInfo>();// 工人列表
		// 装载工人信息
		mAdapter.setData(mJobInfos);
		mAdapter.notifyDataSetChanged();// 通知数据集更新
		// Puts the "more" footer back if a short page or a tap removed it earlier, and records
		// that it is attached again.
		if (!foolflag) {
			lvRecord.addFooterView(footerView);// 重新设置可以添加“更多”按钮
			foolflag = true;
		}
		settlementperiod = null;
		sortType = null;
		// Set to false before the first-page request, so a scroll-to-bottom event cannot start a
		// second load while this one runs.
		jobFlag = false;
		new SyncTaskselectTaskMatchUser(mainActivity, 1, null).excute();
	}

	private MyScrollView scrollView;

	private View.OnClickListener clickfooterView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the footer only detaches it; no load is started here, and foolflag lets
			// onResume attach it again.
			lvRecord.removeFooterView(footerView);
			foolflag = false;
		}
	};

	/**
	 * 初始化工人列表
	 */
	private void initViewRecord() {
		scrollView = (MyScrollView) t1Layout.findViewById(R.id.view1);
		lvRecord = (MyListView) t1Layout.findViewById(R.id.lvRecord);
		footerView = LayoutInflater.from(mainActivity).inflate(R.layout.loading,
				null);
		footerView.setOnClickListener(clickfooterView);
		// The footer is added before init sets the adapter, which ListView requires on platform
		// versions before API 19.
		lvRecord.addFooterView(footerView);
		scrollView.smoothScrollTo(0, 0);
		view2 = (LinearLayout) t1Layout.findViewById(R.id.view2);
		view3 = (LinearLayout) t1Layout.findViewById(R.id.view3);// 无数据
		dzll31 = (LinearLayout) t1Layout.findViewById(R.id.dzll31);// 控制跳转到发布职位
		dzll31.setOnClickListener(clickll31);
	}
	
	/**
	 * Decodes the Base64 resume photo and writes it to local storage. A decoding error is only
	 * printed, and nothing is saved when no bitmap could be decoded.
	 */
	public void stringtoDrawable(String string) {
		byte[] imageBytes = null;
		Bitmap bitmap = null;
		try {
			imageBytes = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			saveMyBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 接口SyncTask：获取简历信息
	 */
	private class SyncTaskSelectEmployUser extends DinoSyncTask {
		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The resume is looked up by the user id held in CallEntry, the same id saveMyBitmap
			// later uses as the file name.
			return new HttpRequest().getresume(CallEntry.getInstance().userinfoid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			Log.d("abababcde", "receivedData---" + receivedData.toString());
			Log.d("abababcde", "resumephoto--toString()---"
					+ String.valueOf(receivedData.opt("resumephoto")));
			Log.d("abababcde", "resumephoto.toString()---"
					+ receivedData.toString());
			// Each key is optional and handled on its own, so a missing photo does not prevent the
			// name or id from being stored.
			try {
				if (receivedData.has("resumephoto")) {
					stringtoDrawable(receivedData.get("resumephoto").toString());
				}
				if (receivedData.has("resumename")) {
					// The resume name goes into both CallEntry and this fragment's mWorkerInfo.
					CallEntry.getInstance().resumename = receivedData.get(
							"resumename").toString();
					mWorkerInfo.workerName = receivedData.get("resumename")
							.toString();
				}
				if (receivedData.has("resumeid")) {
					CallEntry.getInstance().resumeid = receivedData.get(
							"resumeid").toString();
				}
			} catch (Exception e) {
				Log.d("abababcde", "resumephoto.toString()---Exception--"
						+ e.toString());
			}
		}
	}

	/**
	 * 保存bitmap到本地
	 * 
	 * @param mBitmap
	 */
	public void saveMyBitmap(Bitmap mBitmap) {
		// The file path is external storage plus /uploadTemp/<userinfoid>.jpg, so each call
		// replaces the previous photo of the same user.
		String merId = CallEntry.getInstance().userinfoid;
		File f = new File(Environment.getExternalStorageDirectory(),
				"/uploadTemp");
		// mkdirs creates the whole directory chain when it is missing; its result is not checked.
		if (!f.exists()) {
			f.mkdirs();
		}
		File f1 = new File(f, merId + ".jpg");
		try {
			f1.createNewFile();
		} catch (IOException e) {
			System.out.println("在保存图片时出错：" + e.toString());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// Quality 100 is the highest JPEG quality.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds the postal code for the city in CallEntry.city by parsing the bundled province XML and
	 * stores the first district's zipcode of the matching city in CallEntry.citycode. It is called
	 * from onResume on the UI thread and from the worker-list task's background step.
	 */
	protected void initProvinceDatas() {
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
			List<ProvinceModel> provinceList = handler.getDataList();
			// Every province and city is scanned without stopping at a match, so if a name occurs
			// more than once the last match sets citycode. For example, if the chosen city's
			// district list starts with a district whose zipcode is Z, citycode becomes Z.
			for (int i = 0; i < provinceList.size(); i++) {
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					if (CallEntry.getInstance().city.equals(cityList.get(j)
							.getName())) {
						List<DistrictModel> districtList = cityList.get(j)
								.getDistrictList();
						CallEntry.getInstance().citycode = districtList.get(0)
								.getZipcode();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接口SyncTask：获取匹配的工人列表
	 */
	private class SyncTaskselectTaskMatchUser extends DinoSyncTask {
		public SyncTaskselectTaskMatchUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The city code is worked out again on the background thread before the request.
			initProvinceDatas();
			// Asks for the page after lasttaskid; a null cursor asks for the first page.
			return new HttpRequest().selectTaskMatchUser(
					accountModule.getCompInfoId(), lasttaskid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				StringBuffer total = new StringBuffer();
				JSONArray array = receivedData.getJSONArray("data");
				scrollView.smoothScrollTo(0, 0);
				// An empty first page (no cursor yet) swaps the list for the empty-state view
				// view3, whose dzll31 leads to posting a job; an empty later page goes to the else
				// branch.
				if (array.length() == 0 && lasttaskid == null) {
					scrollView.setVisibility(View.GONE);
					view3.setVisibility(View.VISIBLE);
				} else {
					scrollView.setVisibility(View.VISIBLE);
					view3.setVisibility(View.GONE);
					if (MainPro.getWorkersFromJson(receivedData,
							mJobInfosIndex, total)) {
						noData.setVisibility(View.GONE);
						// A page of 10 or more keeps the footer. For example, 7 parsed workers
						// remove it and set foolflag to false, so onResume knows to attach it
						// again.
						if (mJobInfosIndex.size() < 10) {
							lvRecord.removeFooterView(footerView);// 不足10条表示已经没有更多的数据了，不显示加载更多按钮
							foolflag = false;
						}
						// With 10 workers parsed, n is 9 and the tenth worker's userInfoId becomes
						// the cursor for the next request.
						int n = mJobInfosIndex.size() - 1;
						lasttaskid = mJobInfosIndex.get(n).userInfoId;// 最后一条的标识，用于分页
						for (int i = 0; i < mJobInfosIndex.size(); i++) {
							mJobInfos.add(mJobInfosIndex.get(i));
						}
						mAdapter.setData(mJobInfos);
						mAdapter.notifyDataSetChanged();
						jobFlag = true;  //滑条的到底事件会一直触发 这个标识加上之后 就到底后就只触发一次
					} 
				}
			} catch (Exception e) {
				System.out.println("e:" + e);
			}
		}
	}

	/**
	 * 接口SyncTask：上报广告点击并获取奖励
	 */
	private class SyncTaskbanneradvertise extends DinoSyncTask {
		public SyncTaskbanneradvertise(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// adid is the field the banner click handler sets just before it starts this task, so
			// it names the ad that was clicked.
			return new HttpRequest().banneradvertise(
					accountModule.getUserInfoId(), adid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				// A reward message is shown only when the response has val1; any parsing error is
				// ignored.
				if (receivedData.has("val1")) {
					mainActivity.showToast("您已获得"
							+ receivedData.getString("val1") + "蜂币奖励！");
				}
			} catch (Exception e) {
			}
		}
	}

	/** 选择城市 */
	private View.OnClickListener clickAera = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			// CityList is expected to store the chosen city in CallEntry, and onResume shows it
			// when this screen comes back.
			intent.setClass(mainActivity, CityList.class);
			startActivity(intent);
		}
	};

	/** 广告位点击事件 */
	private String adid;
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		public void onImageClick(int position, View imageView) {
			try {
				// Type "2" ads report the click for a reward and open their URL with a generic
				// VIEW intent; every other type opens in WebViewDetail with title, URL and id as
				// extras.
				if ("2".equals(mImageType.get(position))) {
					adid = mImageId.get(position);
					new SyncTaskbanneradvertise(mainActivity, 1, null).excute();
					Uri uri = Uri.parse(mImageUrl.get(position));
					Intent intent = new Intent("android.intent.action.VIEW");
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
	 * Handler:跳转至不同页面
	 */
	private View.OnClickListener clickl1 = new View.OnClickListener() {
		public void onClick(View v) {
			// The company-info query decides what happens next: complete the profile, recharge, or
			// go to PostJobActivity.
			new SyncTaskgetUserCompInfo(mainActivity,
					R.string.proc_query, null).excute();// 查询企业信息
		}
	};
	private View.OnClickListener clickl2 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(mainActivity, JobManageActivity.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickl3 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(mainActivity,
					WorkerMainManageActivity.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickl4 = new View.OnClickListener() {
		public void onClick(View v) {
			mainActivity.showToast("功能未上线，敬请期待！");
		}
	};

	private View.OnClickListener clickll31 = new View.OnClickListener() {
		public void onClick(View v) {
			new SyncTaskgetUserCompInfo(mainActivity,
					R.string.proc_query, null).excute();// 查询企业信息
		}
	};

	/**
	 * Paging cursor: the userInfoId of the last worker loaded, or null to ask for the first page.
	 */
	private String lasttaskid;// 推荐上次任务标识
	private String settlementperiod;// 结算周期
	private String sortType; // 排序
	private ConfigManager mConfigManager;// 配置文件管理对象

	private View.OnClickListener clickBtnNext5 = new View.OnClickListener() {
		public void onClick(View v) {
			new SyncTaskpostSign(mainActivity, 1, null).excute();
		}
	};

	/**
	 * Handler:签到异步操作
	 */
	private class SyncTaskpostSign extends DinoSyncTask {
		/**
		 * The task shares mainActivity with the fragment, and its result handler can finish that
		 * activity.
		 */
		public SyncTaskpostSign(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().postsign(accountModule.getUserInfoId(),
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Only the exact message "已签到" shows a toast; any other message, or no resultmsg,
			// sends the user to MainStartActivity and closes the current activity.
			if (receivedData.has("resultmsg")) {
				if ("已签到".equals(receivedData.getString("resultmsg"))) {
					mainActivity.showToast("已签到");
				} else {
					ActivityFun.SwitchTo(mainActivity, MainStartActivity.class);
					mainActivity.finish();
				}
			} else {
				ActivityFun.SwitchTo(mainActivity, MainStartActivity.class);
				mainActivity.finish();
			}
		}
	}

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes mJobInfos directly, which assumes the list has no header rows.
			mSelectWorker = mJobInfos.get(position);
			// The whole loaded list is saved, so the detail screen can work from it using the
			// position passed as a string.
			accountModule.saveWorkerInfo(mJobInfos);// 保存工人列表
			// 用于跳到工人相关信息
			Intent intent = new Intent();
			intent.setClass(mainActivity, WorkerMatchdetailActivity.class);
			intent.putExtra("userinfoid", mSelectWorker.userInfoId);
			intent.putExtra("position", String.valueOf(position));
			String creditpoint = mSelectWorker.creditpoint;
			intent.putExtra("creditpoint", creditpoint);
			String taskTypeName = mSelectWorker.taskTypeName;
			intent.putExtra("taskTypeName", taskTypeName);
			// Tells the detail screen the chosen worker is the last one loaded.
			if (position == mJobInfos.size() - 1) {
				intent.putExtra("dataSizeMax", "dataSizeMax");
			}
			mainActivity.startActivity(intent);
		}
	};

	private WorkerInfo mSelectWorker;// 全局选中的工人

	private WorkerInfo mSelectJob;// 全局选中的任务
	private ProgressDialog progDialog = null;
	/**
	 * Held in a field so the recharge button's listener reads val1 when it is clicked, not when
	 * the dialog was built.
	 */
	private String val1 = "0";

	/** Handler:查询企业信息，根据结果提示完善资料、充值或发布职位 */
	private class SyncTaskgetUserCompInfo extends DinoSyncTask {
		public SyncTaskgetUserCompInfo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Type "2" is sent with the company and user ids of the current login.
			String type = "2";
			return new HttpRequest().getUserCompInfo(
					accountModule.getCurrentLogin().sCompInfoId,
					accountModule.getCurrentLogin().sUserInfoId, receive, type);
		}

		@Override
		protected void processReceivedData(final JSONObject receivedData)
				throws Exception {
			// val1 is read outside the try block, so a response without it throws out of this
			// method before any dialog is shown.
			val1 = receivedData.getString("val1");
			String val2 = "";
			// val2 and state are read in the same try block, so if val2 is missing the stored
			// state is not updated either.
			try {
				val2 = receivedData.getString("val2");
				accountModule.getCurrentLogin().sState = receivedData
						.getString("state");
			} catch (Exception e) {
			}

			// State "10B" triggers a prompt to complete the company profile, and its positive
			// button opens UpdateCompActivity; this check comes before any val1 handling.
			if ("10B".equals(accountModule.getCurrentLogin().sState)) {
				AlertDialog.Builder mDialog = new AlertDialog.Builder(
						mainActivity);
				mDialog.setTitle(R.string.home_guest_title);
				mDialog.setMessage(getString(R.string.home_comp_message));
				mDialog.setNeutralButton(R.string.home_guest_no,
						new DialogInterface.OnClickListener() {
							@Override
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
								ActivityFun.SwitchTo(mainActivity,
										UpdateCompActivity.class);
							}
						});
				mDialog.show();
			} else {
				// val1 "0" or "-1" goes straight to posting a job, with both values passed along;
				// any other val1 shows val2 as the message, with a recharge button that passes
				// val1 to CompPay as "money".
				if ("0".equals(val1) || "-1".equals(val1)) {
					Intent intent = new Intent(mainActivity,
							PostJobActivity.class);
					intent.putExtra("val1", val1);
					intent.putExtra("val2", val2);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					builder.setTitle("提示");
					builder.setCancelable(true);
					builder.setMessage(val2);
					builder.setPositiveButton("充值",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent();
									intent.setClass(mainActivity,
											CompPay.class);
									intent.putExtra("money", val1);
									mainActivity.startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			}
		}
	}
}
