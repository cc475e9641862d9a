/*
 * Shows a paged list of job postings for the signed-in user, filtered by one of four category
 * tabs, and opens a job's detail when it is tapped. Each page comes from SyncTaskSelectJob, which
 * sends the current category and the cursor lasttaskid. Its reply is appended to mJobInfos, and
 * the cursor moves to the last job's taskId. Switching tab clears the list and cursor and bumps
 * listGeneration, so replies to older requests are dropped. The loading footer acts as the
 * scroll-to-end trigger and is removed once a short page shows the data has run out.
 */
package dino.JianZhi.student.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJobStuF3;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserJobDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainT2Fragment extends Fragment implements View.OnClickListener {

	private View t1Layout;

	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private String tasktype;
	private JobInfo mSelectJob;
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();
	private MainActivity mainActivity;
	private String lasttaskid;
	/**
	 * Counts tab switches; each request records the value so that a reply arriving after a switch
	 * can be recognised and ignored.
	 */
	private int listGeneration;
	private String settlementperiod;

	public AccountManager accountModule;

	private ListView lvRecord;
	private int lastVisibleIndex;
	/**
	 * Sentinel for lastVisibleIndex and totalItemCount; with ten-row pages the list would need
	 * 10000 jobs before either check fires.
	 */
	private final int MAXNUM = 10000;
	private View footerView;
	private LinearLayout llTab;
	private TextView btn_hub1;
	private TextView btn_hub2;
	private TextView btn_hub3;
	private TextView btn_hub4;
	protected ProgressDialog dialog;
	private AdapterUserJobStuF3 mAdapter;
	private TextView noData;//用户暂未申请过兼职

	private String taskProperty = "JZ";//点击上半部分tab分类
	/**
	 * Each branch highlights its tab and picks the category sent as taskProperty. Afterwards the
	 * cursor, generation and list are reset and page one is fetched, so the new tab starts from an
	 * empty list rather than mixing categories.
	 */
	private View.OnClickListener switchFunction = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.btn_hub1) {
				mainActivity.setSelection(0, llTab);
				taskProperty = "JZ";
			} else if (v.getId() == R.id.btn_hub2) {
				mainActivity.setSelection(1, llTab);
				taskProperty = "SX";
			} else if (v.getId() == R.id.btn_hub3) {
				mainActivity.setSelection(2, llTab);
				taskProperty = "QZ";
			} else if (v.getId() == R.id.btn_hub4) {
				mainActivity.setSelection(3, llTab);
				taskProperty = "RWZB";
			}
			lasttaskid = null;
			listGeneration++;
			tasktype = null;
			mJobInfos = new ArrayList<JobInfo>();
			mAdapter.setData(mJobInfos);
			mAdapter.notifyDataSetChanged();
			// Re-adds the footer only if an end-of-data reply or a footer tap removed it, so it is
			// never attached twice.
			if (foolflag != true) {
				lvRecord.addFooterView(footerView);
				foolflag = true;
			}
			new SyncTaskSelectJob(mainActivity, 1, null).excute();

		}
	};

	public MainT2Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		t1Layout = inflater.inflate(R.layout.main_t2_layout, container, false);
		init(t1Layout);
		// Created after init because init is what sets mainActivity, which the dialog needs as its
		// context.
		dialog = new ProgressDialog(mainActivity);
		dialog.setCanceledOnTouchOutside(false);
		return t1Layout;
	}

	private void init(View t1Layout) {
		mainActivity = (MainActivity) getActivity();
		accountModule = AccountManager.getInstance(mainActivity);
		llTab = (LinearLayout) t1Layout.findViewById(R.id.llTab);
		btn_hub1 = (TextView) t1Layout.findViewById(R.id.btn_hub1);
		btn_hub1.setOnClickListener(switchFunction);
		btn_hub2 = (TextView) t1Layout.findViewById(R.id.btn_hub2);
		btn_hub2.setOnClickListener(switchFunction);
		btn_hub3 = (TextView) t1Layout.findViewById(R.id.btn_hub3);
		btn_hub3.setOnClickListener(switchFunction);
		btn_hub4 = (TextView) t1Layout.findViewById(R.id.btn_hub4);
		btn_hub4.setOnClickListener(switchFunction);
		noData = (TextView) t1Layout.findViewById(R.id.noData);
		initViewRecord();
		mAdapter = new AdapterUserJobStuF3(mainActivity);
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when scrolling stops with the footer in view. The adapter
				// counts only jobs, so with 10 jobs the footer sits at index 10, and
				// lastVisibleIndex equal to 10 means it is showing.
				int itemLastIndex = mAdapter.getCount();
				if (lastVisibleIndex != MAXNUM && scrollState == 0
						&& itemLastIndex == lastVisibleIndex) {
					new SyncTaskSelectJob(mainActivity, 1, null).excute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, footer included; e.g. first 3 with 8 visible
				// gives 10.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				if (totalItemCount == MAXNUM + 1) {
					lvRecord.removeFooterView(footerView);
					foolflag = false;
				}
			}
		});

		lasttaskid = null;// 每次调用selectJob前lasttaskid要设置为初始值
		mWorkerInfo.workerName = CallEntry.getInstance().resumename;
		new SyncTaskSelectJob(mainActivity, 1, null).excute();
	}

	@Override
	public void onResume() {
		// Consumes the back-to-home flag so it is acted on once; nothing else here reacts to it.
		if (CallEntry.getInstance().isBackToHome()) {
			CallEntry.getInstance().setBackTome(false);
		}

		super.onResume();
	}

	/**
	 * One page request. Its two final fields are captured when the task is built, so they describe
	 * the list state the request was made for, not the state when the reply arrives.
	 */
	private class SyncTaskSelectJob extends DinoSyncTask {
		private final int requestGeneration = listGeneration;
		private final String requestCursor = lasttaskid;

		public SyncTaskSelectJob(Context context, int msgid,
								 MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {

			JobInfo jobInfo = new JobInfo();
			if (taskProperty != null) {
				jobInfo.taskProperty = taskProperty;
			}
			// Fixed query values: a state code and a page size of ten; that size matches the size
			// < 10 end-of-data test below.
			jobInfo.state = "10F";
			jobInfo.userinfoid = accountModule.getUserInfoId();
			jobInfo.lasttaskid = requestCursor;
			jobInfo.pagenum = "10";
			// Falls back to a fixed area code when no city code is set or it is empty.
			if (CallEntry.getInstance().citycode != null
					&& !"".equals(CallEntry.getInstance().citycode)) {
				jobInfo.areaInfoId = CallEntry.getInstance().citycode;
			} else {
				jobInfo.areaInfoId = "350000";
			}
			return new HttpRequest().selectJob(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// Drops the reply if the tab changed since the request or another reply already moved
			// the cursor. E.g. two scroll triggers both send cursor A; the first reply moves
			// lasttaskid to B, so the second no longer matches and is discarded instead of
			// appending the same page twice.
			if (requestGeneration != listGeneration || (requestCursor == null
					? lasttaskid != null : !requestCursor.equals(lasttaskid))) {
				return;
			}
			try {
				StringBuffer total = new StringBuffer();
				if (MainPro.getJobsFromJson(receivedData, mJobInfosIndex,
						total)) {
					noData.setVisibility(View.GONE);
					// A page shorter than ten means the server has no more rows, so the footer,
					// and with it the scroll trigger, is removed.
					if (mJobInfosIndex.size() < 10) {
						foolflag = false;
						lvRecord.removeFooterView(footerView);
					}
					// Only an empty first page shows the no-data message; an empty later page
					// leaves the existing list visible.
					if (mJobInfosIndex.size() == 0 && lasttaskid == null) {
						noData.setVisibility(View.VISIBLE);

					}
					int n;
					n = mJobInfosIndex.size() - 1;
					// The last job of this page becomes the cursor for the next request.
					lasttaskid = mJobInfosIndex.get(n).taskId;

					for (int i = 0; i < mJobInfosIndex.size(); i++) {
						mJobInfos.add(mJobInfosIndex.get(i));
					}
					mAdapter.setData(mJobInfos);
					mAdapter.notifyDataSetChanged();
					System.out.println("n:" + n);
					System.out.println("lasttaskid:" + lasttaskid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Decodes Base64 image text into a drawable; if decoding fails the exception is printed and
	 * the drawable wraps a null bitmap.
	 */
	public Drawable stringtoDrawable(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Drawable d = new BitmapDrawable(bitmap);
		return d;
	}

	private void initViewRecord() {
		lvRecord = (ListView) t1Layout.findViewById(R.id.lvRecord);
		footerView = LayoutInflater.from(mainActivity).inflate(
				R.layout.loading, null);
		footerView.setOnClickListener(clickfooterView);
		lvRecord.addFooterView(footerView);
	}

	private boolean foolflag = true;//标记是否已经到数据库底部
	private View.OnClickListener clickfooterView = new View.OnClickListener() {
		public void onClick(View v) {
			// Tapping the loading row detaches it. foolflag is cleared so a tab switch adds it again.
			lvRecord.removeFooterView(footerView);
			foolflag = false;
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The position indexes mJobInfos directly because the list has no header rows.
			mSelectJob = mJobInfos.get(position);
			mainActivity.switchToTargetWithData(UserJobDetail.class,
					mSelectJob);

		}
	};
}
