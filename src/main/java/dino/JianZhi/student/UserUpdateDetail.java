package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * Edits the student's resume. The screens pass the resume they hold (a WorkerInfo under "DEFAULT",
 * filled by UserDetail; blank from the home tabs, and then the student's own is read); save sends
 * it through registresume and closes the screen. Sex, education and job state are codes whose characters 3–4 are a 1-based
 * index into their lists ("00001" is the first entry), the same codes UserDetail reads back.
 */
public class UserUpdateDetail extends BaseActivity {

	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private LinearLayout llInput1;
	private Item_input iiName, iiSchool, iiSex, iiAge, iiHeight, iiEducation, iiJobState,
			iiWage, iiDetail;
	private PopRadio mPopSex, mPopEducation, mPopJobState;
	private String[] mSexes;
	private String[] mEducations;
	private String[] mJobStates;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_updatedetail);
		if (mWorkerInfo.getFromJson(getDefaultExtraString()) != 0) {
			mWorkerInfo = new WorkerInfo();
		}
		mSexes = BankAndCardManager.getmNormalWorkerSex();
		mEducations = CallEntry.getInstance().mEducation.toArray(new String[0]);
		mJobStates = CallEntry.getInstance().mJobState.toArray(new String[0]);
		initView();
		// The home tabs hold no resume and pass a blank one: the student's own is read.
		if (TextUtils.isEmpty(mWorkerInfo.workerName)) {
			new SyncTaskGetResume(context, R.string.job_querybalance, progressDialog).excute();
		}
	}

	private void initView() {
		initTitle("编辑简历");
		getTextView(R.id.tvSubmit, clickSubmit);
		llInput1 = getLinearLayout(R.id.llInput1);

		iiName = addInput("姓名", "请输入姓名", mWorkerInfo.workerName);
		iiSchool = addInput("学校", "请输入学校", mWorkerInfo.workerSchool);
		iiSex = addInput("性别", "请选择性别", label(mWorkerInfo.workerSex, mSexes));
		iiSex.invokeFunction(clickSex);
		iiAge = addInput("出生年月", "如1996-05", mWorkerInfo.workerAge);
		iiHeight = addInput("身高(cm)", "请输入身高", mWorkerInfo.workerHeight);
		iiHeight.setInputType(Item_input.NUM);
		iiEducation = addInput("学历", "请选择学历", label(mWorkerInfo.workerEducation, mEducations));
		iiEducation.invokeFunction(clickEducation);
		iiJobState = addInput("求职状态", "请选择求职状态",
				label(mWorkerInfo.workerJobState, mJobStates));
		iiJobState.invokeFunction(clickJobState);
		iiWage = addInput("期望工资", "请输入期望工资", mWorkerInfo.workerWage);
		iiDetail = addInput("个人简介", "请输入个人简介", mWorkerInfo.workerDetail);
	}

	private Item_input addInput(String name, String hint, String value) {
		Item_input item = new Item_input(this);
		item.setName(name);
		item.setHint(hint);
		item.setValue(value == null ? "" : value);
		llInput1.addView(item);
		return item;
	}

	/** The list entry a code points at, or "" when the code does not fit the list. */
	private static String label(String code, String[] names) {
		try {
			int index = Integer.parseInt(code.substring(3, 5)) - 1;
			if (index >= 0 && index < names.length) {
				return names[index];
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** The code of the list entry at position, e.g. 0 gives "00001" and 11 gives "00012". */
	private static String code(int position) {
		return String.format("%05d", position + 1);
	}

	/** Shows the pop-up of a choice, built on first use. */
	private PopRadio showPop(PopRadio pop, String[] data, AdapterView.OnItemClickListener listener) {
		hideInput();
		if (pop == null) {
			pop = new PopRadio(context);
			pop.setData(data);
			pop.setOnItemClickListener(listener);
		}
		pop.show(llInput1);
		return pop;
	}

	private View.OnClickListener clickSex = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mPopSex = showPop(mPopSex, mSexes, selectSex);
		}
	};

	private AdapterView.OnItemClickListener selectSex = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopSex.dismiss();
			mWorkerInfo.workerSex = code(position);
			iiSex.setValue(mSexes[position]);
		}
	};

	private View.OnClickListener clickEducation = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mPopEducation = showPop(mPopEducation, mEducations, selectEducation);
		}
	};

	private AdapterView.OnItemClickListener selectEducation = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopEducation.dismiss();
			mWorkerInfo.workerEducation = code(position);
			iiEducation.setValue(mEducations[position]);
		}
	};

	private View.OnClickListener clickJobState = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mPopJobState = showPop(mPopJobState, mJobStates, selectJobState);
		}
	};

	private AdapterView.OnItemClickListener selectJobState = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopJobState.dismiss();
			mWorkerInfo.workerJobState = code(position);
			iiJobState.setValue(mJobStates[position]);
		}
	};

	private View.OnClickListener clickSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String name = iiName.getValue().trim();
			if (TextUtils.isEmpty(name)) {
				showToast("请输入姓名");
				return;
			}
			mWorkerInfo.userInfoId = accountModule.getUserInfoId();
			mWorkerInfo.workerName = name;
			mWorkerInfo.workerSchool = iiSchool.getValue().trim();
			mWorkerInfo.workerAge = iiAge.getValue().trim();
			mWorkerInfo.workerHeight = iiHeight.getValue().trim();
			mWorkerInfo.workerWage = iiWage.getValue().trim();
			mWorkerInfo.workerDetail = iiDetail.getValue().trim();
			if (setNetWorkOnDisconnect()) {
				new SyncTaskRegistResume(context, R.string.proccessing, progressDialog).excute();
			}
		}
	};

	private class SyncTaskGetResume extends DinoSyncTask {

		public SyncTaskGetResume(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getresume(accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// "简历不存在" also comes here: the form stays blank for the first resume.
			if (receivedData.has("resumeid")) {
				mWorkerInfo.getFromJson(receivedData);
				llInput1.removeAllViews();
				initView();
			}
		}
	}

	private class SyncTaskRegistResume extends DinoSyncTask {

		public SyncTaskRegistResume(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// No new photo: the first path stays null, so the stored photo is kept.
			return new HttpRequest().registresume(mWorkerInfo, new String[1], receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// A first resume gets its id here; the home tabs stop sending the student back once
			// resumeid is set.
			if (receivedData.has("resumeid")) {
				CallEntry.getInstance().resumeid = receivedData.getString("resumeid");
			}
			finish();
		}
	}
}
