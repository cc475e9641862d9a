/*
 * Lists the company's posted jobs, filtered by one of three tabs, and opens a job's detail screen
 * on tap. The field state holds the filter code sent with the request; tabs 0, 1 and 2 set it to
 * "10A", "10F" and "10D". The list is fetched again in onResume and on every tab click, and each
 * reply replaces mJobInfos, which both the adapter and the item-click handler read.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.Adapter.AdapterJobManage;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class JobManageActivity extends BaseActivity {

	public AccountManager accountModule;

	private ListView lvRecord;

	private AdapterJobManage mAdapter;

	private ArrayList<JobInfo> mJobInfos;
	private JobInfo mSelectJob;

	private LinearLayout llTab;
	private TextView tv1, tv2, tv3;

	/**
	 * Starts at "10F", so initViewRecord marks the middle tab as selected.
	 */
	private String state = "10F";

	private View.OnClickListener switchFunction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv1) {
				setSelection(0, llTab);
				state = "10A";
			} else if (v.getId() == R.id.tv2) {
				setSelection(1, llTab);
				state = "10F";
			} else if (v.getId() == R.id.tv3) {
				setSelection(2, llTab);
				state = "10D";
			}
			// 重新拉取信息
			new SyncTaskSelectJob(context, R.string.job_querybalance, progressDialog).excute();
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (setNetWorkOnDisconnect()) {
				// position indexes mJobInfos, which must be the same list the adapter shows for
				// the tap to open the row the user sees.
				mSelectJob = mJobInfos.get(position);
				switchToTargetWithData(JobdetailActivity.class,mSelectJob);
			}
		}
	};

	public JobManageActivity() {
		// Created here so the adapter receives a non-null list in onCreate, before the first reply
		// arrives.
		mJobInfos = new ArrayList<JobInfo>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobmanage);

		accountModule = AccountManager.getInstance(context);
		
		initViewRecord();
	}

	private void initViewRecord() {
		initTitle(R.string.job_Manage);
		
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterJobManage(context);
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);

		llTab = getLinearLayout(R.id.llTab);
		tv1 = getTextView(R.id.tv1, switchFunction);
		tv2 = getTextView(R.id.tv2, switchFunction);
		tv3 = getTextView(R.id.tv3, switchFunction);
		
		if ("10A".equals(state)) {
			setSelection(0, llTab);
		} else if ("10F".equals(state)) {
			setSelection(1, llTab);
		} else if ("10D".equals(state)) {
			setSelection(2, llTab);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Also runs on first display, after onCreate, so this is the initial load; coming back
		// from JobdetailActivity reloads with the current tab.
		new SyncTaskSelectJob(context, R.string.job_querybalance, progressDialog).excute();
	}

	private class SyncTaskSelectJob extends DinoSyncTask {

		public SyncTaskSelectJob(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			JobInfo jobInfo = new JobInfo();
			jobInfo.compInfoId = accountModule.getCompInfoId();
			jobInfo.state = state;

			return new HttpRequest().selectCompJob(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			StringBuffer total = new StringBuffer();
			// Old rows are cleared from the screen before parsing, so a failed parse leaves the
			// list empty rather than stale; getJobsFromJson then fills this new list in place.
			mJobInfos = new ArrayList<JobInfo>();
			mAdapter.setData(mJobInfos);
			mAdapter.notifyDataSetChanged();

			if (MainPro.getJobsFromJson(receivedData, mJobInfos, total)) {
				// A successful parse with no jobs shows R.string.err_job_amount, so the user is
				// told why the list is empty.
				if (mJobInfos.size() == 0)
					showToast(R.string.err_job_amount);
				else
					System.out.println("mJobInfos:"+ mJobInfos.get(0).areaInfoId);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
