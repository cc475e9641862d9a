/*
 * Lists the user's jobs for one state, read from the "state" intent extra. initViewRecord attaches
 * an adapter over mJobInfos and starts SyncTaskStdOrder. That task sends the state and user id to
 * stdorder, parses the reply into mJobInfos and refreshes the adapter. Tapping a row opens
 * UserWaitAppraiseDetail with that JobInfo.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJob;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserWaitAppraise extends BaseActivity {
	public AccountManager accountModule;
	private LinearLayout llTab;
	private ListView lvRecord;
	private AdapterUserJob mAdapter;
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	private JobInfo mSelectJob;
	/**
	 * Replaced in onCreate by the intent extra. If the extra is absent, getStringExtra returns
	 * null and the request carries a null state.
	 */
	private String state="10M";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_waitappraise);
		accountModule = AccountManager.getInstance(context);
		// Read before initViewRecord, because that method starts the task that sends this state.
		state = getIntent().getStringExtra("state");
		initViewRecord();
	}
	
	private void initViewRecord() {
		initTitle(R.string.user_waitappraise);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterUserJob(context);
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		llTab = getLinearLayout(R.id.llTab);
		new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog).excute();
	}
	
	private AdapterView.OnItemClickListener clickItem=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The list has no header or footer, so position indexes mJobInfos directly.
			if(setNetWorkOnDisconnect()){
				mSelectJob = mJobInfos.get(position);
				switchToTargetWithData(UserWaitAppraiseDetail.class, mSelectJob);				
			}
		}
	 };
		
	private class SyncTaskStdOrder extends DinoSyncTask {
		public SyncTaskStdOrder(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			JobInfo	mJobInfo =new JobInfo();
			// The JobInfo here only carries the query filter: the state from the intent and the
			// user id.
			mJobInfo.state=state;
			
			mJobInfo.userinfoid = accountModule.getUserInfoId();
			return new HttpRequest().stdorder(mJobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();
			if(MainPro.getJobsFromJson(receivedData, mJobInfos, total)){
				int s=mJobInfos.size();
			}
			// Runs even when parsing returns false, so the adapter redraws whatever mJobInfos
			// holds at that point.
			mAdapter.setData(mJobInfos);
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
