/*
 * Shows one job seeker's resume fetched from the server and lets the company page forward through
 * the search results or add the shown person to its talent library. initView reads the chosen
 * userinfoid and list position from the launching intent, takes the result list that the search
 * screen saved in AccountManager, and starts the first fetch. The next-button handler moves
 * position and userinfoid forward together and fetches again, so both must stay in step with that
 * list. SyncTaskSelectEmployUser fills the labels and copies the raw values into mWorkerInfo,
 * while SyncTaskaddToCompUserLib sends whichever userinfoid is current.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.CircularImage;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerSearchDetail extends BaseActivity {

	public AccountManager accountModule;

	/**
	 * Id of the resume being shown; both background tasks read this field when they run, so it
	 * must be updated before a fetch is started.
	 */
	private String userinfoid;
	/**
	 * Index of the shown worker in mWorkerInfos; it is used only to find the next entry.
	 */
	private int position;

	private TextView iiWorkerPhone, iiWorkerName, iiWorkerSchool, iiWorkerSex,
			iiWorkerAge, iiWorkerArea, iiWorkerHeight, iiWorkerJobType1,
			iiWorkerJobType2, iiWorkerJobType3, iiWorkerDetail, iiWorkerState,
			iiWorkerTask, iiWorkerEducation, iiWorkerTechnical,
			iiWorkerJobState, iiWorkerGraduationTime, iiWorkerWage,
			iiWorkerScore;

	private CircularImage tvlogo;

	/**
	 * Collects the values of the last parsed resume, including the unconverted sex, education and
	 * job-state codes rather than their display labels.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();

	/**
	 * Replaced in initView by the list held in AccountManager; the empty list created here is not
	 * used after that.
	 */
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workersearchdetail);

		initView();
	}

	private void initView() {
		initTitle(R.string.worker_searchdetail);

		userinfoid = getIntent().getStringExtra("userinfoid");

		// The caller passes the index as a decimal string; a missing or non-numeric extra makes
		// Integer.valueOf throw NumberFormatException here.
		position = Integer.valueOf(getIntent().getStringExtra("position"));

		accountModule = AccountManager.getInstance(context);

		// The list screen stores this list with saveWorkerInfo before opening this one, so paging
		// below follows the order the user saw.
		mWorkerInfos = accountModule.getmWorkerInfos();
		
		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvNext1, clickNext1);
		
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerJobType1 = (TextView) findViewById(R.id.iiWorkerJobType1);
		iiWorkerJobType2 = (TextView) findViewById(R.id.iiWorkerJobType2);
		iiWorkerJobType3 = (TextView) findViewById(R.id.iiWorkerJobType3);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);
		iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
		iiWorkerTask = (TextView) findViewById(R.id.iiWorkerTask);
		iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
		iiWorkerTechnical = (TextView) findViewById(R.id.iiWorkerTechnical);
		iiWorkerJobState = (TextView) findViewById(R.id.iiWorkerJobState);
		iiWorkerGraduationTime = (TextView) findViewById(R.id.iiWorkerGraduationTime);
		iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
		iiWorkerScore = (TextView) findViewById(R.id.iiWorkerScore);
		tvlogo = (CircularImage) findViewById(R.id.tvlogo);

		accountModule = AccountManager.getInstance(this);

		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// There is no next entry when position is already the last index: with 5 entries and
			// position 4, 5 <= 5 shows the last-item toast; with position 3 the entry at index 4
			// is loaded.
			if (mWorkerInfos.size() <= position + 1) {
				showToast("已经是最后一条了！");
			} else {
				// userinfoid must be set before the task starts because doInBackground reads the
				// field when it runs.
				userinfoid = mWorkerInfos.get(position + 1).userInfoId;
				position = position + 1;

				new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
						progressDialog).excute();
			}
		}
	};
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Adds whichever worker is currently shown, including one reached by paging.
			new SyncTaskaddToCompUserLib(context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getresume(userinfoid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			try {

				String code, result;

				if (receivedData.has("resumephoto")) {

					tvlogo.setImageDrawable(stringtoDrawable(receivedData.get(
							"resumephoto").toString()));
				}

				iiWorkerPhone.setText("联系方式："
						+ accountModule.getAccount().toString());
				// The text fields are blanked first so that, after paging, a key missing from this
				// resume does not leave the previous worker's value on screen.
				iiWorkerName.setText("");
				iiWorkerSchool.setText("");
				iiWorkerSex.setText("");
				iiWorkerAge.setText("");
				iiWorkerHeight.setText("");
				iiWorkerDetail.setText("");
				iiWorkerEducation.setText("");
				iiWorkerGraduationTime.setText("");
				iiWorkerJobState.setText("");
				iiWorkerArea.setText("");
				iiWorkerWage.setText("");
				iiWorkerScore.setText("");

				if (receivedData.has("resumename")) {
					iiWorkerName.setText(receivedData.get("resumename")
							.toString());
					mWorkerInfo.workerName = receivedData.get("resumename")
							.toString();
				}

				if (receivedData.has("school")) {
					iiWorkerSchool.setText("学校："
							+ receivedData.get("school").toString());
					mWorkerInfo.workerSchool = receivedData.get("school")
							.toString();
				}

				if (receivedData.has("resumesex")) {

					code = receivedData.get("resumesex").toString();

					// Codes need at least five characters; a shorter code, or a number past the
					// end of the array, throws, and the catch below turns that into a
					// parse-failure toast while fields already set stay in place.
					String[] resumeSex = BankAndCardManager.getmNormalWorkerSex();

					// the 1-based list position ("00001" 男) is held in characters 3-4 of the code
					if ("0".equals(code.substring(3, 4)))
						result = resumeSex[Integer
								.valueOf(code.substring(4, 5)).intValue() - 1];
					else
						result = resumeSex[Integer
								.valueOf(code.substring(3, 5)).intValue() - 1];

					iiWorkerSex.setText("性别：" + result);
					mWorkerInfo.workerSex = receivedData.get("resumesex")
							.toString();
				}

				if (receivedData.has("resumebirth")) {
					iiWorkerAge.setText("出生年月："
							+ receivedData.get("resumebirth"));
					mWorkerInfo.workerAge = receivedData.get("resumebirth")
							.toString();
				}

				if (receivedData.has("height")) {
					iiWorkerHeight
							.setText("身高：" + receivedData.get("height"));
					mWorkerInfo.workerHeight = receivedData.get("height")
							.toString();
				}

				if (receivedData.has("personalprofile")) {
					iiWorkerDetail.setText(receivedData.get("personalprofile")
							.toString());
					mWorkerInfo.workerDetail = receivedData.get(
							"personalprofile").toString();
				}

				if (receivedData.has("resumeeducation")) {
					code = receivedData.get("resumeeducation").toString();

					ArrayList<String> education = CallEntry.getInstance().mEducation;

					// Same code layout as sex: for example "00003" has '0' at index 3, so the
					// digit "3" gives list index 2, while "00012" uses "12" and gives index 11.
					if ("0".equals(code.substring(3, 4)))
						result = education.get(Integer.valueOf(code.substring(
								4, 5)) - 1);
					else
						result = education.get(Integer.valueOf(code.substring(
								3, 5)) - 1);

					iiWorkerEducation.setText("学历：" + result);
					mWorkerInfo.workerEducation = receivedData
							.get("resumeeducation").toString();
				}

				if (receivedData.has("graduatetime")) {
					iiWorkerGraduationTime.setText("毕业时间："
							+ receivedData.get("graduatetime"));
					mWorkerInfo.workerGraduationTime = receivedData.get(
							"graduatetime").toString();
				}

				if (receivedData.has("jobstate")) {
					code = receivedData.get("jobstate").toString();

					ArrayList<String> mJobState = CallEntry.getInstance().mJobState;

					// Same conversion again, this time against the job-state labels held by
					// CallEntry.
					if ("0".equals(code.substring(3, 4)))
						result = mJobState.get(Integer.valueOf(code.substring(
								4, 5)) - 1);
					else
						result = mJobState.get(Integer.valueOf(code.substring(
								3, 5)) - 1);

					iiWorkerJobState.setText("任职状态：" + result);
					mWorkerInfo.workerJobState = receivedData.get("jobstate")
							.toString();
				}

				if (receivedData.has("resumeaddr")) {
					iiWorkerArea.setText("地区："
							+ receivedData.get("resumeaddr").toString());
					mWorkerInfo.workerArea = receivedData.get("resumeaddr")
							.toString();
				}

				if (receivedData.has("exceptsalary")) {
					iiWorkerWage.setText("薪资期望："
							+ receivedData.get("exceptsalary") + "元");
					mWorkerInfo.workerWage = receivedData.get("exceptsalary")
							.toString();
				}

				if (receivedData.has("abilityvalue")) {
					iiWorkerScore.setText("能力分值："
							+ receivedData.get("abilityvalue"));
					mWorkerInfo.workerScore = receivedData.get("abilityvalue")
							.toString();
				}
			} catch (Exception e) {
				// Any exception in parsing or lookup ends up here, so the screen keeps whatever
				// fields were filled before the failure.
				showToast("简历数据解析失败！");
			}

		}

	}

	private class SyncTaskaddToCompUserLib extends DinoSyncTask {

		public SyncTaskaddToCompUserLib(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The company id and library type both come from the current login in AccountManager.
			return new HttpRequest().addToCompUserLib(
					accountModule.getCompInfoId(), userinfoid, accountModule
							.getCurrentLogin().sLibType, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			
			// The confirmation is shown without reading receivedData.
			showToast("该人才已成功加入人才库中！");

		}
	}

}
