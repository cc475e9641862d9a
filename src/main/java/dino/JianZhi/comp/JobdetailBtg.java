/*
 * Shows one job posting on the employer side, built from the JSON string passed as the screen's
 * default extra. onCreate parses it into mJobInfo and either closes on a parse error or calls
 * initView, which fills the text views and wires an edit button and a title-bar take-down (下架)
 * action. The take-down action asks for confirmation, checks the network, then runs
 * SyncTaskupdateJobState. That task sends the job's task id to the server and closes the screen
 * when the reply is processed. mJobInfo is the one data source shared by the view code, the
 * listeners and the task.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 雇主端招聘详情页
 */
public class JobdetailBtg extends BaseActivity {
	private TextView iiJobName; // 岗位名称
	private TextView iiJobMoney;// 薪酬
	private TextView iiJobApplyNum;// 报名人数
	private TextView iiJobPersonNum;// 需要人数
	/**
	 * Filled from mJobInfo.xsmoney with the suffix 元 appended.
	 */
	private TextView iiXsMoney;
	private TextView iiJobDate;// 工作日期
	private TextView iiEndDate;// 截止报名日期
	private TextView iiJobTime;// 工作时间
	private TextView iiJobArea;// 区域
	private TextView iiJobAddr;// 工作地点
	private TextView iiJobDetail;// 岗位说明
	private TextView iiJobType;// 招聘类型
	private TextView iiJobPayMethod;// 薪酬结算方式
	private TextView iiJobProperty; // 岗位性质
	private TextView iiJobState;// 岗位状态
	private TextView iiJobComp;// 工作的公司
	private TextView tvNote;// 拒绝原因

	/**
	 * Filled only by getFromJson in onCreate; every later read assumes that parse returned 0.
	 */
	private JobInfo mJobInfo = new JobInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobdetailbtg);
		// accountModule and context are inherited fields; the manager is fetched before the job
		// data is parsed.
		accountModule = AccountManager.getInstance(context);
		String jobString = getDefaultExtraString();

		// Any non-zero result shows err_postdata with this class name and finishes the screen, so
		// initView runs only after a successful parse.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	/**
	 * Passes the current job to UpdateJobActivity and finishes, so going back from the edit screen
	 * does not return to this one.
	 */
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switchToTargetWithData(UpdateJobActivity.class, mJobInfo);
			finish();
		}
	};
	/**
	 * Take-down flow: nothing is sent unless the user presses the positive button and
	 * setNetWorkOnDisconnect returns true. The dialog warns that anyone who has newly applied will
	 * be treated as not hired.
	 */
	private View.OnClickListener clickNext4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("是否确定要对该岗位进行下架？如有新报名的将作不录用处理。");
			mDialog.setNegativeButton(R.string.home_guest_wx_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.setPositiveButton(R.string.home_guest_wx_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (setNetWorkOnDisconnect()) {
								// A new task object is built for each confirmation; progressDialog
								// and the job_querybalance message id go to DinoSyncTask.
								new SyncTaskupdateJobState(context,
										R.string.job_querybalance,
										progressDialog).excute();
							}
						}
					});
			mDialog.show();

		}
	};

	private void initView() {
		initTitle(R.string.job_detail);
		// This is the only place clickNext4 is attached, through the base class's
		// initServiceClickName with the label 下架.
		initServiceClickName(clickNext4, "下架");

		iiJobName = (TextView) findViewById(R.id.iiJobName);
		iiJobMoney = (TextView) findViewById(R.id.iiJobMoney);
		iiJobType = (TextView) findViewById(R.id.iiJobType);
		iiJobPersonNum = (TextView) findViewById(R.id.iiJobPersonNum);
		iiJobPayMethod = (TextView) findViewById(R.id.iiJobPayMethod);
		iiXsMoney = (TextView) findViewById(R.id.iiXsMoney);
		iiJobDate = (TextView) findViewById(R.id.iiJobDate);
		iiJobTime = (TextView) findViewById(R.id.iiJobTime);
		iiJobArea = (TextView) findViewById(R.id.iiJobArea);
		iiJobAddr = (TextView) findViewById(R.id.iiJobAddr);
		iiJobDetail = (TextView) findViewById(R.id.iiJobDetail);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		iiJobState = (TextView) findViewById(R.id.iiJobState);
		iiEndDate = (TextView) findViewById(R.id.iiEndDate);
		iiJobProperty = (TextView) findViewById(R.id.iiJobProperty);
		tvNote = (TextView) findViewById(R.id.tvNote);

		getTextView(R.id.tvNext1, clickNext1);

		iiJobName.setText(mJobInfo.taskName);
		iiJobMoney.setText(mJobInfo.price + mJobInfo.unit);
		iiJobType.setText(mJobInfo.taskTypeName);
		iiJobPersonNum.setText(mJobInfo.recruitment + "人");
		iiJobPayMethod.setText(mJobInfo.settlementPeriodName);
		iiXsMoney.setText(mJobInfo.xsmoney + "元");
		// Takes characters 0-3, 5-6 and 8-9 of startDate and endDate, giving yyyy.MM.dd
		// ~yyyy.MM.dd. The characters at indexes 4 and 7 are skipped, and each value needs at
		// least 10 characters or substring throws StringIndexOutOfBoundsException.
		iiJobDate.setText(mJobInfo.startDate.substring(0, 4) + "."
				+ mJobInfo.startDate.substring(5, 7) + "."
				+ mJobInfo.startDate.substring(8, 10) + " ~"
				+ mJobInfo.endDate.substring(0, 4) + "."
				+ mJobInfo.endDate.substring(5, 7) + "."
				+ mJobInfo.endDate.substring(8, 10));
		// Joins characters 0-4 and 10-15 of workHours with ~, skipping 5-9. workHours needs at
		// least 16 characters.
		iiJobTime.setText(mJobInfo.workHours.substring(0, 5) + "~"
				+ mJobInfo.workHours.substring(10, 16));
		iiJobArea.setText(mJobInfo.taskArea);
		iiJobAddr.setText(mJobInfo.workPlace);
		iiJobDetail.setText(mJobInfo.taskDesc);
		iiJobState.setText(mJobInfo.stateName);
		iiEndDate.setText(mJobInfo.closeDate);
		iiJobProperty.setText(mJobInfo.taskPropertyName);
		// 按岗位性质选择背景
		if ("JZ".equals(mJobInfo.taskProperty)) {
			iiJobProperty.setBackgroundResource(R.drawable.job_detail1);
		} else if ("QZ".equals(mJobInfo.taskProperty)) {
			iiJobProperty.setBackgroundResource(R.drawable.job_detail3);
		} else if ("SX".equals(mJobInfo.taskProperty)) {
			iiJobProperty.setBackgroundResource(R.drawable.job_detail2);
		} else if ("RWZB".equals(mJobInfo.taskProperty)) {
			iiJobProperty.setBackgroundResource(R.drawable.job_detail4);
		}
		// Always set, whatever the job state. A null checkDesc would show the text null after the
		// prefix.
		tvNote.setText("拒绝原因：" + mJobInfo.checkDesc);
	}

	/**
	 * Background take-down request. It hands the task id and the inherited receive holder to
	 * HttpRequest.updateJobState and returns that call's Integer to DinoSyncTask.
	 */
	private class SyncTaskupdateJobState extends DinoSyncTask {
		public SyncTaskupdateJobState(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().updateJobState(mJobInfo.taskId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// The received JSON is not read. The callback shows 岗位已下架 (job taken down) and closes
			// this screen.
			showToast("岗位已下架");
			finish();
		}
	}
}
