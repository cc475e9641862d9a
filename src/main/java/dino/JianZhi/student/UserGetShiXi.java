/*
 * Lists internship jobs (taskProperty "SX") in a paged list, above a two-page ViewPager of
 * category buttons that each open UserJob with a fixed tasktype code. onResume clears the list and
 * starts SyncTaskSelectJob for the first page. When the loading footer becomes the last visible
 * row, the scroll listener starts the same task again. processReceivedData appends each page to
 * mJobInfos and moves lasttaskid forward as the paging cursor. Tapping a row passes its JobInfo to
 * UserJobDetail, and the fourth of four extra buttons opens the Umeng share panel, whose SSO
 * results come back through onActivityResult.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

public class UserGetShiXi extends BaseActivity implements OnClickListener,
		OnPageChangeListener
{
	private ListView lvRecord;
	private JobInfo mSelectJob;
	private AdapterUserJob mAdapter;

	/**
	 * Loading row placed after the job rows; it sits at index mAdapter.getCount(), so seeing it on
	 * screen is what asks for the next page.
	 */
	private View footerView;
	/**
	 * Index of the last row on screen, footer included, set in onScroll and compared with the row
	 * count when scrolling stops.
	 */
	private int lastVisibleIndex;
	/**
	 * Row cap: onScroll drops the footer once the list holds MAXNUM rows plus the footer, and
	 * onScrollStateChanged skips loading while lastVisibleIndex equals it.
	 */
	private final int MAXNUM = 10000;

	private Button button;

	// 调入的模块
	public AccountManager accountModule;

	/** viewpager */

	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	private int currentIndex;
	/**
	 * Umeng share service keyed by "com.umeng.share", used by clicks4 to open the share panel and
	 * by onActivityResult to finish SSO logins.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Every row loaded since the last onResume; the adapter and clickItem both index into it, so
	 * list positions match positions in this list.
	 */
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	/**
	 * Buffer that MainPro.getJobsFromJson fills with one page before its rows are copied into
	 * mJobInfos.
	 */
	private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();

	/**
	 * Holds the taskId of the last row received and is sent as the cursor for the next page; null
	 * asks for the first page again.
	 */
	private String lasttaskid; // 最后一页查询的iD

	private String tasktype;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_getgongzuo);
		// 初始化title
		String shopcode = getIntent().getStringExtra("shopcode");
		// The title text comes from the "shopcode" intent extra.
		initTitle(shopcode);
		accountModule = AccountManager.getInstance(context);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		// 初始化数据

		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		// The footer is added here, before onResume gives the list its adapter, so it shows below
		// the job rows.
		lvRecord.addFooterView(footerView);

		views = new ArrayList<View>();
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);
		// 实例化每个view
		View view1 = lf.inflate(R.layout.getgongzuo1, null);
		View view2 = lf.inflate(R.layout.getgongzuo2, null);
	
		 // Insertion order fixes the pager positions: view1 is page 0 and view2 is page 1.
		 views.add(view1);
	
		 views.add(view2);
		 
	
		TextView ig1 =(TextView) view1.findViewById(R.id.ig1);
		TextView ig2 =(TextView) view1.findViewById(R.id.ig2);
		TextView ig3=(TextView) view1.findViewById(R.id.ig3);
		TextView ig4=(TextView) view1.findViewById(R.id.ig4);
		TextView ig5=(TextView) view1.findViewById(R.id.ig5);
		TextView ig6=(TextView) view1.findViewById(R.id.ig6);
		TextView ig7=(TextView) view1.findViewById(R.id.ig7);
		TextView ig8=(TextView) view1.findViewById(R.id.ig8);
		TextView ig11 =(TextView) view2.findViewById(R.id.ig11);
		TextView ig12 =(TextView) view2.findViewById(R.id.ig12);
		TextView ig13=(TextView) view2.findViewById(R.id.ig13);
		TextView ig14=(TextView) view2.findViewById(R.id.ig14);
		TextView ig15=(TextView) view2.findViewById(R.id.ig15);
		TextView ig16=(TextView) view2.findViewById(R.id.ig16);
		TextView ig17=(TextView) view2.findViewById(R.id.ig17);
		TextView ig18=(TextView) view2.findViewById(R.id.ig18);
		 
		// ig1 takes click0 ("00000"), ig2 to ig8 take click1 to click7 ("00016" to "00022"), ig11
		// to ig17 take click11 to click17 ("00023" to "00029"), and ig18 takes click18 ("00015");
		// each opens UserJob with taskProperty "SX" and that tasktype.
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
		
		// These four views are looked up in the activity layout itself, not inside a pager page.
		TextView igs1 =(TextView) findViewById(R.id.igs1);
		TextView igs2 =(TextView) findViewById(R.id.igs2);
		TextView igs3=(TextView) findViewById(R.id.igs3);
		TextView igs4=(TextView) findViewById(R.id.igs4);
		
		
		igs1.setOnClickListener(clicks1);
		igs2.setOnClickListener(clicks2);
		igs3.setOnClickListener(clicks3);
		igs4.setOnClickListener(clicks4);
		
		vp = (ViewPager) findViewById(R.id.viewpager);
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		
		// All three page-change callbacks below are empty, so page changes trigger no extra work.
		vp.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Every resume clears the rows already loaded, starts a query for the first page and
		// builds a new adapter over the same mJobInfos list; later pages are appended to it.
		mJobInfos.clear();
		lasttaskid = null;
		new SyncTaskSelectJob(context, 1, null).excute();
		mAdapter = new AdapterUserJob(context);
		mAdapter.setData(mJobInfos);

		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);

		lvRecord.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Because the adapter holds mJobInfos, its count equals the footer's position. For
				// example, with 10 rows the footer is index 10; when the first visible row is 3
				// and 8 rows are on screen, lastVisibleIndex is 10, so stopping there requests
				// page two.
				int itemLastIndex = mAdapter.getCount();
				if (lastVisibleIndex != MAXNUM)
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
							&& itemLastIndex == lastVisibleIndex)
					{
						new SyncTaskSelectJob(context, 1, null).excute();
					}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				// Index of the last visible row: first 3 plus 8 visible minus 1 gives 10.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				if (totalItemCount == MAXNUM + 1)
				{
					// 10000 job rows plus the footer: the footer is removed, so lastVisibleIndex
					// can no longer reach the row count and loading stops.
					lvRecord.removeFooterView(footerView);
				}
			}
		});
		lasttaskid = null;

	}

	/**
	 * 切换显示到指定位置
	 */
	private void setCurView(int position)
	{
		// Only two pages exist (view1 and view2), so any other position is ignored.
		if (position < 0 || position >= 2)
		{
			return;
		}
		vp.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		
	}

	@Override
	public void onClick(View v)
	{
		// Reads the clicked view's tag as the page index to show.
		int position = (Integer) v.getTag();
		setCurView(position);
	}
	
	
	
	private OnClickListener clicks1 =new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
		
			
		}};

		private OnClickListener clicks2 =new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				
				
			}};

		
			private OnClickListener clicks3 =new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					
					
				}};
						
				private OnClickListener clicks4 =new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Opens the share panel configured on mController, with this activity as
						// its host.
						mController.openShare(UserGetShiXi.this, false);
					}};


	
	
	private OnClickListener click1 =new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(context, UserJob.class);
			intent.putExtra("taskProperty", "SX");
			intent.putExtra("tasktype", "00016");
			startActivity(intent);
		}};

		private OnClickListener click2 =new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, UserJob.class);
				intent.putExtra("taskProperty", "SX");
				intent.putExtra("tasktype", "00017");
				startActivity(intent);
				
			}};

		
			private OnClickListener click3 =new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(context, UserJob.class);
					intent.putExtra("taskProperty", "SX");
					intent.putExtra("tasktype", "00018");
					startActivity(intent);
					
				}};
						
				private OnClickListener click4 =new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.setClass(context, UserJob.class);
						intent.putExtra("taskProperty", "SX");
						intent.putExtra("tasktype", "00019");
						startActivity(intent);
						
					}};
							
					private OnClickListener click5 =new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent();
							intent.setClass(context, UserJob.class);
							intent.putExtra("taskProperty", "SX");
							intent.putExtra("tasktype", "00020");
							startActivity(intent);
							
						}};
								
						private OnClickListener click6 =new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent();
								intent.setClass(context, UserJob.class);
								intent.putExtra("taskProperty", "SX");
								intent.putExtra("tasktype", "00021");
								startActivity(intent);
								
								
							}};
									
							private OnClickListener click7 =new OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									Intent intent = new Intent();
									intent.setClass(context, UserJob.class);
									intent.putExtra("taskProperty", "SX");
									intent.putExtra("tasktype", "00022");
									startActivity(intent);
									
									
								}};
										

	
	
	
	private OnClickListener click11 =new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(context, UserJob.class);
			intent.putExtra("taskProperty", "SX");
			intent.putExtra("tasktype", "00023");
			startActivity(intent);
			
		}};

		private OnClickListener click12 =new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, UserJob.class);
				intent.putExtra("taskProperty", "SX");
				intent.putExtra("tasktype", "00024");
				startActivity(intent);
				
			
				
			}};

		
			private OnClickListener click13 =new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(context, UserJob.class);
					intent.putExtra("taskProperty", "SX");
					intent.putExtra("tasktype", "00025");
					startActivity(intent);
					
					
					
				}};
						
				private OnClickListener click14 =new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.setClass(context, UserJob.class);
						intent.putExtra("taskProperty", "SX");
						intent.putExtra("tasktype", "00026");
						startActivity(intent);
						
						
						
					}};
							
					private OnClickListener click15 =new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent();
							intent.setClass(context, UserJob.class);
							intent.putExtra("taskProperty", "SX");
							intent.putExtra("tasktype", "00027");
							startActivity(intent);
							
							
							
						}};
								
						private OnClickListener click16 =new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent();
								intent.setClass(context, UserJob.class);
								intent.putExtra("taskProperty", "SX");
								intent.putExtra("tasktype", "00028");
								startActivity(intent);
								
							
								
							}};
									
							private OnClickListener click17 =new OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									Intent intent = new Intent();
									intent.setClass(context, UserJob.class);
									intent.putExtra("taskProperty", "SX");
									intent.putExtra("tasktype", "00029");
									startActivity(intent);

								}};
											
						private OnClickListener click18 =new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent();
								intent.setClass(context, UserJob.class);
								intent.putExtra("taskProperty", "SX");
								intent.putExtra("tasktype", "00015");
								startActivity(intent);

							}};
							
							
							private OnClickListener click0 =new OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									Intent intent = new Intent();
									intent.setClass(context, UserJob.class);
									intent.putExtra("taskProperty", "SX");
									intent.putExtra("tasktype", "00000");
									startActivity(intent);

								}};
								
	private OnItemClickListener clickItem = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// The footer row's position equals mJobInfos.size(), so this check keeps taps on it
			// away from get. The detail screen opens only when setNetWorkOnDisconnect() returns
			// true.
			if (position < mJobInfos.size() && setNetWorkOnDisconnect())
			{
				mSelectJob = mJobInfos.get(position);
				switchToTargetWithData(UserJobDetail.class, mSelectJob);

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Umeng hands SSO login results back as activity results; if a handler is registered for
		// this requestCode, it completes the authorization.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private class SyncTaskSelectJob extends DinoSyncTask
	{
		public SyncTaskSelectJob(Context context, int msgid,
				MyProgressDialog progressDialog)
		{
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground()
		{
			// Builds the query: state "10F", the current user, the internship property, the paging
			// cursor and a page size of 10.
			JobInfo jobInfo = new JobInfo();
			jobInfo.state = "10F";
			jobInfo.userinfoid = accountModule.getUserInfoId();
			jobInfo.taskProperty="SX";
			jobInfo.lasttaskid = lasttaskid;
			jobInfo.pagenum = "10";
			
			// If no city has been picked (null or empty citycode), a fixed area code is used.
			if(CallEntry.getInstance().citycode == null || "".equals(CallEntry.getInstance().citycode)){
				jobInfo.areaInfoId = "350000"; // 未选城市时使用默认地区
			}else{
				jobInfo.areaInfoId = CallEntry.getInstance().citycode;
			}
			
			// The Integer from HttpRequest.selectJob is what this task returns to DinoSyncTask.
			return new HttpRequest().selectJob(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception
		{
			try
			{
				StringBuffer total = new StringBuffer();
				if (MainPro.getJobsFromJson(receivedData, mJobInfosIndex, total))
				{

					// A page with no rows means nothing is left to load, so the footer is removed
					// and scrolling no longer triggers requests.
					if (mJobInfosIndex.size() == 0)
					{
						lvRecord.removeFooterView(footerView);
					}
					int n = mJobInfosIndex.size() - 1;
					// The cursor moves to the taskId of this page's last row, so the next request
					// continues after it.
					lasttaskid = mJobInfosIndex.get(n).taskId;

					for (int i = 0; i < mJobInfosIndex.size(); i++)
					{

						// New rows are added after the existing ones, so earlier rows keep their
						// positions and clickItem indexes stay valid.
						mJobInfos.add(mJobInfosIndex.get(i));
					}
					mAdapter.setData(mJobInfos);
					// Redraws the list with the appended rows.
					mAdapter.notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
				// A failure while parsing or appending is printed to standard output and not
				// rethrown, leaving whatever rows were already added.
				System.out.println("\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5e\uff1a" + e);

			}
		}
	}
}
