/*
 * Builds five Item_input rows from the current login and checks only the company name on submit.
 * It then builds a fresh AccountInfo from the login's ID and location fields and the trimmed
 * inputs, and sends it from a DinoSyncTask. The login object changes only when processReceivedData
 * runs with the reply. There the five form fields, and the state when the reply has one, are
 * written onto the login, and the screen closes. If no reply reaches that method, the login keeps
 * its old details.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * 修改企业资料: the company completes or changes its details (name, contact, phone, address,
 * description), which the home tabs ask for while the account is in state "10B". The form starts
 * from the logged-in company (WorkerMain's login reply) and is sent through updateCompInfo; the
 * login then holds the new details, and the state the reply gives.
 */
public class UpdateCompActivity extends BaseActivity {

	private LinearLayout llInput1;
	private Item_input iiCompName, iiCompPerson, iiCompPhone, iiCompAddr, iiCompDetail;
	/**
	 * Rebuilt on every submit before the task starts, so the background request always sends the
	 * values of the latest submit.
	 */
	private AccountInfo mUpdate = new AccountInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_update);
		initView();
	}

	private void initView() {
		initTitle(R.string.update_comp);
		getTextView(R.id.tvSubmit, clickSubmit);
		llInput1 = getLinearLayout(R.id.llInput1);
		AccountInfo login = accountModule.getCurrentLogin();
		// llInput1 must be set before the first addInput, since each call appends its row there.
		// The call order here gives the on-screen order of the rows.
		iiCompName = addInput("企业名称", "请输入企业名称", login.sCompName);
		iiCompPerson = addInput("联系人", "请输入联系人", login.sCompPerson);
		iiCompPhone = addInput("联系电话", "请输入联系电话", login.sCompPhone);
		iiCompPhone.setInputType(Item_input.NUM);
		iiCompAddr = addInput("企业地址", "请输入企业地址", login.sCompAddr);
		iiCompDetail = addInput("企业简介", "请输入企业简介", login.sCompDetail);
	}

	private Item_input addInput(String name, String hint, String value) {
		Item_input item = new Item_input(this);
		item.setName(name);
		item.setHint(hint);
		// A field the login lacks is shown as empty text rather than passed on as null.
		item.setValue(value == null ? "" : value);
		llInput1.addView(item);
		return item;
	}

	private View.OnClickListener clickSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String compName = iiCompName.getValue().trim();
			// Only the name is required; contact, phone, address and description may be sent
			// empty.
			if (TextUtils.isEmpty(compName)) {
				showToast(R.string.hint_regist_compname);
				return;
			}
			AccountInfo login = accountModule.getCurrentLogin();
			mUpdate = new AccountInfo();
			// These fields are not on the form, so they are copied from the login to send them
			// unchanged with the update.
			mUpdate.sCompInfoId = login.sCompInfoId;
			mUpdate.sCompArea = login.sCompArea;
			mUpdate.sProvince = login.sProvince;
			mUpdate.sCity = login.sCity;
			mUpdate.sArea = login.sArea;
			mUpdate.sCompName = compName;
			mUpdate.sCompPerson = iiCompPerson.getValue().trim();
			mUpdate.sCompPhone = iiCompPhone.getValue().trim();
			mUpdate.sCompAddr = iiCompAddr.getValue().trim();
			mUpdate.sCompDetail = iiCompDetail.getValue().trim();
			// The task starts only when setNetWorkOnDisconnect returns true; otherwise nothing is
			// sent and mUpdate is left unused.
			if (setNetWorkOnDisconnect()) {
				new SyncTaskUpdateCompInfo(context, R.string.proccessing, progressDialog).excute();
			}
		}
	};

	private class SyncTaskUpdateCompInfo extends DinoSyncTask {

		public SyncTaskUpdateCompInfo(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// No new photo: the first path stays null, so the stored one is kept.
			return new HttpRequest().updateCompInfo(mUpdate, new String[1], receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// The same login instance is changed in place, so screens that read it later see the
			// new details. When the reply has no "state", the old state, for example "10B", stays.
			AccountInfo login = accountModule.getCurrentLogin();
			login.sCompName = mUpdate.sCompName;
			login.sCompPerson = mUpdate.sCompPerson;
			login.sCompPhone = mUpdate.sCompPhone;
			login.sCompAddr = mUpdate.sCompAddr;
			login.sCompDetail = mUpdate.sCompDetail;
			if (receivedData.has("state")) {
				login.sState = receivedData.getString("state");
			}
			finish();
		}
	}
}
