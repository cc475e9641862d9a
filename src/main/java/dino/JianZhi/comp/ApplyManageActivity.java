/*
 * Lists the workers who applied to one job, filtered by an application state picked from four
 * tabs. The job arrives as JSON in the launching intent, and the screen closes with an error toast
 * if it fails to parse. Each resume and each tab click hands the adapter a new empty list and
 * starts SyncTaskSelectApplyUser. That task queries by the job's taskId and the current state code
 * and fills the list. Tapping a row opens the applicant's detail with the worker at that position.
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
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterWorkerManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApplyManageActivity extends BaseActivity {

	public static final String DEFAULT = "DEFAULT";
	private MainCompActivity mainCompActivity;
	private TextView tvybm;
	private TextView tvytz;
	private TextView tvwly;
	private TextView tvfgz;
	private LinearLayout llTab; 
	private ListView lvRecord;
	private AdapterWorkerManage mAdapter;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private JobInfo mJobInfo = new JobInfo();
	/**
	 * State code sent to the server; tabs 0 to 3 map to 10A, 10Z, 10X and 10N.
	 */
	private String state = "10A";
	private WorkerInfo mSelectWorker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_applymanage);
		accountModule = AccountManager.getInstance(context); 
		String jobString = getDefaultExtraString();
		int result = mJobInfo.getFromJson(jobString); 
		// Non-zero means the job JSON could not be parsed, so there is no taskId to query with.
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
			return;
		}
		
		initViewRecord();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		try { 
			// A fresh list goes to the adapter so rows from the previous query disappear before
			// new results arrive.
			mWorkerInfos = null;
			mWorkerInfos = new ArrayList<WorkerInfo>();
			mAdapter.setData(mWorkerInfos);
			mAdapter.notifyDataSetChanged();

			new SyncTaskSelectApplyUser(context, R.string.job_querybalance,
					progressDialog).excute();
		} catch (Exception e) {
			System.out.println("%%%%%%%%%%e:" + e);
		}
	}

	private void initViewRecord() {

		initTitle(R.string.apply_Manage);

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWorkerManage(context);
		mAdapter.setData(mWorkerInfos);
		lvRecord.setAdapter(mAdapter); 
		lvRecord.setOnItemClickListener(clickItem);
		llTab = getLinearLayout(R.id.llTab);
		tvybm = getTextView(R.id.tvybm, switchFunction);
		tvytz = getTextView(R.id.tvytz, switchFunction);
		tvwly = getTextView(R.id.tvwly, switchFunction);
		tvfgz = getTextView(R.id.tvfgz, switchFunction);

		// Highlights the tab that matches the current state; with the initial 10A that is the
		// first tab.
		if ("10A".equals(state)) { 
			setSelection(0, llTab);
		} else if ("10Z".equals(state)) { 
			setSelection(1, llTab);
		} else if ("10X".equals(state)) {
			setSelection(2, llTab);
		} else if ("10N".equals(state)) { 
			setSelection(3, llTab);
		}


	}
	
	private View.OnClickListener switchFunction = new View.OnClickListener() {
		public void onClick(View v) { 
			// The state must be set before the query below starts, because doInBackground reads
			// it.
			if (v.getId() == R.id.tvybm) {
				setSelection(0, llTab); 
				state = "10A";
			} else if (v.getId() == R.id.tvytz) {
				setSelection(1, llTab);
				state = "10Z";
			} else if (v.getId() == R.id.tvwly) {
				setSelection(2, llTab);
				state = "10X";
			} else if (v.getId() == R.id.tvfgz) {
				setSelection(3, llTab);
				state = "10N";
			} 
			  
			// 清空列表后按新的状态重新查询
			mWorkerInfos = null;
			mWorkerInfos = new ArrayList<WorkerInfo>();
			mAdapter.setData(mWorkerInfos);
			mAdapter.notifyDataSetChanged();
			
			new SyncTaskSelectApplyUser(context, R.string.job_querybalance,
					progressDialog).excute();
			
		}
	};
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {  
		public void onItemClick(AdapterView<?> parent, View selectedItem,
				int position, long id) {
			if (setNetWorkOnDisconnect()) {   
				// Opens the detail only when setNetWorkOnDisconnect() returns true; position
				// indexes mWorkerInfos, the list last given to the adapter.
				mSelectWorker = mWorkerInfos.get(position);
				switchToTargetWithData(ApplydetailActivity.class,
						mSelectWorker);
			}
		}
	};
	
	private class SyncTaskSelectApplyUser extends DinoSyncTask {
		public SyncTaskSelectApplyUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest hr = new HttpRequest();
			// Queries this job's applicants in the current state; the returned code becomes the
			// task's result.
			return hr.selectApplyUser(mJobInfo.taskId,   
					state, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();
			if (receivedData != null
					&& MainPro.getWorkersFromJson(
							receivedData, mWorkerInfos, total)) {
				
				// On a successful parse, workers are put into mWorkerInfos; an empty result shows
				// a toast instead of refreshing the list.
				if (mWorkerInfos.size() != 0) {
					mAdapter.notifyDataSetChanged();
				} else {
					showToast(R.string.err_apply_amount);
				}
			}
		}
	}

	
}
