/*
 * Shows a student a paged list of job postings from the server, two swipeable pages of category
 * shortcuts and a row of share buttons. Each resume clears the list and starts SyncTaskSelectJob.
 * Later pages load when scrolling settles on the loading footer, with lasttaskid as the paging
 * cursor and jobFlag blocking a scroll-triggered load while one is pending. Parsed jobs land in
 * mJobInfosIndex, are appended to mJobInfos, and the adapter is refreshed. Category taps open
 * UserJob with a task type code, list taps open UserJobDetail, and mController serves both the
 * share panel and SSO results.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.share.ShareView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJob;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserGetGongZuo extends BaseActivity implements OnClickListener,
		OnPageChangeListener {
	/**
	 * One social service instance, looked up by the "com.umeng.share" descriptor, is handed to
	 * ShareView, opened by the fourth share button and queried for SSO handlers in
	 * onActivityResult, so all three use the same configuration.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Every job loaded since the last resume, in arrival order; the adapter shows this list and
	 * the item click handler indexes it by list position.
	 */
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	/**
	 * Receives each page parsed by MainPro.getJobsFromJson before its rows are copied into
	 * mJobInfos.
	 */
	private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();
	private ListView lvRecord;
	private AdapterUserJob mAdapter;
	private JobInfo mSelectJob;
	private View footerView;
	/**
	 * Position of the last visible row, set in onScroll and compared with the adapter's count to
	 * tell that the footer row is showing.
	 */
	private int lastVisibleIndex = 0;
	/**
	 * Cap on loaded rows: at 10000 rows plus the footer, onScroll removes the footer, and a last
	 * visible index of 10000 blocks further loads.
	 */
	private final int MAXNUM = 10000;
	/**
	 * Task id of the last job received, sent as the cursor for the next page; null asks for the
	 * first page.
	 */
	private String lasttaskid;
	// Whether no page request is pending, so a scroll to the footer may ask for the next page.
	private boolean jobFlag = true;
	private String tasktype;
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	// 当前页的编号
	private int currentIndex;

	public AccountManager accountModule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_getgongzuo);
		String shopcode = this.getIntent().getStringExtra("shopcode");
		initTitle(shopcode);

		// Must be set here, before onResume's first load, because doInBackground reads the user
		// info id from it.
		accountModule = AccountManager.getInstance(context);

		this.lvRecord = (ListView) this.findViewById(R.id.lvRecord);
		// The loading row is added as a footer, so it sits one position past the last job; the
		// scroll logic treats reaching that position as the signal to fetch more.
		this.footerView = LayoutInflater.from(
				UserGetGongZuo.this).inflate(R.layout.loading, null);
		this.lvRecord.addFooterView(this.footerView);

		views = new ArrayList<View>();
		// 获取布局
		getLayoutInflater();
		// view1为第一页显示的效果
		LayoutInflater mLi = LayoutInflater.from(UserGetGongZuo.this);
		// Two category pages for the ViewPager; their order in views gives the page indexes 0 and
		// 1 that setCurView accepts.
		View view1 = mLi.inflate(R.layout.getgongzuo1, null);
		View view2 = mLi.inflate(R.layout.getgongzuo2, null);
		views.add(view1);
		views.add(view2);

		TextView ig1 = (TextView) view1.findViewById(R.id.ig1);
		TextView ig2 = (TextView) view1.findViewById(R.id.ig2);
		TextView ig3 = (TextView) view1.findViewById(R.id.ig3);
		TextView ig4 = (TextView) view1.findViewById(R.id.ig4);
		TextView ig5 = (TextView) view1.findViewById(R.id.ig5);
		TextView ig6 = (TextView) view1.findViewById(R.id.ig6);
		TextView ig7 = (TextView) view1.findViewById(R.id.ig7);
		TextView ig8 = (TextView) view1.findViewById(R.id.ig8);

		TextView ig11 = (TextView) view2.findViewById(R.id.ig11);
		TextView ig12 = (TextView) view2.findViewById(R.id.ig12);
		TextView ig13 = (TextView) view2.findViewById(R.id.ig13);
		TextView ig14 = (TextView) view2.findViewById(R.id.ig14);
		TextView ig15 = (TextView) view2.findViewById(R.id.ig15);
		TextView ig16 = (TextView) view2.findViewById(R.id.ig16);
		TextView ig17 = (TextView) view2.findViewById(R.id.ig17);
		TextView ig18 = (TextView) view2.findViewById(R.id.ig18);

		// Each category label opens UserJob with a fixed task type; on the first page ig1 uses
		// click0, so label and listener numbers are offset by one there, while the second page's
		// numbers match.
		ig1.setOnClickListener(click0);
		ig2.setOnClickListener(click1);
		ig3.setOnClickListener(click2);
		ig4.setOnClickListener(click3);
		ig5.setOnClickListener(click4);
		ig6.setOnClickListener(click5);
		ig7.setOnClickListener(click6);
		ig8.setOnClickListener(click7);

		ig11.setOnClickListener(click11);
		ig12.setOnClickListener(click12);
		ig13.setOnClickListener(click13);
		ig14.setOnClickListener(click14);
		ig15.setOnClickListener(click15);
		ig16.setOnClickListener(click16);
		ig17.setOnClickListener(click17);
		ig18.setOnClickListener(click18);

		//分享的内容
		
		TextView igs1 = (TextView) this.findViewById(R.id.igs1);
		TextView igs2 = (TextView) this.findViewById(R.id.igs2);
		TextView igs3 = (TextView) this.findViewById(R.id.igs3);
		TextView igs4 = (TextView) this.findViewById(R.id.igs4);
		
		// Only igs4 does anything when tapped, opening the share panel; the other three listeners
		// have empty bodies.
		igs1.setOnClickListener(clicks1);
		igs2.setOnClickListener(clicks2);
		igs3.setOnClickListener(clicks3);
		igs4.setOnClickListener(clicks4);
		
		String sharecontent = "您的好友邀请您下载小蜂找事，找工作、找兼职、找实习，就上小蜂找事！";
		// The share link is the student URL followed by an empty phone query parameter; ShareView
		// gets this activity, the shared mController, the link and the invitation text, and the
		// local reference is not kept.
		String shareurl=CallEntry.getInstance().stuurl +"?phone=";
		ShareView sv = new ShareView(UserGetGongZuo.this,UserGetGongZuo.this, mController,shareurl,sharecontent);
		

		vp = (ViewPager) findViewById(R.id.viewpager);

		// 初始化适配器
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		// 绑定回调
		vp.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clears the paging cursor and the kept list before onResume starts its first load.
		this.lasttaskid = null;
		this.mJobInfos.clear();

		// 加载职位列表
		jobFlag = false;
		// jobFlag is lowered before starting, so the scroll listener cannot start a second load
		// until onPostExecute raises it.
		new SyncTaskSelectJob(context, 1, null).excute();

		// A new adapter is built on each resume over the same mJobInfos list, which the first
		// load refills.
		this.mAdapter = new AdapterUserJob(this.context);
		this.mAdapter.setData(this.mJobInfos);
		this.lvRecord.setAdapter(this.mAdapter);
		this.lvRecord.setOnItemClickListener(this.clickItem);

		this.lvRecord.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listView,
					int scrollState) {
				int itemsLastIndex = mAdapter.getCount(); // 数据集的项数
				if (lastVisibleIndex != MAXNUM) {
					// A new page is requested only when no request is pending, scrolling has
					// stopped and the footer row is the last one visible. A fling that passes the
					// footer triggers nothing until the list settles.
					if (jobFlag && scrollState == OnScrollListener.SCROLL_STATE_IDLE
							&& lastVisibleIndex == itemsLastIndex) {

						jobFlag = false;
						new SyncTaskSelectJob(context, 1, null).excute();

					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, with 10 jobs plus the footer, a first visible row of 3 and 8
				// visible rows give 3 + 8 - 1 = 10, the footer's position, which equals an adapter
				// count of 10.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				// With 10000 jobs the footer makes 10001 rows; removing it stops paging at the
				// cap.
				if (totalItemCount == MAXNUM + 1) { // 达到最大数量时移除底部加载视图
					lvRecord.removeFooterView(footerView);
				}
			}

		});
	}

	/**
	 * Only positions 0 and 1, the two category pages, are accepted; anything else is ignored.
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= 2) {
			return;
		}
		vp.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * Fetches one page of jobs in the background and merges it into the list on completion; both
	 * callers create it with message id 1 and no progress dialog.
	 */
	private class SyncTaskSelectJob extends DinoSyncTask {

		public SyncTaskSelectJob(Context context, int msgid,
				MyProgressDialog prdlg) {
			super(context, msgid, prdlg);
		}

		@Override
		protected Integer doInBackground() {
			// Builds the page query from fixed state and property codes, the logged-in user's id,
			// the current cursor and a page size of ten.
			JobInfo j = new JobInfo();
			j.state = "10F";
			j.userinfoid = accountModule.getUserInfoId();
			j.taskProperty = "QZ";
			j.lasttaskid = lasttaskid;
			j.pagenum = "10";

			// A missing or empty city code falls back to a fixed area id, so the request always
			// carries one.
			if (null == CallEntry.getInstance().citycode
					|| "".equals(CallEntry.getInstance().citycode)) {
				j.areaInfoId = "350000";
			} else {
				j.areaInfoId = CallEntry.getInstance().citycode;
			}
			HttpRequest request = new HttpRequest();
			// The integer from selectJob becomes the result passed to onPostExecute, where 0
			// re-enables paging.
			return request.selectJob(j, receive);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// An answer, or a retry that failed too, lets the next scroll ask again.
			if (result == 0 || mRetried) {
				jobFlag = true;
			}
			super.onPostExecute(result);
		}

		@Override
		protected void processReceivedData(JSONObject data) throws Exception {
			// 对接收到的JSONObject进行解析

			try {
				StringBuffer existHot = new StringBuffer();
				// 解析从服务器收到的职位数据
				if (!MainPro.getJobsFromJson(data, mJobInfosIndex, existHot)) {

				} else {
					// An empty page removes the loading footer, so scrolling can no longer reach a
					// row past the last job and no further load is triggered.
					if (mJobInfosIndex.size() == 0) {
						lvRecord.removeFooterView(footerView);
					}

					int n = mJobInfosIndex.size() - 1;
					// The cursor moves to the last job of this page; a page ending in task id 57
					// makes the next request send lasttaskid 57.
					lasttaskid = mJobInfosIndex.get(n).taskId;
					// 逐个取得解析到的职位数据
					for (int i = 0; i < mJobInfosIndex.size(); i++) {
						mJobInfos.add(mJobInfosIndex.get(i));
					}

					// The adapter is given the same accumulated list again and told to redraw.
					mAdapter.setData(mJobInfos);

					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// Any parse or list error is printed and swallowed, so the activity keeps the rows
				// it already had.
				System.out.println("￥￥￥￥￥￥￥￥￥￥￥￥￥e：" + e);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer page index; a missing tag fails when unboxed.
		int i = (Integer) v.getTag();
		setCurView(i);
	}

	private OnClickListener clicks1 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}
	};
	private OnClickListener clicks2 = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
	private OnClickListener clicks3 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}
	};
	private OnClickListener clicks4 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the share panel of the same social service that ShareView was given in
			// onCreate.
			mController.openShare(UserGetGongZuo.this, false);			
		}
	};

	private OnClickListener click1 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every category listener builds this same intent, taskProperty QZ plus a five-digit
			// tasktype, and differs only in that code; click18 sends 00015 and click0 sends 00000.
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00016");
			startActivity(intent);
		}
	};

	private OnClickListener click2 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00017");
			startActivity(intent);
		}
	};

	private OnClickListener click3 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00018");
			startActivity(intent);
		}
	};

	private OnClickListener click4 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00019");
			startActivity(intent);
		}
	};

	private OnClickListener click5 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00020");
			startActivity(intent);
		}
	};

	private OnClickListener click6 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00021");
			startActivity(intent);
		}
	};

	private OnClickListener click7 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00022");
			startActivity(intent);
		}
	};

	private OnClickListener click11 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00023");
			startActivity(intent);
		}
	};

	private OnClickListener click12 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00024");
			startActivity(intent);
		}
	};

	private OnClickListener click13 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00025");
			startActivity(intent);
		}
	};

	private OnClickListener click14 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00026");
			startActivity(intent);
		}
	};

	private OnClickListener click15 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00027");
			startActivity(intent);
		}
	};

	private OnClickListener click16 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00028");
			startActivity(intent);
		}
	};

	private OnClickListener click17 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00029");
			startActivity(intent);
		}
	};

	private OnClickListener click18 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00015");
			startActivity(intent);
		}
	};

	private OnClickListener click0 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserGetGongZuo.this.context, UserJob.class);
			intent.putExtra("taskProperty", "QZ");
			intent.putExtra("tasktype", "00000");
			startActivity(intent);
		}
	};
	private OnItemClickListener clickItem = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The loading footer row has no job behind it.
			if (position >= mJobInfos.size()) {
				return;
			}

			// The detail screen opens only when setNetWorkOnDisconnect returns true.
			if (setNetWorkOnDisconnect()) {

				mSelectJob = mJobInfos.get(position);

				// The chosen job is kept in mSelectJob and passed as the data for UserJobDetail.
				switchToTargetWithData(UserJobDetail.class, mSelectJob);
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 处理SSO授权回调
		super.onActivityResult(requestCode, resultCode, data);
		// Results from SSO login screens go to the handler registered for that request code; codes
		// without a handler are left alone.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
