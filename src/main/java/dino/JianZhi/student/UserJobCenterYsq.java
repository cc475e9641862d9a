/*
 * Lists the current user's job records for one state code, with three tabs choosing the code (10A,
 * 10Z or 10X). The state field is shared: tab clicks set it, and each SyncTaskStdOrder reads it
 * while building its request, so it must be set before the task is started. Results are parsed
 * into mJobInfos, the same list the adapter is bound to. Tapping a row opens UserJobCenterDetail
 * with the tapped JobInfo.
 */
package dino.JianZhi.student;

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
import dino.EasyPay.UI.Adapter.AdapterUserJob;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserJobCenterYsq extends BaseActivity {
	private LinearLayout llTab;
	private TextView tvysq, tvyly, tvyzf, tvdjs;
	private ListView lvRecord;
	private AdapterUserJob mAdapter;
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	private JobInfo mSelectJob;
	public AccountManager accountModule;
	private String tasktype;
	/**
	 * Starts as 10A, so on first display the first tab is selected and the first query asks for
	 * 10A records.
	 */
	private String state = "10A";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_jobcenterysq);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	private void initViewRecord() {
		initTitle("已申请");
		lvRecord = (ListView) findViewById(R.id.lvRecord);

		mAdapter = new AdapterUserJob(context);
		// The adapter is handed this list object; whenever the mJobInfos field is replaced with a
		// new list, setData must be called again or the adapter keeps showing the old one.
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);

		lvRecord.setOnItemClickListener(clickItem);

		tvysq = getTextView(R.id.tvysq, switchFunction);
		tvyly = getTextView(R.id.tvyly, switchFunction);
		tvyzf = getTextView(R.id.tvyzf, switchFunction);

		llTab = getLinearLayout(R.id.llTab);
		// During onCreate only the 10A branch can run, because state still holds its initial value
		// here.
		if ("10A".equals(state)) {
			setSelection(0, llTab);
		} else if ("10Z".equals(state)) {
			setSelection(2, llTab);
		} else if ("10X".equals(state)) {
			setSelection(4, llTab);
		}
		new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog).excute();
	}

	private View.OnClickListener switchFunction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tvysq) {
				setSelection(0, llTab);
				state = "10A";
			} else if (v.getId() == R.id.tvyly) {
				setSelection(1, llTab);
				state = "10Z";
			} else if (v.getId() == R.id.tvyzf) {
				setSelection(2, llTab);
				state = "10X";
			}
			// A new empty list replaces the old rows before the query, so the previous tab's
			// results disappear at once and the task fills the new list. If the click matched no
			// tab id, state is unchanged and the same query is simply run again.
			mJobInfos = null;
			mJobInfos = new ArrayList<JobInfo>();
			mAdapter.setData(mJobInfos);
			mAdapter.notifyDataSetChanged();
			new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog).excute();
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The detail opens only when setNetWorkOnDisconnect returns true; position indexes
			// mJobInfos, which matches the adapter's rows because both share that list.
			if (setNetWorkOnDisconnect()) {
				mSelectJob = mJobInfos.get(position);
				switchToTargetWithData(UserJobCenterDetail.class, mSelectJob);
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
			// state is read when the task runs, not when it was created, so the latest tab choice
			// is sent.
			mParams.state = state;
			mParams.userinfoid = accountModule.getUserInfoId();
			int code = new HttpRequest().stdorder(mParams, receive);
			return code;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			StringBuffer total = new StringBuffer();
			// The toast appears only when parsing reports success but the list is empty; the
			// adapter is refreshed either way.
			if (MainPro.getJobsFromJson(receivedData, mJobInfos, total)) {
				if (mJobInfos.size() == 0) {
					showToast(R.string.err_job_amounts);
				}
			}
			mAdapter.setData(mJobInfos);
			mAdapter.notifyDataSetChanged();
		}
	}
}
