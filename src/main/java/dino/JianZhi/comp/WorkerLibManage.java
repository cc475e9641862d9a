/*
 * Shows the workers in one company worker library as a list and opens a detail screen for a tapped
 * worker. onCreate reads the title, library type and state from the launching intent, binds the
 * adapter to the shared worker list and starts one background fetch. The task's result handler
 * fills that same list and refreshes the adapter, and taps then read from the list by position.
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
import dino.EasyPay.UI.Adapter.AdapterWorkerLibManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerLibManage extends BaseActivity {

	private String libtype;
	private WorkerInfo mSelectWorker;

	private ListView lvRecord;

	private AdapterWorkerLibManage mAdapter;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private String state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerlibmanage);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	private void initViewRecord() {
		initTitle(getIntent().getStringExtra("title"));
		// libtype and state come only from the intent and stay fixed for the screen's life; both
		// are sent with the fetch, and libtype is also forwarded to the detail screen.
		libtype = getIntent().getStringExtra("libtype");
		state = getIntent().getStringExtra("state");
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		mAdapter = new AdapterWorkerLibManage(context);
		// The adapter holds the same list object the fetch fills, so notifyDataSetChanged alone is
		// enough to show new rows.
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
			// Taps are ignored while setNetWorkOnDisconnect returns false.
			if (setNetWorkOnDisconnect() == false) {
				return;
			}
			// entries listed in state "10M" do not open the detail page
			if ("10M".equals(state)) {
				return;
			}
			mSelectWorker = mWorkerInfos.get(position);
			// The whole list is saved, not just the tapped worker, and the index goes along as a
			// String extra, so the detail screen receives both the id and its place in that saved
			// list.
			accountModule.saveWorkerInfo(mWorkerInfos);
			Intent intent = new Intent();
			intent.setClass(WorkerLibManage.this, WorkerLibDetail.class);
			intent.putExtra("userinfoid", mSelectWorker.userInfoId);
			intent.putExtra("position", String.valueOf(position));
			intent.putExtra("libtype", libtype);
			WorkerLibManage.this.startActivity(intent);

		}
	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getCompUserLib(
					accountModule.getCompInfoId(), libtype, state, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();
			// The adapter is refreshed only when the reply parses and yields at least one worker;
			// an empty or failed reply leaves the list as it was and shows no message.
			if (receivedData != null
					&& MainPro.getWorkersFromJson(receivedData, mWorkerInfos,
							total)
					&& mWorkerInfos.size() != 0) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

}
