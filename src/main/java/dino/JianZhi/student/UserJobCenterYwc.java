/*
 * Shows the user's jobs on an evaluation screen with two tabs, each backed by its own request. The
 * first tab runs SyncTaskStdOrder for the current state (starting at 10F) and tags every job in
 * the list with appraisecode dpj; the second runs SyncTaskHistoryevaluate, which always asks for
 * 10END. Both tasks parse into the shared mJobInfos list that the adapter displays. Tapping a row
 * fills its appraisecontent from the mStudentDescribe map, keyed by appraisecode, before opening
 * UserJobDetailYwc with that job.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.EvaluateInfo;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJob;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class UserJobCenterYwc extends BaseActivity {
	private LinearLayout llTab;
	private TextView tvysq, tvyly;
	private ListView lvRecord;
	private AdapterUserJob mAdapterDpj;
	/**
	 * Taken from the CallEntry singleton in initViewRecord; maps an appraisecode to the text
	 * copied into a tapped job's appraisecontent.
	 */
	private Map<String, String> mStudentDescribe;
	private JobInfo mSelectJob;
	public AccountManager accountModule;
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	ArrayList<String> listAppraisecode = new ArrayList<String>();
	private String state = "10F";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_jobcenterywc);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	private void initViewRecord() {
		initTitle("评价");
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mStudentDescribe = CallEntry.getInstance().mStudentDescribe;
		// Each tab gets its own listener, tvysq going to switchFunctionDpj and tvyly to
		// switchFunctionYpj, so each handler receives its own view's id when clicked.
		tvysq = getTextView(R.id.tvysq, switchFunctionDpj);
		tvyly = getTextView(R.id.tvyly, switchFunctionYpj);
		llTab = getLinearLayout(R.id.llTab);
		setSelection(0, llTab);
		mAdapterDpj = new AdapterUserJob(context);
		mAdapterDpj.setData(mJobInfos);
		lvRecord.setAdapter(mAdapterDpj);
		lvRecord.setOnItemClickListener(clickItem);
		new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog).excute();
	}

	private View.OnClickListener switchFunctionDpj = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicked from tvysq, this takes the second branch: tab 0 is selected and state is
			// left as it is, so the query repeats the last state.
			if (v.getId() == R.id.tvyly) {
				setSelection(1, llTab);
				state = "10F";
			} else if (v.getId() == R.id.tvysq) {
				setSelection(0, llTab);
			}
			// The adapter is switched to the new empty list at once; its rows are filled in
			// processReceivedData, after the response arrives.
			mJobInfos = null;
			mJobInfos = new ArrayList<JobInfo>();
			mAdapterDpj.setData(mJobInfos);
			mAdapterDpj.notifyDataSetChanged();
			new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog).excute();
		}
	};
	private View.OnClickListener switchFunctionYpj = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicked from tvyly, this takes the second branch: tab 1 is selected and state is not
			// changed; the history task uses its own fixed 10END state regardless.
			if (v.getId() == R.id.tvysq) {
				setSelection(0, llTab);
				state = "10END";
			} else if (v.getId() == R.id.tvyly) {
				setSelection(1, llTab);
			}
			// Unlike the other tab, mJobInfos is not replaced before this request, so the history
			// task parses into the list currently shown.
			new SyncTaskHistoryevaluate(context, R.string.job_querybalance, progressDialog).excute();
		}
	};
	// 点击查看任务详情
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (setNetWorkOnDisconnect()) {
				// position indexes mJobInfos, which the adapter shares, so this is the job on the
				// tapped row.
				mSelectJob = mJobInfos.get(position);
				String appraisecode = mSelectJob.appraisecode;
				Log.d("ssss", "appraisecode :" + appraisecode);
				// 做判定，点评过给老师添加评价内容
				if (!"".equals(appraisecode)) {
					mSelectJob.appraisecontent = mStudentDescribe.get(appraisecode);
				} else {
					mSelectJob.appraisecontent = "企业未进行评价";
				}
				switchToTargetWithData(UserJobDetailYwc.class, mSelectJob);
			}
		}
	};

	// 查询已申请工作
	private class SyncTaskStdOrder extends DinoSyncTask {
		public SyncTaskStdOrder(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			JobInfo mParams = new JobInfo();
			// state is read when the task runs; with its initial value this requests 10F records.
			mParams.state = state;
			mParams.userinfoid = accountModule.getUserInfoId();
			int code = new HttpRequest().stdorder(mParams, receive);
			return code;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			StringBuffer total = new StringBuffer();
			if (MainPro.getJobsFromJson(receivedData, mJobInfos, total)) {
				if (mJobInfos.size() == 0) {
					showToast(R.string.err_job_amounts);
				}
			}
			// After parsing, every job then in mJobInfos is tagged dpj, which clickItem later uses
			// as its lookup key.
			for (int i = 0; i < mJobInfos.size(); i++) {
				mJobInfos.get(i).appraisecode = "dpj";
			}
			mAdapterDpj.setData(mJobInfos);
			mAdapterDpj.notifyDataSetChanged();
		}
	}

	ArrayList<String> listStatedate = new ArrayList<String>();
	ArrayList<EvaluateInfo> listDates = new ArrayList<EvaluateInfo>();

	// 查询已点评工作
	private class SyncTaskHistoryevaluate extends DinoSyncTask {
		public SyncTaskHistoryevaluate(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			JobInfo mParams = new JobInfo();
			// The state is fixed at 10END here and does not depend on the state field.
			mParams.state = "10END";
			mParams.userinfoid = accountModule.getUserInfoId();
			int code = new HttpRequest().historyevaluate(mParams, receive);
			return code;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			StringBuffer total = new StringBuffer();
			// No dpj tagging follows, so these jobs keep whatever appraisecode they hold after
			// parsing.
			if (MainPro.getJobsFromJson(receivedData, mJobInfos, total)) {
				if (mJobInfos.size() == 0) {
					showToast(R.string.err_job_amounts);
				}
			}
			mAdapterDpj.setData(mJobInfos);
			mAdapterDpj.notifyDataSetChanged();
		}
	}
}
