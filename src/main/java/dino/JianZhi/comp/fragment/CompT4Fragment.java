/*
 * Inflates its layout and reads the company name once, when the view is created. Its six entries
 * share one onClick, which opens an activity chosen by view id. On each resume it queries the
 * balance by the company's info id and writes the result into tvBalance. accountModule and
 * tvBalance are set in onCreateView and init, which run before the first onResume.
 */
package dino.JianZhi.comp.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.CompGetCash;
import dino.JianZhi.comp.CompPay;
import dino.JianZhi.comp.CompShareCode;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.comp.RefeeCompManageActivity;
import dino.JianZhi.comp.UpdateCompActivity;
import dino.JianZhi.comp.WorkerLibActivity;

import org.json.JSONObject;

/**
 * 我的 tab of MainCompActivity (opened for a logged-in company only): the company's name and
 * balance, and the ways to its own screens: company details, top-up, withdrawal, talent pool,
 * recommended friends and share code.
 */
public class CompT4Fragment extends Fragment implements View.OnClickListener {

	private View t4Layout;
	private MainCompActivity mainActivity;
	/**
	 * Set in onCreateView; the balance task reads getCompInfoId from it, so it must exist before
	 * onResume.
	 */
	public AccountManager accountModule;
	private TextView tvBalance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t4Layout = inflater.inflate(R.layout.comp_t4_layout, container, false);
		// The cast requires the host activity to be a MainCompActivity.
		mainActivity = (MainCompActivity) getActivity();
		accountModule = AccountManager.getInstance(mainActivity);
		init();
		return t4Layout;
	}

	private void init() {
		TextView tvCompName = (TextView) t4Layout.findViewById(R.id.tvCompName);
		tvCompName.setText(accountModule.getCompName());
		// Kept as a field because the balance task writes to it after init has returned.
		tvBalance = (TextView) t4Layout.findViewById(R.id.tvBalance);
		t4Layout.findViewById(R.id.tvCompInfo).setOnClickListener(this);
		t4Layout.findViewById(R.id.tvCharge).setOnClickListener(this);
		t4Layout.findViewById(R.id.tvGetCash).setOnClickListener(this);
		t4Layout.findViewById(R.id.tvWorkerLib).setOnClickListener(this);
		t4Layout.findViewById(R.id.tvRefee).setOnClickListener(this);
		t4Layout.findViewById(R.id.tvShareCode).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every return, so a top-up or withdrawal shows at once.
		new SyncTaskselectAccountBalance(mainActivity, 1, null).excute();
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.tvCompInfo:
			ActivityFun.SwitchTo(mainActivity, UpdateCompActivity.class);
			break;
		case R.id.tvCharge:
			ActivityFun.SwitchTo(mainActivity, CompPay.class);
			break;
		case R.id.tvGetCash:
			ActivityFun.SwitchTo(mainActivity, CompGetCash.class);
			break;
		case R.id.tvWorkerLib:
			ActivityFun.SwitchTo(mainActivity, WorkerLibActivity.class);
			break;
		case R.id.tvRefee:
			ActivityFun.SwitchTo(mainActivity, RefeeCompManageActivity.class);
			break;
		case R.id.tvShareCode:
			ActivityFun.SwitchTo(mainActivity, CompShareCode.class);
			break;
		}
	}

	/**
	 * 查询余额
	 */
	private class SyncTaskselectAccountBalance extends DinoSyncTask {

		public SyncTaskselectAccountBalance(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().selectAccountBalance(accountModule.getCompInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// The server's text is shown as given, e.g. "12.50" becomes "账户余额：12.50元". A reply
			// without the key shows zero.
			if (receivedData.has("accountbalance")) {
				tvBalance.setText("账户余额：" + receivedData.getString("accountbalance") + "元");
			} else {
				tvBalance.setText("账户余额：0.00元");
			}
		}
	}
}
