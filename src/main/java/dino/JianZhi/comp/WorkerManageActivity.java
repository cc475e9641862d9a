/*
 * Lists the workers for one job, which is read from the default intent extra as JSON into a
 * JobInfo, and splits them into two tabs that send state 10M or 10END. In onCreate, only a nonzero
 * parse result ends the screen with an error toast; a thrown exception still builds the view. Each
 * onResume and each tab click starts a fetch by company id, the job's taskId and the current
 * state. The result handler then fills the list shared with the adapter, and tapping a row opens
 * the detail screen with that worker.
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

public class WorkerManageActivity extends BaseActivity {

	private JobInfo mJobInfo;
	private WorkerInfo mSelectWorker;
	private LinearLayout llTab;
	private TextView tvdpj;
	private TextView tvypj;

	private ListView lvRecord;

	private AdapterWorkerManage mAdapter;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private String state = "10M";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workermanage);
		// The JobInfo is created before parsing so the fetch always has an object to read taskId
		// from, even when parsing throws.
		mJobInfo = new JobInfo();
		accountModule = AccountManager.getInstance(context);
		try {
			String jobString = getDefaultExtraString();

			int result = mJobInfo.getFromJson(jobString);
			if (result != 0) {
				// The error message is formatted with className, and the screen closes without
				// building its views.
				showToast(getString(R.string.err_postdata, className));
				finish();
			} else {
				initViewRecord();
			}
		} catch (Exception e) {
			// On an exception the view is built anyway, using whatever mJobInfo holds at that
			// point.
			initViewRecord();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	private void initViewRecord() {
		initTitle(R.string.worker_Manage);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWorkerManage(context);
		mAdapter.setData(mWorkerInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);

		llTab = getLinearLayout(R.id.llTab);
		tvdpj = getTextView(R.id.tvdpj, switchFunction);
		tvypj = getTextView(R.id.tvypj, switchFunction);
		if ("10M".equals(state)) {
			setSelection(0, llTab);
		} else if ("10END".equals(state)) {
			setSelection(1, llTab);
		}
	}

	private View.OnClickListener switchFunction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The list is shown again first, since an empty 10M result sets it to GONE and only
			// the 10M branch of the result handler ever resets it.
			lvRecord.setVisibility(ListView.VISIBLE);
			if (v.getId() == R.id.tvdpj) {
				setSelection(0, llTab);
				state = "10M";
			} else if (v.getId() == R.id.tvypj) {
				setSelection(1, llTab);
				state = "10END";
			}
			// Replacing the list and re-pointing the adapter clears the old tab's rows at once;
			// the task reads the field when its result arrives, so it fills this new list.
			mWorkerInfos = null;
			mWorkerInfos = new ArrayList<WorkerInfo>();
			mAdapter.setData(mWorkerInfos);
			mAdapter.notifyDataSetChanged();
			new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (setNetWorkOnDisconnect() == false) {
				return;
			}
			mSelectWorker = mWorkerInfos.get(position);
			switchToTargetWithData(WorkerdetailActivity.class, mSelectWorker);

		}
	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// taskId limits the query to the job that opened this screen.
			return new HttpRequest().selectEmployUser(
					accountModule.getCompInfoId(), mJobInfo.taskId, state,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();
			if (receivedData != null
					&& MainPro.getWorkersFromJson(receivedData, mWorkerInfos,
							total)) {
				// Zero workers after a successful parse gives the err_apply_amount toast instead
				// of a refresh.
				if (mWorkerInfos.size() != 0) {
					mAdapter.notifyDataSetChanged();
				} else {
					showToast(R.string.err_apply_amount);
				}
			}
			// Visibility follows the list size only on 10M: an empty result hides the list and a
			// non-empty one shows it, while 10END keeps the visibility set by onClick.
			if ("10M".equals(state) && mWorkerInfos != null) {
				if (mWorkerInfos.size() == 0) {
					lvRecord.setVisibility(ListView.GONE);
				} else {
					lvRecord.setVisibility(ListView.VISIBLE);
				}
			}
		}
	}

}
