/*
 * Lists the resumes that match a search filter and opens the detail screen for a tapped entry.
 * onCreate parses the filter from the default intent extra into mWorkerInfo, which the fetch task
 * then sends to the server, and the returned workers are parsed into mWorkerInfos and shown
 * through the adapter. Before the detail screen opens, the whole list is saved in AccountManager
 * so that screen can page through it from the tapped position.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterWorkerSearchManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerSearchManage extends BaseActivity {

	private ListView lvRecord;
	private AdapterWorkerSearchManage mAdapter;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();

	private WorkerInfo mWorkerInfo = new WorkerInfo();
	
	private WorkerInfo mSelectWorker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workersearchmanage);
		accountModule = AccountManager.getInstance(context);

		String str = getDefaultExtraString();

		try {

			// A non-zero return means the extra could not be parsed; the toast names this class
			// through className.
			int ret = mWorkerInfo.getFromJson(str);

			if (ret != 0) {
				showToast(getString(R.string.err_postdata, className));
				finish();
			}

		} catch (Exception e) {
		}

		initViewRecord();
	}

	private void initViewRecord() {
		initTitle(R.string.worker_SearchManage);

		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWorkerSearchManage(context);
		mAdapter.setData(mWorkerInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);

		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Nothing opens when setNetWorkOnDisconnect returns false.
			if (setNetWorkOnDisconnect()) {
				mSelectWorker = mWorkerInfos.get(position);
				accountModule.saveWorkerInfo(mWorkerInfos);
				Intent intent = new Intent();
				intent.setClass(WorkerSearchManage.this, WorkerSearchDetail.class);
				intent.putExtra("userinfoid",mSelectWorker.userInfoId);
				// Sent as a string because WorkerSearchDetail reads it with getStringExtra and
				// parses it back with Integer.valueOf.
				intent.putExtra("position",String.valueOf(position));
				startActivity(intent);
	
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
			return new HttpRequest().getresumelist(mWorkerInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			StringBuffer tip = new StringBuffer();

			if (receivedData != null) {
				// After a successful parse, an empty list is reported with a toast instead of
				// refreshing the adapter.
				if (MainPro.getWorkersFromJson(receivedData, mWorkerInfos, tip)){
					if (mWorkerInfos.size() != 0){
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(R.string.err_apply_amount);
					}
				}
					
			}

		}

	}
}
