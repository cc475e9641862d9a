/*
 * Shows one job record passed in as a JSON extra, along with the employer's score and evaluation
 * text. onCreate parses the extra into mJobInfo. If parsing fails it shows a toast and closes the
 * screen; otherwise initView binds every view and fills it once from mJobInfo. The score string
 * decides how many of the five views tv1 to tv5 are visible. The state code and the job property
 * name pick status text, a label and a background.
 */
package dino.JianZhi.student;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 岗位详情（含评价）
 */
public class UserJobDetailYwc extends BaseActivity {

	/**
	 * Bound in initView and filled only once from mJobInfo; nothing refreshes them later.
	 */
	private TextView iiJobName, iiJobMoney, iiJobPersonNum, iiJobApplyNum,
			iiJobPayMethod, iiJobDate, iiJobTime, iiJobAddr, iiJobDetail,
			iiCompName, iiJobState;
	private TextView iiXsMoney;
	private LinearLayout addr;
	private TextView tvPoint;

	/**
	 * Filled by getFromJson in onCreate; initView reads its fields directly, so it must only run
	 * after a zero parse result.
	 */
	private JobInfo mJobInfo = new JobInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private String workaddr;
	private LinearLayout lljobdeal;
	private TextView iiJobComp, iiAppraisecontent;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tvJobType;
	private TextView tvJobSethod;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_jobdetailywc);

		accountModule = AccountManager.getInstance(context);
		String jobString = getDefaultExtraString();
		// A zero result means the extra parsed; any other value closes the activity before
		// initView, so no view is bound to an unparsed object.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			this.finish();
		} else {
			initView();
		}
	}

	private void initView() {
		this.initTitle("岗位详情");
		addr = (LinearLayout) this.findViewById(R.id.addr);
		iiJobName = (TextView) findViewById(R.id.iiJobName);
		iiJobMoney = (TextView) findViewById(R.id.iiJobMoney);
		iiXsMoney = (TextView) findViewById(R.id.tvXsMoney);
		iiJobPersonNum = (TextView) findViewById(R.id.iiJobPersonNum);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		iiJobPayMethod = (TextView) findViewById(R.id.iiJobPayMethod);
		iiJobDate = (TextView) findViewById(R.id.iiJobDate);
		iiJobTime = (TextView) findViewById(R.id.iiJobTime);
		iiJobAddr = (TextView) findViewById(R.id.iiJobAddr);
		iiJobDetail = (TextView) findViewById(R.id.iiJobDetail);
		iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
		tvJobType = (TextView) findViewById(R.id.tvJobType);
		tvJobSethod = (TextView) findViewById(R.id.tvJobSethod);
		tvPoint = (TextView) findViewById(R.id.tvPoint);
		iiCompName = (TextView) findViewById(R.id.iiCompName);
		iiJobState = (TextView) findViewById(R.id.iiJobState);
		iiAppraisecontent = (TextView) findViewById(R.id.iiAppraisecontent);

		// Java string concatenation turns a null appraisecontent into the text "null" after the
		// label.
		iiAppraisecontent.setText("评价内容：" + mJobInfo.appraisecontent);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);

		// A score of "1" to "5" shows that many of tv1 to tv5 from the first and hides the rest;
		// for example "3" shows tv1 to tv3. Any other value, including null, fails every equals
		// check and shows all five.
		if ("1".equals(mJobInfo.score)) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
		} else if ("2".equals(mJobInfo.score)) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
		} else if ("3".equals(mJobInfo.score)) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
		} else if ("4".equals(mJobInfo.score)) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.GONE);
		} else if ("5".equals(mJobInfo.score)) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.VISIBLE);
		} else {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.VISIBLE);
		}

		iiJobName.setText(mJobInfo.taskName);
		// The amount and its unit are joined with no separator.
		iiJobMoney.setText(mJobInfo.money + mJobInfo.unit);
		iiXsMoney.setText(mJobInfo.xsmoney + "元");

		// Read together with iiJobApplyNum, the two views show, for example, "5人/3人": recruited
		// count, then applied count.
		iiJobPersonNum.setText(mJobInfo.recruitment + "人/");
		iiJobApplyNum.setText(mJobInfo.applyNum + "人");
		iiJobPayMethod.setText(mJobInfo.settlementPeriodName + "");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Characters 0 to 3, 5 to 6 and 8 to 9 of each date are taken as year, month and day and
		// rejoined with dots. A date shorter than 10 characters throws
		// StringIndexOutOfBoundsException here, outside the try block below.
		iiJobDate.setText(mJobInfo.startDate.substring(0, 4) + "."
				+ mJobInfo.startDate.substring(5, 7) + "."
				+ mJobInfo.startDate.substring(8, 10) + " ~"

				+ mJobInfo.endDate.substring(0, 4) + "."
				+ mJobInfo.endDate.substring(5, 7) + "."
				+ mJobInfo.endDate.substring(8, 10));
		// Keeps characters 0 to 4 and 10 to 15 of workHours as the start and end and joins them
		// with "~", so workHours needs at least 16 characters.
		iiJobTime.setText(mJobInfo.workHours.substring(0, 5) + "~"
				+ mJobInfo.workHours.substring(10, 16));
		iiJobAddr.setText(mJobInfo.workPlace);
		workaddr = mJobInfo.workPlace;
		iiJobDetail.setText(mJobInfo.taskDesc + "");
		iiCompName.setText(mJobInfo.compname);
		tvJobType.setText(mJobInfo.taskTypeName);
		tvPoint.setText(mJobInfo.point + "蜂币");

		// Each known property name sets a matching drawable and label on tvJobSethod; any other
		// name leaves the layout's default.
		if ("兼职".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list1);
			((TextView) findViewById(R.id.tvJobSethod)).setText("兼职");
		} else if ("全职".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list2);
			((TextView) findViewById(R.id.tvJobSethod)).setText("全职");
		} else if ("实习".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list3);
			((TextView) findViewById(R.id.tvJobSethod)).setText("实习");
		} else if ("猎头".equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list5);
			((TextView) findViewById(R.id.tvJobSethod)).setText("猎头");
		}
		
		// Maps the application state code to a status sentence; a code that matches no branch
		// leaves the layout's own text in iiJobState.
		try {
			if ("10A".equals(mJobInfo.state)) {
				iiJobState.setText("已报名，请等待雇主通知");
			} else if ("10Z".equals(mJobInfo.state)) {
				iiJobState.setText("雇主已通知您面试，请等待雇主录用");
			} else if ("10X".equals(mJobInfo.state)) {
				iiJobState.setText("您报名的岗位已被拒绝录用");
			} else if ("10M".equals(mJobInfo.state)) {
				iiJobState.setText("您报名的岗位已被录用");
			} else if ("10R".equals(mJobInfo.state)) {
				iiJobState.setText("您报名的岗位您已放鸽子");
			}  else if ("10M".equals(mJobInfo.state)) {
				iiJobState.setText("您报名的岗位您已放鸽子");
			}
		} catch (Exception e) {
		}
	}

}
