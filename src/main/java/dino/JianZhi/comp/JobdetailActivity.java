/*
 * Shows one job passed in as a JSON extra and lets the company edit it, view its applicants, or
 * change its state through updateJobState. onCreate parses the extra into mJobInfo; if parsing
 * fails it shows a toast and finishes, so no views or tasks are set up. initView fills the text
 * fields from mJobInfo and starts a request for the applicants, whose count goes into
 * iiJobApplyNum when the reply is processed. The third button asks for confirmation before sending
 * the state update.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class JobdetailActivity extends BaseActivity {

	private JobInfo mJobInfo = new JobInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private TextView iiJobName, iiJobMoney, iiJobType, iiJobPersonNum,
			iiJobPayMethod, iiXsMoney, iiJobDate, iiJobTime, iiJobArea,
			iiJobAddr, iiJobDetail, iiJobApplyNum;
	
	private View.OnClickListener clickNext = new View.OnClickListener() {//编辑招聘
		@Override
		public void onClick(View v) {
			// Passes the current job to the edit screen and closes this one, so leaving the editor
			// returns to the screen that was below this detail view.
			switchToTargetWithData(UpdateJobActivity.class,mJobInfo);
			finish();
		}
	};
	private View.OnClickListener clickNext2 = new View.OnClickListener() {//查看报名人员
		@Override
		public void onClick(View v) {
			switchToTargetWithData(ApplyManageActivity.class,mJobInfo);
		}
	};
	private View.OnClickListener clickNext3 = new View.OnClickListener() {//下架
		@Override
		public void onClick(View v) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("是否确定要对该岗位进行下架？如有新报名的将作不录用处理。");
			mDialog.setNegativeButton(R.string.home_guest_wx_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});

			// Only the positive button sends the update, and only when setNetWorkOnDisconnect()
			// returns true; the negative button just dismisses the dialog.
			mDialog.setPositiveButton(R.string.home_guest_wx_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						if(setNetWorkOnDisconnect()){
							new SyncTaskupdateJobState(context, R.string.job_querybalance, progressDialog).excute();
						}
					}
				});
			mDialog.show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobdetail);

		accountModule = AccountManager.getInstance(context);

		String jobString = getDefaultExtraString();
		// A nonzero result means the extra could not be parsed and mJobInfo may be incomplete, so
		// the screen closes instead of rendering it.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle(R.string.job_detail);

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
		
		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvNext2, clickNext2);
		getTextView(R.id.tvNext3, clickNext3);

		iiJobName.setText(mJobInfo.taskName);
		iiJobMoney.setText("薪资："+mJobInfo.price+"元");
		iiJobType.setText("岗位类别："+mJobInfo.taskTypeName);
		iiJobPersonNum.setText("招聘人数："+mJobInfo.recruitment+"人");
		iiJobPayMethod.setText("结算方式："+mJobInfo.settlementPeriodName);
		iiXsMoney.setText("悬赏金："+mJobInfo.xsmoney+"元");
		// Dates are cut at fixed positions: characters 0–4, 5–7 and 8–10 become year, month and
		// day joined with dots, so each date string must have at least 10 characters or substring
		// throws.
		iiJobDate.setText("工作日期："+mJobInfo.startDate.substring(0, 4) + "." +mJobInfo.startDate.substring(5, 7) + "." +mJobInfo.startDate.substring(8, 10) +" ~"
				        + mJobInfo.endDate.substring(0,4) + "." +mJobInfo.endDate.substring(5,7) + "." +mJobInfo.endDate.substring(8,10));
		// Takes characters 0–5 as the start time and 10–16 as the end time, so workHours must have
		// at least 16 characters.
		iiJobTime.setText("工作时间："+mJobInfo.workHours.substring(0, 5)+"~"+mJobInfo.workHours.substring(10, 16));
		iiJobArea.setText("工作区域："+mJobInfo.taskArea);
		iiJobAddr.setText("工作详细地址："+mJobInfo.workPlace);
		iiJobDetail.setText("工作详细信息："+mJobInfo.taskDesc);
		
		new SyncTaskSelectApplyUser(context,R.string.job_querybalance,progressDialog).excute();//查看岗位报名人数
	}
	
	private class SyncTaskSelectApplyUser extends DinoSyncTask {

		public SyncTaskSelectApplyUser(Context context, int msgid,MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			//查看岗位报名人数
			return new HttpRequest().selectApplyUser(mJobInfo.taskId,"",receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)throws Exception {
			StringBuffer total = new StringBuffer();
			// mWorkerInfos is not cleared here, so the label shows the total that
			// getWorkersFromJson has added to it; this task runs once per initView, so that total
			// comes from one reply. If parsing returns false, the label keeps its layout text.
			if(receivedData != null && MainPro.getWorkersFromJson(receivedData, mWorkerInfos, total)){
				if(mWorkerInfos.size() != 0){
					iiJobApplyNum.setText("报名人数："+String.valueOf(mWorkerInfos.size()));
				}else{
					iiJobApplyNum.setText("报名人数：0");
				}
			}
		}
	}
	
	private class SyncTaskupdateJobState extends DinoSyncTask {

		public SyncTaskupdateJobState(Context context, int msgid,MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			//岗位下架
			return new HttpRequest().updateJobState(mJobInfo.taskId,receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)throws Exception {
			// The toast is the only effect and the reply is not read: the screen stays open and
			// its fields are not reloaded.
			showToast("岗位已下架");
		}
	}
}
