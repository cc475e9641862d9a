/*
 * Shows an edit form prefilled from a job passed in as a JSON extra, validates the edits and sends
 * them to the server as an update. onCreate parses the extra into mJobInfo and only then calls
 * initView, which fills the widgets and derives the starting category, rate and minimum reward.
 * Pickers and popups write their choices into shared fields such as jobtype, jobsettle, the hour
 * and minute strings and the area names. Pressing next runs checkInput, which copies accepted
 * values into jobInfo, and then SyncTaskUpdateJob posts jobInfo and handles the reply.
 */
package dino.JianZhi.comp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DateFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.DateInfo;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyDatePickerDialog;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.EasyPay.Wheel.ArrayWheelAdapter;
import dino.EasyPay.Wheel.OnWheelChangedListener;
import dino.EasyPay.Wheel.WheelView;
import dino.JianZhi.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;


public class UpdateJobNewActivity extends BaseActivity implements
		OnClickListener, OnWheelChangedListener {

	private Item_input iiJobName;
	/**
	 * Labels for the job type popup, rebuilt on each open and kept index-aligned with mJobTypeKey.
	 */
	private ArrayList<String> mJobType = new ArrayList<String>();
	private Item_input iiJobType;
	private Item_input iiJobPersonNum;
	private Item_input iiJobPayMethod;
	/**
	 * Settlement period labels from CallEntry; a label's position plus one becomes the settlement
	 * code in jobsettle.
	 */
	private ArrayList<String> mPayMethod;
	private Item_input iiJobMoney;
	private Item_input iiUnit;
	private Item_input iiJobComp;
	private Item_input iiJobDate;
	private Item_input iiJobTime;

	private LinearLayout llRoot;
	/**
	 * Hour and minute strings shared by initView, the time pickers and checkInput. Values seeded
	 * from the server are two digits, while picker hours are unpadded, e.g. "9".
	 */
	private String startHour;
	private String startMinute;
	private String endHour;
	private String endMinute;
	private Item_input iiJobArea;
	private Item_input iiJobAddr;
	private Item_input iiJobDetail;
	public SelectPicPopupWindow menuWindow;
	private Item_input iiXsMoney;

	private TextView tvStart;
	private TextView tvEnd;
	private TextView tvWorkEnd;
	private LinearLayout llTab;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private String[] mTime;
	private PopRadio mPopStartTime;
	private PopRadio mPopEndTime;
	private String mStartTime;
	private String mEndTime;

	/**
	 * Filled by checkInput from the three date text views just before they are checked and copied
	 * into jobInfo.
	 */
	private String mStartDate;
	private String mEndDate;
	private String mCloseDate;

	/**
	 * jobtype holds the key of the chosen type and jobsettle the settlement code; checkInput sends
	 * both as they stand.
	 */
	private String jobtype;
	private String jobsettle;

	/**
	 * jobInfo is the outgoing payload built by checkInput; mJobInfo is the job parsed in onCreate
	 * and is only read after that.
	 */
	private JobInfo jobInfo = new JobInfo();
	private JobInfo mJobInfo = new JobInfo();
	/**
	 * Lowest reward checkInput accepts, computed as money times rate by the watcher, the category
	 * tabs and initView.
	 */
	private double miniamount = 0;

	/**
	 * First field of the server reply; on failure it is also passed to the payment screen as the
	 * "money" extra.
	 */
	private String val1 = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatejob_new);
		accountModule = AccountManager.getInstance(context);

		// A nonzero result from getFromJson means the extra could not be parsed, so the screen
		// closes after a toast and initView never runs.
		String jobString = getDefaultExtraString();
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}

	}

	private DecimalFormat df;

	private void initView() {
		// Always renders two decimals with at least one integer digit, e.g. 5 gives "5.00" and 0.5
		// gives "0.50".
		df = new DecimalFormat("######0.00");

		initTitle("复制发布");

		getTextView(R.id.tvNext, clickNext);

		getLinearLayout(R.id.llInput1);
		iiJobName = (Item_input) findViewById(R.id.iiJobName);
		iiJobName.setName(R.string.postjob_jobname,
				R.string.hint_postjob_jobname);
		iiJobName.etValue.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });

		iiJobType = (Item_input) findViewById(R.id.iiJobType);
		iiJobType.setName(R.string.postjob_jobtype,
				R.string.hint_postjob_jobtype);
		// Starts with the original type key, so an unchanged type is sent back as it was.
		jobtype = mJobInfo.taskType;
		iiJobType.invokeFunction(R.drawable.icon_drop_down, clickJobType);
		iiJobType.setEditable(false);

		iiJobPersonNum = (Item_input) findViewById(R.id.iiJobPersonNum);
		iiJobPersonNum.setName(R.string.postjob_jobpersonnum,
				R.string.hint_postjob_jobpersonnum);
		iiJobPersonNum.etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Three digits at most, so the count can be at most 999.
		iiJobPersonNum.etValue.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
				
		iiJobPayMethod = (Item_input) findViewById(R.id.iiJobPayMethod);
		iiJobPayMethod.setName(R.string.postjob_jobpaymethod,
				R.string.hint_postjob_jobpaymethod);
		iiJobPayMethod.invokeFunction(R.drawable.icon_drop_down,
				clickPayMethod);
		iiJobPayMethod.setEditable(false);
		mPayMethod = CallEntry.getInstance().mSettlementPeriod;

		iiJobMoney = (Item_input) findViewById(R.id.iiJobMoney);
		iiJobMoney.setName(R.string.postjob_jobmoney,
				R.string.hint_postjob_jobmoney);
		// Only digits are accepted, so the money text never holds a decimal point or sign.
		iiJobMoney.etValue.setKeyListener(DigitsKeyListener
				.getInstance("0123456789"));
		// Registered here so that edits to the money field refresh the suggested reward and
		// miniamount.
		iiJobMoney.setTextChangedListener(watcher);

		iiUnit = (Item_input) findViewById(R.id.iiUnit);
		iiUnit.setName(R.string.postjob_unit, R.string.hint_postjob_unit);
		iiUnit.invokeFunction(R.drawable.icon_drop_down, clickJobUnit);
		iiUnit.setEditable(false);
		mJobUnit = CallEntry.getInstance().mUnit;
		
		// The area fields start from the original job, so the job keeps its area unless the wheel
		// popup is confirmed.
		mCurrentProviceName = mJobInfo.province;
		mCurrentCityName = mJobInfo.city;
		mCurrentDistrictName = mJobInfo.area;
		mCurrentZipCode = mJobInfo.areaInfoId;
		llRoot = getLinearLayout(R.id.llRoot);
		tvStart = getTextView(R.id.tvStart, clickDate);
		tvEnd = getTextView(R.id.tvEnd, clickDate);
		tvWorkEnd = getTextView(R.id.tvWorkEnd, clickDate);
		iiXsMoney = (Item_input) findViewById(R.id.iiXsMoney);
		iiXsMoney.setName(R.string.postjob_xsmoney, R.string.hint_postjob_xsmoney);
		iiXsMoney.setInputType(Item_input.NUMBER);
		tvStartTime = getTextView(R.id.tvStartTime, clickStartTime);
		tvEndTime = getTextView(R.id.tvEndTime, clickEndTime);
		mTime = BankAndCardManager.getmTime();

		iiJobArea = (Item_input) findViewById(R.id.iiJobArea);
		iiJobArea.setName(R.string.postjob_jobarea, R.string.hint_postjob_jobarea);
		iiJobArea.invokeFunction(R.drawable.icon_drop_down, clickJobArea);
		iiJobArea.setEditable(false);
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		iiJobArea.setOnClickListener(clickJobArea);
	
		iiJobAddr = (Item_input) findViewById(R.id.iiJobAddr);
		iiJobAddr.setName(R.string.postjob_jobaddr, R.string.hint_postjob_jobaddr);
		iiJobDetail = (Item_input) findViewById(R.id.iiJobDetail);
		iiJobDetail.setName(R.string.postjob_jobdetail, R.string.hint_postjob_jobdetail);
		iiJobDetail.setrlInput(400);
		iiJobDetail.etValue.setBackgroundResource(R.drawable.input_big_bg);
		
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		iiJobName.setValue(mJobInfo.taskName);
		
		iiJobMoney.setValue(mJobInfo.money);
		iiJobType.setValue(mJobInfo.taskTypeName);
		iiJobPersonNum.setValue(mJobInfo.recruitment);
		iiJobPayMethod.setValue(mJobInfo.settlementPeriodName);
		// The original settlement code is kept until a new pay method is picked.
		jobsettle = mJobInfo.settlementPeriod;

		iiJobAddr.setValue(mJobInfo.workPlace);
		iiJobDetail.setValue(mJobInfo.taskDesc);
		iiUnit.setValue(mJobInfo.unit);

		// substring(0, 10) keeps the "yyyy-MM-dd" part of a longer timestamp; a shorter string
		// would throw here, and onCreate does not catch it.
		String startDate = mJobInfo.startDate.substring(0, 10);
		String endDate = mJobInfo.endDate.substring(0, 10);
		// With no close date stored, a default date comes from DateFun and is zero padded, e.g.
		// month 3 and day 7 give "-03-07".
		if(mJobInfo.closeDate == null || "".equals(mJobInfo.closeDate)) {
			DateFun.getDateTime("yyyy-MM-dd");
			DateInfo date = DateFun.SetDateDeiff(1, DateFun.getLocalDate(), 1);
			String lastMonth = date.year + "-" 
					+ String.format("%02d", date.getMonth()) + "-" + String.format("%02d", date.getDay());
			tvWorkEnd.setText(lastMonth.toString());
		} else {
			String closeDate = mJobInfo.closeDate.substring(0, 10);
			tvWorkEnd.setText(closeDate.toString());
		}
		tvStart.setText(startDate.toString());
		tvEnd.setText(endDate.toString());
		iiXsMoney.setValue(mJobInfo.xsmoney);
		
		// Characters 11-12 and 14-15 assume a "yyyy-MM-dd HH:mm" layout, e.g. "... 08:30:00" gives
		// "08" and "30".
		startHour = mJobInfo.startTime.substring(11, 13);
		startMinute = mJobInfo.startTime.substring(14, 16);

		endHour = mJobInfo.endTime.substring(11, 13);
		endMinute = mJobInfo.endTime.substring(14, 16);
		
		tvStartTime.setText(startHour + ":" + startMinute);
		tvEndTime.setText(endHour + ":" + endMinute);
		llTab = getLinearLayout(R.id.llTab);
		tv1 = getTextView(R.id.tv1, switchFunction);
		tv2 = getTextView(R.id.tv2, switchFunction);
		tv3 = getTextView(R.id.tv3, switchFunction);
		tv4 = getTextView(R.id.tv4, switchFunction);

		// JZ is the fallback when taskProperty matches none of the four codes; each matching
		// branch also selects the tab at that index.
		jobProperty = "JZ";
		jobPropertyName = "兼职";
		if ("JZ".equals(mJobInfo.taskProperty)) {
			setSelection(0, llTab);
			jobProperty = "JZ";
			jobPropertyName = "兼职";
		}else if ("SX".equals(mJobInfo.taskProperty)) {
			setSelection(1, llTab);
			jobProperty = "SX";
			jobPropertyName = "实习";
		}else if ("QZ".equals(mJobInfo.taskProperty)) {
			setSelection(2, llTab);
			jobProperty = "QZ";
			jobPropertyName = "全职";
		}else if ("RWZB".equals(mJobInfo.taskProperty)) {
			setSelection(3, llTab);
			jobProperty = "RWZB";
			jobPropertyName = "猎头";
		}

		// Picks the commission rate for the category; SX reads sQzRate just as QZ does. The
		// watcher and switchFunction repeat the same chain.
		if ("JZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sJzRate;
		}  else if ("QZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sQzRate;
		}  else if ("SX".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sQzRate;
		} else if ("RWZB".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sLtRate;
		} else {
			rate = accountModule.getCurrentLogin().sJzRate;
		}
		// str is the last money text seen by the watcher; while it is null parseDouble throws and
		// miniamount becomes 0, which checkInput later raises to 1.
		try {
			miniamount = Double.parseDouble(str) * Double.parseDouble(rate);
		} catch (Exception e) {
			miniamount = 0;
		}
	

	}

	/**
	 * Runs the checks in screen order and stops at the first failure with a toast and false, so
	 * later fields are not examined. Only when it returns true is jobInfo fully populated. It may
	 * also clear the money field.
	 */
	private boolean checkInput() {
		String jobname = iiJobName.getValue();
		if (TextUtils.isEmpty(jobname)) {
			showToast(R.string.err_jobname);
			return false;
		}

		String jobtypes = iiJobType.getValue();
		if (TextUtils.isEmpty(jobtypes)) {
			showToast(R.string.err_jobtype);
			return false;
		}

		String jobnum = iiJobPersonNum.getValue();
		if (TextUtils.isEmpty(jobnum)) {
			showToast(R.string.err_jobnum);
			return false;
		}
		try {
			// Parsing and re-rendering normalizes the count, e.g. "007" becomes "7"; zero or less
			// is rejected, and text out of int range falls into the catch.
			int jobNumInt = Integer.parseInt(jobnum);
			if (jobNumInt < 1) {
				showToast("招聘人数必须大于1");
				return false;
			}
			jobnum = jobNumInt + "";
		} catch (Exception e) {
			Log.d("Exception", "checkInput: 请正确填写招聘人数" + e.toString());
			showToast("请正确填写招聘人数");
			return false;
		}
		
		String jobsettles = iiJobPayMethod.getValue();
		if (TextUtils.isEmpty(jobsettles)) {
			showToast(R.string.err_jobsettle);
			return false;
		}

		String jobmoney = iiJobMoney.getValue();
		if (TextUtils.isEmpty(jobmoney)) {
			showToast(R.string.err_jobmoney);
			return false;
		}

		String jobunit = iiUnit.getValue();
		if (TextUtils.isEmpty(jobunit)) {
			showToast(R.string.err_jobunit);
			return false;
		}
	
		// str comes from the watcher, so money "0" is rejected here and the field is cleared.
		if(str != null && Double.parseDouble(str) <= 0){
			try {
				showToast(R.string.err_jobmoney_e);
				iiJobMoney.setValue("");
				return false;
			} catch (Exception e) {
			}			
		} 
		

		String jobarea = iiJobArea.getValue();
		if (TextUtils.isEmpty(jobarea)) {
			showToast(R.string.err_jobarea);
			return false;
		}

		String jobaddr = iiJobAddr.getValue();
		if (TextUtils.isEmpty(jobaddr)) {
			showToast(R.string.err_jobaddr);
			return false;
		}

		String jobdetail = iiJobDetail.getValue();
		if (TextUtils.isEmpty(jobdetail)) {
			showToast(R.string.err_jobdetail);
			return false;
		}
		
		String xsmoney = iiXsMoney.getValue();
		// Floor of 1.0: money 5 at rate 0.1 gives 0.5, raised to 1.0, so the threshold shown is
		// "1.00".
		if(miniamount < 1)miniamount = 1.0;
		double inPutXsmoney = 0;
		try {
			inPutXsmoney = Double.parseDouble(xsmoney);
		} catch (Exception e) {
		}
		// Compares against the two-decimal rounding of miniamount. Money 150 at rate 0.1 gives
		// 15.0, shown as "15.00", so 14.99 is rejected and 15 passes. An unparseable reward stays
		// 0 and always fails, since the threshold is at least 1.
		if(inPutXsmoney < Double.parseDouble(df.format(miniamount))){
			showToast("请输入不低于" + df.format(miniamount) + "元的悬赏金额，悬赏金高，有助于您快速招到人员");
			return false;
		}
		// The reward may not drop below the job's original reward; if the original cannot be
		// parsed, this check is skipped.
		String beforeXsmoney = mJobInfo.xsmoney;
		try {
			double beforeXsmoneyDouble = Double.parseDouble(beforeXsmoney);
			if(inPutXsmoney < beforeXsmoneyDouble){
				showToast("请输入不低于" + beforeXsmoneyDouble + "元的悬赏金额，悬赏金只能修改为比原悬赏金高");
				return false;
			}
		} catch (Exception e) {
		}
		
		try {
			if(Double.parseDouble(xsmoney) <= 0){
				showToast("输入赏金不能小于0");
				return false;
			}
		} catch (Exception e) {
		}
						
		mStartDate = tvStart.getText().toString();
		mEndDate = tvEnd.getText().toString();
		mCloseDate = tvWorkEnd.getText().toString();
		// A start date after the end date is rejected, but equal dates pass. A close date before
		// today's midnight is rejected. A parse failure is only printed, which skips the remaining
		// date checks.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date dt11 = df.parse(mStartDate + " 00:00:00");
			Date dt12 = df.parse(mEndDate + " 00:00:00");
			Date dt13 = df.parse(mCloseDate + " 00:00:00");
			if (dt11.getTime() > dt12.getTime()) {
				showToast(R.string.err_jobdates);
				return false;
			}
			if(dt13.getTime() < df.parse(DateFun.getDateTime("yyyy-MM-dd") + " 00:00:00").getTime()) {
				showToast("请您选择岗位的下架时间");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Expects the start text to split into three dash-separated parts. It then compares year,
		// month and day against the local date, rejecting an earlier year, an earlier month in
		// this year or an earlier day in this month.
		String text = tvStart.getText().toString();
		String []names = text.split("-");
		String etYear = names[0];
		String etMonth = names[1];
		String etDay = names[2];
		
		DateInfo date = DateFun.getLocalDate();
		Log.d("ssss", "当前的系统日期  ：date :" + date.year + " month :" + date.month+"　ｄａｙ　："+date.day);
		try {
			if(Integer.parseInt(etYear) < date.year) {
				showToast("工作时间年限不能小于今年");
				return false;
			}else if (Integer.parseInt(etYear) == date.year && Integer.parseInt(etMonth) < date.month){
				showToast("工作时间月份不能小于本月");
				return false;
			}else if (Integer.parseInt(etYear) == date.year && Integer.parseInt(etMonth) == date.month) {
				if(Integer.parseInt(etDay) < date.day) {
				showToast("工作时间日期不能小于今日");
				return false;	
				}	
			}
		} catch (Exception e) {
			Log.d("Exception", "PostJobActivity :" + e.toString());
		}
		Log.d("ssss", "用户输入日期 ：Integer.parseInt(etYear) :" + Integer.parseInt(etYear) + " Integer.parseInt(etMonth) :" + Integer.parseInt(etMonth)
				+"　Integer.parseInt(etDay)　："+Integer.parseInt(etDay));

		// Only format is checked by the two parse calls; if either throws, the order check below
		// is skipped and the input passes. Equal start and end times pass, while 09:30 to 09:15 is
		// rejected.
		mStartTime = startHour + ":" + startMinute;
		mEndTime = endHour + ":" + endMinute;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			df.parse("2015-01-01 " + mStartTime + ":00");
			df.parse("2015-01-01 " + mEndTime + ":00");
			// Hours are compared first, and minutes decide when the hours are equal.
			if (Integer.parseInt(startHour) > Integer.parseInt(endHour)
					|| (Integer.parseInt(startHour) == Integer.parseInt(endHour)
					&& Integer.parseInt(startMinute) > Integer.parseInt(endMinute))) {
				showToast(R.string.err_jobtime);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		// taskId comes from the original job, so the server updates that job rather than creating
		// a new one.
		jobInfo.taskProperty = jobProperty;
		jobInfo.taskId = mJobInfo.taskId;
		jobInfo.taskName = jobname;
		jobInfo.taskType = jobtype;
		jobInfo.compInfoId = accountModule.getCompInfoId();
		jobInfo.recruitment = jobnum;
		jobInfo.settlementPeriod = jobsettle;

		jobInfo.money = jobmoney;
		// Overwritten below by mCurrentZipCode, so the zip code from the wheels or from the
		// original job is what gets sent.
		jobInfo.areaInfoId = areainfoid;
		jobInfo.workPlace = jobaddr;
		jobInfo.taskDesc = jobdetail;
		jobInfo.startDate = mStartDate;
		jobInfo.endDate = mEndDate;
		jobInfo.closeDate = mCloseDate;

		// The times are sent with a fixed date prefix; only the hour and minute vary.
		jobInfo.startTime = "2015-01-01 " + mStartTime + ":00";
		jobInfo.endTime = "2015-01-01 " + mEndTime + ":00";

		jobInfo.unit = jobunit;

		jobInfo.xsmoney = xsmoney;
		
		jobInfo.areaInfoId = mCurrentZipCode;
		jobInfo.province = mCurrentProviceName;
		jobInfo.city = mCurrentCityName;
		jobInfo.area = mCurrentDistrictName;

		return true;
	}
	
	/**
	 * Closes the area popup and shows the names that onChanged last stored.
	 */
	private void showSelectedResult() {
		menuWindow.dismiss();
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
	}

	/**
	 * The wheels form a chain: a province change reloads cities, a city change reloads districts,
	 * and a district change sets the district name and its zip code.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// newValue indexes the current city's district array, and the zip code is then looked
			// up by district name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the area popup's confirm button is routed here.
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}

	}

	/**
	 * A new instance is built on every area click and shares the activity's wheel fields and
	 * listeners.
	 */
	class SelectPicPopupWindow extends PopupWindow {

		public SelectPicPopupWindow(Activity context) {
			super(context);
			mMenuView = context.getLayoutInflater().inflate(R.layout.area_popwindow, null);
			mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
			mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) mMenuView.findViewById(R.id.id_district);
			mBtnConfirm = (Button) mMenuView.findViewById(R.id.btn_confirm);

			this.setContentView(mMenuView);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);
			this.setFocusable(true);
			// A background drawable together with focusable lets a tap outside the popup dismiss
			// it.
			this.setBackgroundDrawable(new BitmapDrawable());
			mViewProvince.addChangingListener(UpdateJobNewActivity.this);
			mViewCity.addChangingListener(UpdateJobNewActivity.this);
			mViewDistrict.addChangingListener(UpdateJobNewActivity.this);
			mBtnConfirm.setOnClickListener(UpdateJobNewActivity.this);


			// Order matters: province data must load first, because cities depend on the selected
			// province and districts on the selected city.
			initProvinceDatas();
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
					UpdateJobNewActivity.this, mProvinceDatas));
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			updateCities();
			updateAreas();

		}
	}

	private String str;
	/**
	 * Default rate, replaced whenever a category's rate is read from the current login.
	 */
	private String rate = "0.1";

	private OnClickListener clickNext = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Short-circuit evaluation means the network check and request only happen after the
			// input is accepted.
			if (checkInput() && setNetWorkOnDisconnect()) {
				new SyncTaskUpdateJob(context, R.string.proc_get_compinfo,
						progressDialog).excute();
			}
		}
	};

	private OnClickListener clickJobMoney = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	OnClickListener clickJobUnit = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The unit popup is built once on first use and then reused.
			hideInput();
			if (mPopJobUnit == null) {
				mPopJobUnit = new PopRadio(context);
				String[] JobUnit = mJobUnit.toArray(new String[0]);
				mPopJobUnit.setData(JobUnit);
				mPopJobUnit.setOnItemClickListener(clickJobUnits);
			}
			mPopJobUnit.show(llRoot);

		}
	};
	
	private Map<String,String> mTaskType = new HashMap<String,String>();
	private ArrayList<String> mJobTypeKey = new ArrayList<String>();
	OnClickListener clickJobType = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInput();
			// The lists are rebuilt on every open because their contents depend on jobProperty.
			// Keys and labels share an index, so a popup position maps back to its key. If
			// jobProperty matches no branch, the previous mTaskType is reused.
			mJobType = new ArrayList<String>();
			mJobTypeKey = new ArrayList<String>();
			
			if ("JZ".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeJz;
			} else if ("QZ".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeQz;
			} else if ("SX".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeSx;
			} else if ("RWZB".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeRwzb;
			} 
		
			for (Entry<String, String> entry : mTaskType.entrySet()) {
				try {
					System.out.println("entry.getKey():"+entry.getKey()+entry.getValue());
					mJobTypeKey.add(entry.getKey());
					mJobType.add(entry.getValue());
				} catch (Exception e) {
					System.out.println("e:"+e);
				}
				
			}

			// A fresh popup is made each time because its items may change with the category.
			mPopJobType = new PopRadio(context);
			String[] JobType = mJobType.toArray(new String[0]);
			mPopJobType.setData(JobType);
			mPopJobType.setOnItemClickListener(clickJobTypes);
			mPopJobType.show(llRoot);

		}

	};

	private OnItemClickListener clickJobTypes = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopJobType.dismiss();
			// The position selects from both parallel lists: the key goes to jobtype and the label
			// to the field.
			jobtype = mJobTypeKey.get(position);
			iiJobType.setValue(mJobType.get(position));
		}
	};

	OnClickListener clickPayMethod = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInput();
			// Pay methods do not depend on the category, so the popup is built once and reused.
			if (mPopPayMethod == null) {
				mPopPayMethod = new PopRadio(context);
				String[] PayMethod = mPayMethod.toArray(new String[0]);
				mPopPayMethod.setData(PayMethod);
				mPopPayMethod.setOnItemClickListener(clickPayMethods);
			}
			mPopPayMethod.show(llRoot);

		}
	};

	private PopRadio mPopJobType;
	private OnItemClickListener clickPayMethods = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopPayMethod.dismiss();
			// Settlement code from position, e.g. position 0 gives "00001" and position 9 gives
			// "000010".
			jobsettle = "0000" + (position + 1);
			iiJobPayMethod.setValue(mPayMethod.get(position));
		}
	};

	private PopRadio mPopPayMethod;

	OnClickListener clickJobArea = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInput();
			// Each click builds a new wheel popup anchored at the bottom of the screen.
			menuWindow = new SelectPicPopupWindow(UpdateJobNewActivity.this);
			menuWindow.showAtLocation(iiJobArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	};

	private String areainfoid;
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				if ("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				}  else if ("QZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				}  else if ("SX".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				}  else if ("RWZB".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sLtRate;
				} else {
					rate = accountModule.getCurrentLogin().sJzRate;
				}
				
				str = s.toString();

				// Spaces are stripped only when the text is longer than five characters.
				if (str.length() > 5) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {

						String strone = str.charAt(i) + "";
						if (!" ".equals(strone)) {
							sb.append(strone);
						}
					}
					str = sb.toString();

				}
				
				// E.g. money "200" at rate "0.1" gives 20.0, shown as "20.00" and stored as
				// miniamount.
				double amount = Double.parseDouble(str) * Double.parseDouble(rate);
				String formatedString = df.format(amount);
				iiXsMoney.setValue(formatedString);
				miniamount = amount;

			} catch (Exception e) {
				// Empty or unparseable money, or a missing rate, resets the reward to "0" and
				// miniamount to 0.
				iiXsMoney.setValue("0");
				miniamount = 0;
			}

		}
	};

	/**
	 * Switching category clears the chosen type, since type lists differ per category, and
	 * recomputes the reward from the current money text.
	 */
	private View.OnClickListener switchFunction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.tv1) {
				setSelection(0, llTab);
				jobProperty = "JZ";
				jobPropertyName = "兼职";
				jobtype = "";
				iiJobType.setValue("");
			}else if (v.getId() == R.id.tv2) {
				setSelection(1, llTab);
				jobProperty = "SX";
				jobPropertyName = "实习";
				jobtype = "";
				iiJobType.setValue("");
			} else if (v.getId() == R.id.tv3) {
				setSelection(2, llTab);
				jobProperty = "QZ";
				jobPropertyName = "全职";
				jobtype = "";
				iiJobType.setValue("");
			} else if (v.getId() == R.id.tv4) {
				setSelection(3, llTab);
				jobProperty = "RWZB";
				jobPropertyName = "猎头";
				jobtype = "";
				iiJobType.setValue("");
			} 
			
			try {
				if ("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				}  else if ("QZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				}  else if ("SX".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				}  else if ("RWZB".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sLtRate;
				} else {
					rate = accountModule.getCurrentLogin().sJzRate;
				}
				
				// This local str shadows the field, so the field keeps the watcher's last value,
				// which checkInput uses for its positive-money check.
				String str = iiJobMoney.getValue().toString();
				if (str.length() > 5) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {

						String strone = str.charAt(i) + "";
						if (!" ".equals(strone)) {
							sb.append(strone);
						}
					}
					str = sb.toString();

				}
				
				double amount = Double.parseDouble(str) * Double.parseDouble(rate);
				String formatedString = df.format(amount);
				iiXsMoney.setValue(formatedString);
				miniamount = amount;
				
			} catch (Exception e) {
				iiXsMoney.setValue("0");
				miniamount = 0;
			}
			

		}
	};
	/**
	 * One date dialog serves the start, end and close text views; it is seeded with the tapped
	 * view's text and is not reopened while showing.
	 */
	private OnClickListener clickDate = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			String sDate = ((TextView) v).getText().toString().trim();
			if (sDate != null)
				mDatePickerDialog.setDateToEt(sDate);
			if (!mDatePickerDialog.isShowing())
				mDatePickerDialog.show(v);

		}
	};


	private OnClickListener clickStartTime = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInput();

			// Opens a 24-hour picker starting at the stored time; Integer.valueOf throws if
			// startHour or startMinute is not numeric.
			TimePickerDialog time = new TimePickerDialog(context, new OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					
					startHour = String.valueOf(hourOfDay);
					// Only the minute is zero padded, e.g. 9:05 is stored as "9" and "05".
					if(String.valueOf(minute).length() == 1){
						startMinute = "0"+ String.valueOf(minute) ;
					}else {
						startMinute = String.valueOf(minute) ;
					}
					
					tvStartTime.setText(startHour + ":" + startMinute);
					
				}
			}, Integer.valueOf(startHour), Integer.valueOf(startMinute),true);
			time.show();
		}
	};
	private OnItemClickListener clickStartTimes = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopStartTime.dismiss();
			tvStartTime.setText(mTime[position]);
		}
	};

	private OnClickListener clickEndTime = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInput();
			
			// Same as the start picker, but it writes endHour and endMinute, which checkInput
			// compares against the start time.
			TimePickerDialog time = new TimePickerDialog(context, new OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					
					endHour = String.valueOf(hourOfDay);
					
					if(String.valueOf(minute).length() == 1){
						endMinute = "0" + String.valueOf(minute) ;
					}else {
						endMinute = String.valueOf(minute) ;
					}
					
					tvEndTime.setText(endHour + ":" + endMinute);
					
				}
			}, Integer.valueOf(endHour), Integer.valueOf(endMinute),true);
			time.show();
		}
	};
	private OnItemClickListener clickEndTimes = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopEndTime.dismiss();
			tvEndTime.setText(mTime[position]);
		}
	};
	private MyDatePickerDialog mDatePickerDialog;
	public View mMenuView;

	private ArrayList<String> mJobArea;

	private ArrayList<String> mJobProperty;

	private ArrayList<String> mJobUnit;

	private String jobProperty;	
	private String jobPropertyName;	

	private PopRadio mPopJobArea;

	private PopRadio mPopJobUnit;

	public AccountManager accountModule;
	/**
	 * The unit label itself is stored in the field and later sent as jobInfo.unit.
	 */
	private OnItemClickListener clickJobUnits = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopJobUnit.dismiss();
			iiUnit.setValue(mJobUnit.get(position));

		}
	};
	
	/**
	 * Sends jobInfo through DinoSyncTask with a progress dialog; it relies on checkInput having
	 * filled jobInfo first.
	 */
	private class SyncTaskUpdateJob extends DinoSyncTask {

		public SyncTaskUpdateJob(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().updateJobs(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			
			// val1 is required, so a missing key throws out of this method; val2 is optional and
			// falls back to an empty message.
			val1 = receivedData.getString("val1");
			String val2 = "";
			try {
				val2 = receivedData.getString("val2");
			} catch (Exception e) {
			}
		
			// On "0" a success toast shows, and after 1000 ms the job management screen opens and
			// this screen finishes.
			if("0".equals(val1)){
	            showToast(R.string.updatetask_finish);
	            new Handler().postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    Intent jobIntent = new Intent(UpdateJobNewActivity.this,
	                            JobManageActivity.class);
	                    startActivity(jobIntent);
	                    finish();
	                }

	            }, 1000);
	            return;
			}else {
				// Any other val1 shows val2 in a dialog whose positive button opens CompPay with
				// val1 as the "money" extra, while the negative button only dismisses.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(val2);
				builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Intent intent = new Intent();
						intent.setClass(context,
								dino.JianZhi.comp.CompPay.class);
						intent.putExtra("money", val1);
						context.startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
		
	}
	
}
