/*
 * Shows the user's real-name, student and bank-card certification states, and sends a tap on each
 * row either to a toast or to the matching certification screen. onCreate binds three row layouts
 * to click listeners and finds three status labels. onResume starts a background query whose
 * processReceivedData fills the three state-code fields and the labels. The click listeners read
 * those shared fields, so what a tap does depends on the latest completed query.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.UserBankCert;
import dino.EasyPay.UI.Activity.UserRealCert;
import dino.EasyPay.UI.Activity.UserStdCert;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserCerti extends BaseActivity {

	public AccountManager accountModule;
	/**
	 * State codes as returned by the query. They stay null until the first response, and null
	 * matches no toast branch in the listeners, so a tap before then opens the certification form.
	 */
	private String realnameidentstate;
	private String bankcardidentstate;
	private String studentidentstate;
	private RelativeLayout ll1;
	private RelativeLayout ll2;
	private RelativeLayout ll3;
	private TextView tv12;
	private TextView tv22;
	private TextView tv32;
	private String realnameidentstateName;
	private String bankcardidentstateName;
	private String studentidentstateName;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certi2);
		initTitle("认证中心");

		accountModule = AccountManager.getInstance(this);
		ll1 = (RelativeLayout) findViewById(R.id.ll11);
		ll2 = (RelativeLayout) findViewById(R.id.ll21);
		ll3 = (RelativeLayout) findViewById(R.id.ll31);

		ll1.setOnClickListener(clickll1);
		ll2.setOnClickListener(clickll2);
		ll3.setOnClickListener(clickll3);
		tv12 = (TextView) findViewById(R.id.tv12);
		tv22 = (TextView) findViewById(R.id.tv22);
		tv32 = (TextView) findViewById(R.id.tv32);

	}

	private View.OnClickListener clickll1 = new View.OnClickListener() {
		public void onClick(View v) {
			// Only "10F" and "10A" stop the tap with a toast; any other code, including null,
			// opens UserRealCert.
			if ("10F".equals(realnameidentstate)) {
				showToast("您已完成实名认证！");
			} else if ("10A".equals(realnameidentstate)) {
				showToast("您的实名认证资料正在审核，请耐心等待！");
			} else {
				ActivityFun.SwitchTo(context, UserRealCert.class);
			}
		}
	};
	private View.OnClickListener clickll2 = new View.OnClickListener() {
		public void onClick(View v) {
			// The real-name state blocks this row only when it is exactly "10N". Otherwise the
			// student state chooses between the two toasts and opening UserStdCert.
			if ("10N".equals(realnameidentstate)) {
				showToast("请小主实名认证后，再完成学历认证~~谢谢");
			} else if ("10F".equals(studentidentstate)) {
				showToast("您的学历认证已完成！");
			} else if ("10A".equals(studentidentstate)) {
				showToast("您的学历认证资料正在审核，请耐心等待！");
			} else {
				ActivityFun.SwitchTo(context, UserStdCert.class);
			}
		}
	};
	private View.OnClickListener clickll3 = new View.OnClickListener() {
		public void onClick(View v) {

			if ("10N".equals(realnameidentstate)) {
				showToast("请小主实名认证后，再认证银行卡~~谢谢");
			} else if ("10F".equals(bankcardidentstate)) {
				showToast("您的银行卡认证已完成！");
			} else if ("10A".equals(bankcardidentstate)) {
				showToast("您的银行卡认证资料正在审核，请耐心等待！");
			} else {
				ActivityFun.SwitchTo(context, UserBankCert.class);
			}
		}
	};

	/**
	 * Querying on every resume, not only in onCreate, refreshes the states when the user comes
	 * back from a certification screen.
	 */
	protected void onResume() {
		super.onResume();
		new SyncTaskgetcertstate(context, R.string.job_querybalance, progressDialog).excute();
	}

	// 查询各项认证状态
	private class SyncTaskgetcertstate extends DinoSyncTask {
		public SyncTaskgetcertstate(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getcertstate(accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject data) throws Exception {
			// JSONObject.get throws when a key is missing, so all six keys must be present, and
			// the labels are set only after every read succeeds. tv22 shows the student state and
			// tv32 the bank state, matching rows ll2 and ll3.
			realnameidentstate = data.get("realnameidentstate").toString();
			bankcardidentstate = data.get("bankcardidentstate").toString();
			studentidentstate = data.get("studentidentstate").toString();
			realnameidentstateName = data.get("realnameidentstateName").toString();
			bankcardidentstateName = data.get("bankcardidentstateName").toString();
			studentidentstateName = data.get("studentidentstateName").toString();
			tv12.setText(realnameidentstateName);
			tv22.setText(studentidentstateName);
			tv32.setText(bankcardidentstateName);

		}
	}

}
