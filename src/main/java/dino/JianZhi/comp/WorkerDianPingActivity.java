/*
 * Shows the company's workers in a list and opens a worker's detail screen on tap. onCreate builds
 * the list view around mWorkerInfos and then starts one background query, whose reply fills that
 * list and redraws the adapter. The query runs only from onCreate, so coming back to this screen
 * does not refresh the list.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterWorkerManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerDianPingActivity extends BaseActivity {

	private ListView lvRecord;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private AdapterWorkerManage mAdapter;
	private WorkerInfo mSelectWorker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerdianping);

		accountModule = AccountManager.getInstance(context);

		initViewRecord();
	}

	private void initViewRecord() {
		initTitle(R.string.worker_Manage);

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWorkerManage(context);
		mAdapter.setData(mWorkerInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);

		// Started only after mAdapter exists, because processReceivedData calls
		// mAdapter.notifyDataSetChanged.
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row's position indexes mWorkerInfos, the list given to the adapter, and
			// the detail screen opens only when setNetWorkOnDisconnect returns true.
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
			// Queries by the current company id and passes empty strings in the two following
			// slots; WorkerJobManageActivity puts a job's task id in the first of them.
			int res = request.selectEmployUser(
					accountModule.getCompInfoId(), "", "", receive);
			return res;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			StringBuffer total = new StringBuffer();
			if (receivedData != null) {
				// A null reply or a false result leaves the screen unchanged, and a parsed but
				// empty list shows a toast instead of a redraw.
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
