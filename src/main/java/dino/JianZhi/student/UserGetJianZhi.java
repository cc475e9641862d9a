/*
 * Shows a student's part-time job home screen: a two-page pager of category tiles, four shortcut
 * tiles, a share entry and a job list that grows as the user scrolls. onCreate builds the pager
 * pages and wires each tile to a listener that opens UserJob with filter extras, then sets up
 * sharing with a link built from the stored account. onResume clears the list and starts
 * SyncTaskSelectJob for the first page, and the scroll listener starts each later page. Every
 * request is keyed by lasttaskid, which processReceivedData moves to the last job received.
 * Tapping a row opens UserJobDetail for that job.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Adapter.AdapterUserJob;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click and page-change listener; the three page callbacks are empty, and onClick
 * only switches the pager page from a view's tag.
 */
public class UserGetJianZhi extends BaseActivity implements
		View.OnClickListener,ViewPager.OnPageChangeListener {
	
		private ViewPager vp;
		private ViewPagerAdapter vpAdapter;
		private List<View> views;
		private int currentIndex;
		public AccountManager accountModule;
		/**
		 * One controller is used by the ShareView built in onCreate, by clicks4 and by
		 * onActivityResult, so all three act on the same share setup.
		 */
		private final UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		private JobInfo mSelectJob;
	    /**
	     * mJobInfos holds every job shown so far and is the adapter's data, while mJobInfosIndex
	     * is the list the JSON parser fills for one response before its items are appended here.
	     */
	    private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();// 数据集合
	    private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();// 临时数据集合
	    private Button button;
		private ConfigManager mConfigManager;
		/**
		 * Key under which ConfigManager keeps the logged-in account; its value goes into the share
		 * link.
		 */
		private static final String USER_ACCOUNT = "USER_ACCOUNT";
		
		
		private ListView lvRecord;
		private View footerView;
		private AdapterUserJob mAdapter;
		
		/**
		 * Id of the last job received, sent with each request so the server answers with the page
		 * after it; null asks for the first page.
		 */
		private String lasttaskid;
		private String tasktype;
		/**
		 * Row limit: 10000 jobs plus the footer make 10001 list items, at which point the footer
		 * is removed, and a last visible index of 10000 blocks further loads.
		 */
		private final int MAXNUM = 10000;
		/**
		 * Position of the lowest visible list item, including the footer, refreshed on every
		 * scroll and compared with the adapter count once scrolling stops.
		 */
		private int lastVisibleIndex;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.user_getjianzhi);
			Intent aintent = getIntent();
			// The "shopcode" extra supplies the screen title.
			String title = aintent.getStringExtra("shopcode");
			initTitle(title);
		    this.accountModule = AccountManager.getInstance(this.context);
			lvRecord = (ListView) findViewById(R.id.lvRecord);
			// The loading footer is added before any adapter is set, so it sits below the job
			// rows, and its position is what the scroll listener waits for before loading more.
			footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
			lvRecord.addFooterView(footerView);
			
			
			
			// 初始化ViewPager的页面
			views = new ArrayList<View>();
			    // The returned inflater is discarded; the next line gets the one actually used.
			    getLayoutInflater();
			    LayoutInflater lf = LayoutInflater.from(this);
			    // Two pages, at indices 0 and 1, which are the only positions setCurView accepts.
			    View view1 = lf.inflate(R.layout.getjianzhi1, null);
			    View view2 = lf.inflate(R.layout.getjianzhi2, null);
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
				// Tiles and listener names are offset: ig1 uses click0, ig2 to ig8 use click1 to
				// click7 (tasktype "00001" to "00007"), and the second page's ig11 to ig18 use
				// click11 to click18 (tasktype "00008" to "00015").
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
				
				
				// These four tiles sit in the activity layout, not in the pager pages, so they are
				// found through the activity rather than through view1 or view2.
				TextView igs1 = (TextView) findViewById(R.id.igs1);
				TextView igs2 = (TextView) findViewById(R.id.igs2);
				TextView igs3 = (TextView) findViewById(R.id.igs3);
				TextView igs4 = (TextView) findViewById(R.id.igs4);
				igs1.setOnClickListener(clicks1);
				igs2.setOnClickListener(clicks2);
				igs3.setOnClickListener(clicks3);
				igs4.setOnClickListener(clicks4);
				
				mConfigManager = new ConfigManager(this);
				String userAccount1 = mConfigManager.getString(USER_ACCOUNT);
				String sharecontent = "您的好友邀请您下载小蜂找事，找工作、找兼职、找实习，就上小蜂找事！";
				CallEntry ce = CallEntry.getInstance();
				String stuurl = ce.stuurl;
				// The link is the base URL from CallEntry with a phone query parameter holding the
				// stored account.
				String shareurl = stuurl + "?phone=" + userAccount1;
				// The ShareView instance is not kept; it receives the activity, the controller,
				// the link and the text, and clicks4 later opens sharing through the same
				// controller.
				new ShareView(UserGetJianZhi.this, UserGetJianZhi.this, mController,
						shareurl, sharecontent);
				vp = (ViewPager) findViewById(R.id.viewpager);
			        // 初始化Adapter
			        vpAdapter = new ViewPagerAdapter(views);
			        vp.setAdapter(vpAdapter);
			        // 绑定回调
			        vp.setOnPageChangeListener(this);
				
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Clearing the jobs and the paging key makes every return to this screen reload from
			// the first page instead of appending to the earlier results.
			mJobInfos.clear();
			lasttaskid = null;
			SyncTaskSelectJob mTaskSelectJob = new SyncTaskSelectJob(context, 1, null);
			mTaskSelectJob.excute();
			// A fresh adapter is set over the cleared list on each resume, and the item-click and
			// scroll listeners are bound to the list again.
			mAdapter = new AdapterUserJob(context);
			mAdapter.setData(mJobInfos);
			lvRecord.setAdapter(mAdapter);
			lvRecord.setOnItemClickListener(clickItem);
			lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					int itemLastIndex = mAdapter.getCount();
					// Loads the next page only when scrolling comes to rest with the footer as the
					// last visible item. Example: with 10 jobs the footer is at position 10, and
					// if the first visible item is 3 and 8 are visible, lastVisibleIndex is 3+8-1
					// = 10; if the adapter counts just the jobs, that equals its count of 10, so a
					// request for the page after lasttaskid starts.
					if (lastVisibleIndex != MAXNUM && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& itemLastIndex == lastVisibleIndex) {
						SyncTaskSelectJob mTaskSelectJob = new SyncTaskSelectJob(context, 1, null);
						mTaskSelectJob.excute();
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
					// Once the footer is removed, the last index can be at most 9999 against a
					// count of 10000, so the idle check never matches again.
					if (totalItemCount == MAXNUM + 1) {
						lvRecord.removeFooterView(footerView);
					}
				}
			});
			// Leaves the paging key null after the listeners are bound, as it was when the
			// first-page task was started.
			lasttaskid = null;
		}

		 private void setCurView(int position) {
		        // Positions outside the two pages are ignored, so a stray tag value cannot move
		        // the pager.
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
			 * clicks1 and clicks2 filter by a "settlementperiod" code and clicks3 by taskProperty
			 * "RWZB"; each also passes its label as "shopcode", the same extra this activity reads
			 * for its own title.
			 */
			private View.OnClickListener clicks1 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 预支工资
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("shopcode", "预支工资");
					aintent.putExtra("settlementperiod", "00005");
					startActivity(aintent);
				}
			};
			private View.OnClickListener clicks2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 完工结算
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("shopcode", "完工结算");
					aintent.putExtra("settlementperiod", "00004");
					startActivity(aintent);
				}
			};
			private View.OnClickListener clicks3 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 猎头
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("shopcode", "猎头");
					aintent.putExtra("taskProperty", "RWZB");
					startActivity(aintent);
				}
			};
			
			private View.OnClickListener clicks4 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens sharing through the controller that was handed to ShareView in
					// onCreate.
					mController.openShare(UserGetJianZhi.this, false);
				}
			};
			
			
			
			/**
			 * click1 to click18 each send taskProperty "JZ", the same property this screen's own
			 * query uses, plus one tasktype code.
			 */
			private View.OnClickListener click1 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00001");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00002");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click3 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00003");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click4 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00004");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click5 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00005");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click6 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00006");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click7 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00007");
					startActivity(aintent);
				}
			};
			
			private View.OnClickListener click11 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00008");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click12 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00009");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click13 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00010");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click14 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00011");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click15 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00012");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click16 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00013");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click17 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00014");
					startActivity(aintent);
				}
			};
			private View.OnClickListener click18 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("taskProperty", "JZ");
					aintent.putExtra("tasktype", "00015");
					startActivity(aintent);
				}
			};
			
			
			/**
			 * click0 sends only tasktype "00000", with no taskProperty.
			 */
			private View.OnClickListener click0 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent aintent = new Intent();
					aintent.setClass(context, UserJob.class);
					aintent.putExtra("tasktype", "00000");
					startActivity(aintent);
				}
			};

		/**
		 * 数据选项监听事件
		 */
		private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position at or past the job count is the footer row, so a tap on it does
				// nothing.
				if (position >= mJobInfos.size()) {
					return;
				}
				// The detail screen opens only when BaseActivity's setNetWorkOnDisconnect returns
				// true.
				if (setNetWorkOnDisconnect()) {// 没有网络修改提示
					mSelectJob = mJobInfos.get(position);
					switchToTargetWithData(UserJobDetail.class, mSelectJob);
				}

			}
		};

		/**
		 * Fetches one page of jobs; the task keeps no paging state of its own and reads the
		 * activity's lasttaskid, so the page it asks for depends on that field when doInBackground
		 * runs.
		 */
		private class SyncTaskSelectJob extends DinoSyncTask {

			public SyncTaskSelectJob(Context context, int msgid, MyProgressDialog progressDialog) {
				super(context, msgid, progressDialog);
			}

			@Override
			protected Integer doInBackground() {
				// The filter carries state "10F", the current user's id, property "JZ", the paging
				// key and a page size of "10".
				JobInfo mJob = new JobInfo();
				mJob.state = "10F";
				mJob.userinfoid = accountModule.getUserInfoId();
				mJob.taskProperty="JZ";
				mJob.lasttaskid = lasttaskid;
				mJob.pagenum = "10";
				String regionName = "";
				// Uses the city code from CallEntry when it is set and non-empty, otherwise a
				// fixed default area code.
				if(CallEntry.getInstance().citycode != null && !"".equals(CallEntry.getInstance().citycode))
				{
					regionName = CallEntry.getInstance().citycode;
					mJob.areaInfoId = regionName;
				}
				else
				{
					regionName = "350000";
					mJob.areaInfoId = regionName;
				}
				return new HttpRequest().selectJob(mJob, receive);
			}

			@Override
			protected void processReceivedData(JSONObject resultJson) throws Exception {
				try {
					StringBuffer sbCompanyID = new StringBuffer();
					if (MainPro.getJobsFromJson(resultJson, mJobInfosIndex, sbCompanyID)) {
						// An empty batch removes the footer, so the idle-scroll check has no
						// footer position left to match.
						if (mJobInfosIndex.size() == 0) {
							lvRecord.removeFooterView(footerView);
						}
						// The last job's taskId becomes the key for the next request; for an empty
						// batch n is -1, so get throws and the catch below exits before the list
						// or adapter is touched.
						int n = mJobInfosIndex.size() - 1;
						lasttaskid = mJobInfosIndex.get(n).taskId;
						for (int i = 0; i < mJobInfosIndex.size(); i++) {
							mJobInfos.add(mJobInfosIndex.get(i));
						}
						// The adapter is given the same list again and told to redraw so the
						// appended rows appear.
						mAdapter.setData(mJobInfos);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception ee) {
					// Any exception from parsing or updating is printed to standard output and not
					// rethrown.
					System.out.println("￥￥￥￥￥￥￥￥￥￥￥￥￥e：" + ee);
				}

			}
		}

		@Override
		public void onClick(View v) {
			// The view's tag must hold an Integer page index; setCurView ignores values other than
			// 0 and 1.
			int pos = (Integer) v.getTag();
			setCurView(pos);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// 将SSO授权结果交给友盟处理
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

}
