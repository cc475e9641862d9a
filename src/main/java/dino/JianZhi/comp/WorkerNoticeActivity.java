/*
 * Shows the selected worker's phone number read-only above four more input rows, and sends a
 * notify request for that worker when any of the three next buttons is tapped. The worker is found
 * by indexing the shared AccountManager worker list with the "position" extra, so that list must
 * still hold the entry when the screen opens and when the request runs. When a reply is processed,
 * a toast is shown, the thread waits two seconds and the screen finishes.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerNoticeActivity extends BaseActivity {
	public AccountManager accountModule; // 登录信息管理
	private LinearLayout llRoot;
	/**
	 * Index into mWorkerInfos, taken from the "position" string extra; initView and the notify
	 * task both read it.
	 */
	private int position;
	private String userinfoid;
	private String libtype;
	private String areainfoid;
	private String[] mJobArea;
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<>();
	private PopRadio mPopJobArea;
	private Item_input iiWorkerPhone,iiCompTime,iiCompAddr,iiCompPhone,iiCompDetail;
	private HttpRequest mHttpRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workernotice);
		initView();
	}

	private void initView() {
		initTitle(R.string.update_comp);
		userinfoid = getIntent().getStringExtra("userinfoid");
		// Integer.valueOf throws NumberFormatException if the extra is missing or not numeric;
		// WorkerPayActivity sends String.valueOf(position), so a position of 3 arrives as "3" and
		// parses back to 3.
		position = Integer.valueOf(getIntent().getStringExtra("position"));
		libtype = getIntent().getStringExtra("libtype");

		accountModule = AccountManager.getInstance(context);
		// The empty list from the field initializer is replaced by the AccountManager list, so
		// position indexes the same data the previous screen used.
		mWorkerInfos = accountModule.getmWorkerInfos();

		llRoot = getLinearLayout(R.id.llRoot);

		getTextView(R.id.tvNext1, clickNext1);
		getTextView(R.id.tvNext2, clickNext2);
		getTextView(R.id.tvNext3, clickNext3);

		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);

		iiWorkerPhone = addItemInputToParent(R.string.iiWorkerPhone,
				R.string.hint_iiWorkerPhone, null, llInput1);

		iiWorkerPhone.setEditable(false);
		// get throws IndexOutOfBoundsException when position is not below the list size.
		iiWorkerPhone.setValue(mWorkerInfos.get(position).workerPhone);

		// The four remaining rows reuse the worker-phone hint string.
		iiCompTime=  addItemInputToParent(R.string.iiCompTime,
				R.string.hint_iiWorkerPhone, null, llInput1);
		iiCompAddr=  addItemInputToParent(R.string.iiCompAddr,
				R.string.hint_iiWorkerPhone, null, llInput1);
		iiCompPhone=  addItemInputToParent(R.string.iiCompPhone,
				R.string.hint_iiWorkerPhone, null, llInput1);
		iiCompDetail=  addItemInputToParent(R.string.iiCompDetail,
				R.string.hint_iiWorkerPhone, null, llInput1);
	}
	
	/**
	 * 通知被面试者
	 */
	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The worker entry is looked up when the request runs, not when the task is built, so
			// it reads whatever the shared list holds at that moment.
			return new HttpRequest().updateCompUserLib(mWorkerInfos.get(position).compuserid, 
					"10M", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast("你已成功通知该报名者面试");
			Thread.sleep(2000);
			finish();
		}
	}

	/**
	 * All three listeners build an identical new task with the same message id, so every button
	 * sends the same request for the same worker, once per tap.
	 */
	private View.OnClickListener clickNext1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};

	private View.OnClickListener clickNext2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};

	private View.OnClickListener clickNext3 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};
}
