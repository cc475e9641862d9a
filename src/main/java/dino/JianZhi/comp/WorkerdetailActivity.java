/*
 * Shows one worker's resume. onCreate parses the intent's JSON extra into mWorkerInfo, and
 * initView writes its fields into the layout and wires the call, SMS and two "next" buttons.
 * initView then starts SyncTaskSelectEmployUser, which requests more resume data by userInfoId.
 * Its processReceivedData fills two record sections (date, task type, task name) and shows as many
 * of five views as each score. mWorkerInfo is read by the views, the listeners and the request, so
 * it must be parsed before initView runs.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 简历详细界面
 */
public class WorkerdetailActivity extends BaseActivity {
	/**
	 * Fields with a "2" suffix, and tv21 to tv25, take the JSON keys ending in "2". The others
	 * take the first set of keys. tv1 to tv5 and tv21 to tv25 are shown in a count equal to score
	 * and score2.
	 */
	private TextView iiWorkerName, iiWorkerSex, iiWorkerEducation,
			iiWorkerSchool, iiWorkerAge, iiWorkerHeight, iiWorkerPhone,
			iiWorkerState, iiWorkerWage, iiWorkerArea, iiWorkerDetail, tvll2,
			statedate, statedate2, taskTypeName, taskTypeName2, taskName,
			taskName2, tv1, tv2, tv3, tv4, tv5, tv21, tv22, tv23, tv24, tv25;
	/**
	 * Filled once in onCreate. The listeners read it later, and it is passed on unchanged to the
	 * next screens.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private LinearLayout ll1, ll2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerdetail);
		String postData = getDefaultExtraString();
		// A nonzero result means the extra could not be parsed. The screen then closes before
		// initView, so no view or listener ever runs without parsed data.
		int err = mWorkerInfo.getFromJson(postData);
		if (err != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle(R.string.worker_detail);
		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
		iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
		iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);
		tvll2 = (TextView) findViewById(R.id.tvll2);
		statedate = (TextView) findViewById(R.id.statedate);
		statedate2 = (TextView) findViewById(R.id.statedate2);
		taskTypeName = (TextView) findViewById(R.id.taskTypeName);
		taskTypeName2 = (TextView) findViewById(R.id.taskTypeName2);
		taskName = (TextView) findViewById(R.id.taskName);
		taskName2 = (TextView) findViewById(R.id.taskName2);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv21 = (TextView) findViewById(R.id.tv21);
		tv22 = (TextView) findViewById(R.id.tv22);
		tv23 = (TextView) findViewById(R.id.tv23);
		tv24 = (TextView) findViewById(R.id.tv24);
		tv25 = (TextView) findViewById(R.id.tv25);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		// Registers the click listeners, which are instance fields. They are already assigned here
		// because field initializers run before onCreate.
		this.getTextView(R.id.tvNext, clickNext);
		this.getTextView(R.id.tvNext2, clickNext1);
		iiWorkerName.setText(mWorkerInfo.workerName);
		// In state "10END" the second next button, which leads to WorkerWaitAppraiseDetail, is
		// hidden.
		if (("10END").equals(mWorkerInfo.state)) {
			this.getTextView(R.id.tvNext2).setVisibility(View.GONE);
		}
		// Only applytype "2" clears the right-hand drawable. Any other value, including null,
		// shows apply1.
		if (("2").equals(mWorkerInfo.applytype))
			iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		else
			iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.apply1, 0);
		iiWorkerSex.setText(mWorkerInfo.workerSex);
		// In state "10A" only the label hides the number. The phone and sms buttons still use
		// workerPhone.
		if (("10A").equals(mWorkerInfo.state))
			iiWorkerPhone.setText("通知面试可查看联系方式");
		else
			iiWorkerPhone.setText(mWorkerInfo.workerPhone);
		// Age is the current year minus the first four characters of workerAge. A value starting
		// "1990" gives the current year minus 1990, and the month is ignored. A null, too-short or
		// non-numeric value throws, and the age is left blank.
		try {
			// 年龄按出生年份（workerAge 前四位）与当前年份计算
			iiWorkerAge.setText(String
					.valueOf(Calendar.getInstance().get(Calendar.YEAR)
							- Integer.parseInt(mWorkerInfo.workerAge
									.substring(0, 4))) + "岁");

		} catch (Exception e) {
			iiWorkerAge.setText("");
		}
		iiWorkerSchool.setText(mWorkerInfo.workerSchool);
		iiWorkerHeight.setText(mWorkerInfo.workerHeight);
		iiWorkerEducation.setText(mWorkerInfo.workerEducation);
		iiWorkerState.setText("任职状态：" + mWorkerInfo.workerJobState);
		iiWorkerWage.setText("期望薪资：" + mWorkerInfo.workerWage);
		// The three parts are joined with no separator. A null part appears as the text "null"
		// through string concatenation.
		iiWorkerArea.setText("现居住地：" + mWorkerInfo.province + mWorkerInfo.city
				+ mWorkerInfo.area);
		iiWorkerDetail.setText(mWorkerInfo.workerDetail);
		((TextView) findViewById(R.id.phone)).setOnClickListener(clickphone);
		((TextView) findViewById(R.id.sms)).setOnClickListener(clicksms);
		// Started last, because processReceivedData writes into views that must already be bound
		// above.
		SyncTaskSelectEmployUser task = new SyncTaskSelectEmployUser(context,
				R.string.job_querybalance, progressDialog);
		task.excute();
	}

	private View.OnClickListener clickphone = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// ACTION_CALL places the call directly rather than opening the dialer. On Android this
			// needs the CALL_PHONE permission.
			Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ mWorkerInfo.workerPhone));
			startActivity(it);

		}
	};

	private View.OnClickListener clicksms = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The smsto: scheme opens a messaging app with the worker's number filled in as the
			// recipient.
			Uri smsToUri = Uri.parse("smsto:" + mWorkerInfo.workerPhone);

			Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);

			startActivity(it);

		}
	};
	private View.OnClickListener clickNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// This screen stays open, so returning from PayActivity comes back here.
			switchToTargetWithData(PayActivity.class, mWorkerInfo);
		}
	};
	private View.OnClickListener clickNext1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This screen is closed after the launch, unlike the other next button.
			switchToTargetWithData(WorkerWaitAppraiseDetail.class, mWorkerInfo);
			finish();

		}
	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int id,
				MyProgressDialog progressDialog) {
			super(context, id, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			// Runs off the UI thread. Its integer result goes back to DinoSyncTask, and the view
			// updates happen in processReceivedData.
			return new HttpRequest().getresume(mWorkerInfo.userInfoId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject jsonObject)
				throws Exception {
			try {
				// If statedate is present, the tvll2 placeholder is hidden and record section ll1
				// is shown. If it is absent, only the placeholder is made visible, and ll1 keeps
				// its layout visibility.
				if (jsonObject.has("statedate")) {
					tvll2.setVisibility(View.GONE);
					ll1.setVisibility(View.VISIBLE);
					statedate.setText(jsonObject.get("statedate").toString());
				} else
					tvll2.setVisibility(View.VISIBLE);
				// ll2 is only ever made visible here. It is never hidden by this code.
				if (jsonObject.has("statedate2")) {
					ll2.setVisibility(View.VISIBLE);
					statedate2.setText(jsonObject.get("statedate2").toString());
				}
				if (jsonObject.has("taskTypeName"))
					taskTypeName.setText(jsonObject.get("taskTypeName")
							.toString());
				if (jsonObject.has("taskTypeName2"))
					taskTypeName2.setText(jsonObject.get("taskTypeName2")
							.toString());
				// The key is lowercase "taskname", unlike the field name taskName.
				if (jsonObject.has("taskname"))
					taskName.setText(jsonObject.get("taskname").toString());
				if (jsonObject.has("taskname2"))
					taskName2.setText(jsonObject.get("taskname2").toString());
				// The score is parsed from its string form. A score of 3 shows tv1 to tv3 and
				// hides tv4 and tv5. Values outside 0 to 5 leave every view as it was. A
				// non-integer throws to the catch below and skips score2 as well.
				if (jsonObject.has("score")) {
					int score = Integer.valueOf(jsonObject.get("score")
							.toString());
					if (score == 0) {
						tv1.setVisibility(View.GONE);
						tv2.setVisibility(View.GONE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 1) {
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.GONE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 2) {
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 3) {
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 4) {
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.VISIBLE);
						tv5.setVisibility(View.GONE);
					} else if (score == 5) {
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.VISIBLE);
						tv5.setVisibility(View.VISIBLE);
					}
				}
				// Same mapping as score, applied to tv21 to tv25. It runs only if the earlier
				// steps did not throw.
				if (jsonObject.has("score2")) {
					int score = Integer.valueOf(jsonObject.get("score2")
							.toString());
					if (score == 0) {
						tv21.setVisibility(View.GONE);
						tv22.setVisibility(View.GONE);
						tv23.setVisibility(View.GONE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score == 1) {
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.GONE);
						tv23.setVisibility(View.GONE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score == 2) {
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.GONE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score == 3) {
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.VISIBLE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score == 4) {
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.VISIBLE);
						tv24.setVisibility(View.VISIBLE);
						tv25.setVisibility(View.GONE);
					} else if (score == 5) {
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.VISIBLE);
						tv24.setVisibility(View.VISIBLE);
						tv25.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {
				// An exception stops the remaining updates. Views set before it keep their new
				// values, and the rest keep their layout defaults.
				System.out.println("e:" + e);
			}
		}
	}
}
