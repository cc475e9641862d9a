/*
 * Shows one part-time job the user has applied for, parsed from the JSON extra of the launching
 * intent, and lets the user submit a review, open the QR screen to start or end the job, or cancel
 * it. onCreate must parse mJobInfo before initView fills the labels, and a parse failure closes
 * the screen instead. mJobInfo is shared state: the listeners write fields such as the review text
 * or pagenum into it before handing it to CreateQrActivity or a server request. Both server tasks
 * show a toast on success and leave the screen one second later.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.codescan.CreateQrActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserWaitAppraiseDetail extends BaseActivity {
	/**
	 * Filled once in onCreate and then changed by the listeners and tasks below; every request and
	 * screen switch sends this same object.
	 */
	private JobInfo mJobInfo = new JobInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();

	private TextView iiJobName;
	private TextView iiJobMoney;
	private TextView iiJobType;
	private TextView iiJobPersonNum;
	private TextView iiJobPayMethod;
	private TextView iiJobState;
	private LinearLayout lljobdeal;
	private TextView iiJobComp;
	private Item_input iiAppraise;

	
    @Override  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.user_waitappraidetail);

		accountModule = AccountManager.getInstance(context);
		String _job = this.getDefaultExtraString();
		// A nonzero result means the JSON could not be read; the screen then finishes without
		// calling initView, so no view field is ever bound.
		int iRet = mJobInfo.getFromJson(_job);
		if (iRet != 0) {
			this.showToast(this.getString(R.string.err_postdata, className));
			this.finish();
		} else 
			initView();

	}

	private void initView(){
		initTitle(R.string.user_center_detail);
		this.getTextView(R.id.tvNext, clickNext);
		iiJobName=(TextView)this.findViewById(R.id.iiJobName);
		iiJobMoney=(TextView)this.findViewById(R.id.iiJobMoney);
		iiJobType=(TextView)this.findViewById(R.id.iiJobType);
		iiJobPersonNum=(TextView)this.findViewById(R.id.iiJobPersonNum);
		iiJobPayMethod=(TextView)this.findViewById(R.id.iiJobPayMethod);
		iiJobState=(TextView)this.findViewById(R.id.iiJobState);
		lljobdeal=(LinearLayout)this.findViewById(R.id.lljobdeal);
		getTextView(R.id.tvStartJob, clickstartjob);
		getTextView(R.id.tvEndJob, clickendjob);
		getTextView(R.id.tvCancelJob, clickcanceljob);

		iiJobName.setText(mJobInfo.taskName);
		iiJobMoney.setText("薪资："+mJobInfo.money+"元");
		iiJobType.setText("岗位类别："+mJobInfo.taskTypeName);
		iiJobPersonNum.setText("招聘人数："+mJobInfo.recruitment+"人");
		iiJobPayMethod.setText("结算方式："+mJobInfo.settlementPeriodName);
		// Each listed state code picks a status message. 10H and 10M show the same text, and any
		// other code leaves the label as the layout set it. Only the 10F branch makes the
		// lljobdeal row visible; the others leave its visibility as the layout set it.
		if("10A".equals(mJobInfo.state))
		{
			iiJobState.setText("已投递简历，等待雇主回复");
		}
		else if("10F".equals(mJobInfo.state))
		{
			iiJobState.setText("您已被录用，请尽快开始任务");
			lljobdeal.setVisibility(View.VISIBLE);
		}else if("10H".equals(mJobInfo.state))
		{
			iiJobState.setText("本次兼职已经完成啦");
		}else if("10M".equals(mJobInfo.state))
		{
			iiJobState.setText("本次兼职已经完成啦");
		}
		iiAppraise=(Item_input)this.findViewById(R.id.iiAppraise);
		iiAppraise.setName(R.string.appraise_jobname,R.string.hint_appraise_jobname);
		iiAppraise.setrlInput(400);
	}
	
	/**
	 * The review is submitted only when setNetWorkOnDisconnect returns true.
	 */
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (setNetWorkOnDisconnect()) {
				DinoSyncTask task = new SyncTaskcommitevaluate(context,
						R.string.proc_get_compinfo, progressDialog);
				task.excute();
			}
		}
	};

	
	private class SyncTaskcommitevaluate extends DinoSyncTask {

		public SyncTaskcommitevaluate(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The review text is read from the input when the task runs, so whatever is typed at
			// that moment is sent. The score is always 5.
			mJobInfo.appraisecontent=iiAppraise.getValue().toString();//评价内容
			mJobInfo.score="5";//分数
			mJobInfo.appraisetype="1";//评价人类别（雇员）
			HttpRequest http = new HttpRequest();
			return http.commitevaluate(mJobInfo, this.receive);
		}

		@Override
		protected void processReceivedData(JSONObject origin)
				throws Exception {
			showToast(R.string.updatetask_finish);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(UserWaitAppraiseDetail.this, UserWaitAppraise.class);
					// CLEAR_TOP with SINGLE_TOP returns to an existing UserWaitAppraise in the
					// task and removes the screens above it, instead of stacking a new copy. This
					// screen is then finished as well.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					UserWaitAppraiseDetail.this.finish();
				}
			}, 1000);

		}
	}
	private View.OnClickListener clickstartjob = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// pagenum is the only field that differs between the start and end buttons: 1 here and
			// 0 in clickendjob. CreateQrActivity receives the whole mJobInfo.
			mJobInfo.pagenum="1";
			switchToTargetWithData(CreateQrActivity.class,mJobInfo);
		}
	};

	private View.OnClickListener clickendjob = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mJobInfo.pagenum="0";
			switchToTargetWithData(CreateQrActivity.class,mJobInfo);
		}
	};

	private View.OnClickListener clickcanceljob = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DinoSyncTask task = new SyncTaskrefuseordertask(context,
					R.string.job_querybalance, progressDialog);
			task.excute();
		}
	};

	private class SyncTaskrefuseordertask extends DinoSyncTask {

		public SyncTaskrefuseordertask(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			HttpRequest http = new HttpRequest();
			// The refusal identifies the job by usertaskid and the user by the logged-in account
			// id. On success the screen simply closes after one second, without the return
			// navigation the review task performs.
			return http.refuseordertask(mJobInfo.usertaskid, accountModule.getUserInfoId(),this.receive);
		}

		@Override
		protected void processReceivedData(JSONObject origin)
				throws Exception {
			showToast(R.string.ordertask_finish);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					UserWaitAppraiseDetail.this.finish();
				}
			}, 1000);

		}
	}
}
