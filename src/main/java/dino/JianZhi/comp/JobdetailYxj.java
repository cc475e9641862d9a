/*
 * Shows the details of one job posting, read-only. onCreate parses the job from the string extra
 * supplied through the base class into mJobInfo. If parsing fails it shows an error toast and
 * closes. Otherwise initView binds the fields to labels, reformatting the dates and work hours.
 * The two bottom buttons pass the same parsed mJobInfo on to RenewJobActivity or CopyJobActivity
 * and close this screen.
 */
package dino.JianZhi.comp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

import java.util.ArrayList;

public class JobdetailYxj extends BaseActivity
{

	// ============ 控件变量=====================//
	private TextView iiJobName; // 兼职名称
	private TextView iiJobMoney; // 兼职价格
	private TextView iiJobType; // 兼职分类
	private TextView iiJobPersonNum; // 招聘人数
	private TextView iiJobPayMethod; // 结算方式
	private TextView iiXsMoney; // 乐币
	private TextView iiJobDate; // 工作时间
	private TextView iiJobTime; // 时间
	private TextView iiJobArea; // 工作区域
	private TextView iiJobAddr; // 工作地点
	private TextView iiJobDetail; // 工作内容
	private TextView iiJobApplyNum; // 应聘人数
	private TextView iiJobState; // 兼职状态
	private TextView iiEndDate; // 结束时间
	private TextView iiJobProperty; // 企业性质

	// ===============数据=====================//

	private JobInfo mJobInfo = new JobInfo(); // 兼职信息
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();// 兼职者列表

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobdetailyxj);
		accountModule = AccountManager.getInstance(context);
		// getDefaultExtraString comes from BaseActivity and is expected to hold the job as JSON.
		String jobString = getDefaultExtraString();
		int result = mJobInfo.getFromJson(jobString);
		// getFromJson reports success as 0, so any other value aborts before initView; the
		// TextView fields then stay null and nothing else touches them.
		if (result != 0)
		{
			// The error text is formatted with className, so the toast names the screen that
			// failed.
			showToast(getString(R.string.err_postdata, className));
			finish();
		}
		else
		{
			initView();
		}
	}

	private void initView()
	{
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
		iiJobState = (TextView) findViewById(R.id.iiJobState);
		iiEndDate = (TextView) findViewById(R.id.iiEndDate);
		iiJobProperty = (TextView) findViewById(R.id.iiJobProperty);

		// The base-class helper attaches clickNext1 and clickNext2 to the two bottom buttons; the
		// listener fields are already initialised at construction, so they are non-null here.
		getTextView(R.id.tvNext1, clickNext1);
		getTextView(R.id.tvNext2, clickNext2);

		iiJobName.setText(mJobInfo.taskName);
		// Price and unit are concatenated directly with no separator between them.
		iiJobMoney.setText(mJobInfo.price + mJobInfo.unit);
		iiJobType.setText(mJobInfo.taskTypeName);
		iiJobPersonNum.setText(mJobInfo.recruitment + "人");
		iiJobPayMethod.setText(mJobInfo.settlementPeriodName);
		iiXsMoney.setText(mJobInfo.xsmoney + "元");
		// Assumes both dates have at least 10 characters with the year at 0–3, month at 5–6 and
		// day at 8–9; for example "aaaa-bb-cc" becomes "aaaa.bb.cc". A shorter string throws
		// StringIndexOutOfBoundsException and crashes the screen.
		iiJobDate.setText(mJobInfo.startDate.substring(0, 4) + "." + mJobInfo.startDate.substring(5, 7) + "."
				+ mJobInfo.startDate.substring(8, 10) + " ~" + mJobInfo.endDate.substring(0, 4) + "."
				+ mJobInfo.endDate.substring(5, 7) + "." + mJobInfo.endDate.substring(8, 10));
		// Keeps characters 0–4 and 10–15 of workHours joined by "~", so workHours must be at least
		// 16 characters long or substring throws.
		iiJobTime.setText(mJobInfo.workHours.substring(0, 5) + "~" + mJobInfo.workHours.substring(10, 16));
		iiJobArea.setText(mJobInfo.taskArea);
		iiJobAddr.setText(mJobInfo.workPlace);
		iiJobDetail.setText(mJobInfo.taskDesc);
		iiJobState.setText(mJobInfo.stateName);
		iiEndDate.setText(mJobInfo.closeDate);
		iiJobProperty.setText(mJobInfo.taskPropertyName);

	}

	private android.view.View.OnClickListener clickNext1 = new android.view.View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The whole parsed mJobInfo is handed on, and finish means Back from the next screen
			// does not return here.
			switchToTargetWithData(RenewJobActivity.class, mJobInfo);
			finish();
		}
	};

	private android.view.View.OnClickListener clickNext2 = new android.view.View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Same hand-off as clickNext1, but to the copy screen.
			switchToTargetWithData(CopyJobActivity.class, mJobInfo);
			finish();
		}
	};
}
