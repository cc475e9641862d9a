/*
 * Lists the workers tied to one job for wage settlement and opens a worker's detail screen on tap.
 * onCreate parses the job from the default string extra into mJobInfo and closes the screen with a
 * toast if that fails; otherwise it wires the list view to mWorkerInfos. The worker query runs in
 * onResume, filtered by the job's taskId, so the list is fetched again each time the screen
 * returns to the front.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class WorkerJobManageActivity extends BaseActivity {

	private ListView lvRecord;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private AdapterWorkerManage mAdapter;
	private WorkerInfo mSelectWorker;
	private JobInfo mJobInfo = new JobInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerjobmanage);

		accountModule = AccountManager.getInstance(context);

		String extra = getDefaultExtraString();
		// getFromJson signals success with 0, and any other value is treated as bad incoming data.
		int res = mJobInfo.getFromJson(extra);
		if (res != 0) {
			showToast(getString(R.string.err_postdata, className));
			this.finish();
		} else {
			initViewRecord();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the query runs here rather than in onCreate, each return from
		// WorkerdetailActivity starts a new query.
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	private void initViewRecord() {
		initTitle("工资结算");

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWorkerManage(context);
		mAdapter.setData(mWorkerInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
	}

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes mWorkerInfos, and the chosen worker is passed to
			// WorkerdetailActivity only when setNetWorkOnDisconnect returns true.
			if (setNetWorkOnDisconnect()) {
				mSelectWorker = mWorkerInfos.get(position);
				switchToTargetWithData(WorkerdetailActivity.class, mSelectWorker);
			}
		}
	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {
		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			int res = request.selectEmployUser(
					accountModule.getCompInfoId(), mJobInfo.taskId, "", receive);
			return res;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			StringBuffer total = new StringBuffer();
			if (receivedData != null) {
				// A null reply or a false result from getWorkersFromJson leaves the list as it
				// was, and an empty parsed list shows a toast.
				if (MainPro.getWorkersFromJson(receivedData, mWorkerInfos,
						total)) {
					if (mWorkerInfos.size() != 0) {
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(R.string.err_apply_amount);
					}
				}
			}
		}
	}

}
