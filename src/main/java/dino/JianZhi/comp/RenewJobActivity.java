/*
 * Lets a company edit a job it posted earlier and submit it again. onCreate parses the job JSON
 * from the launch extra into mJobInfo, and initView fills the form from it. Pickers for type, pay
 * method, unit, dates, times and area wheels update both the visible fields and hidden codes such
 * as jobtype, jobsettle and mCurrentZipCode. A text watcher and the tab listener keep the reward
 * field at money times a per-property rate from the current login, and store that product in
 * miniamount as the lowest allowed reward. Next runs checkInput, which validates the form and
 * copies it into jobInfo, then SyncTaskUpdateJob sends jobInfo and either returns to the job list
 * or offers a top-up dialog.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself listens for wheel changes and for clicks on the area popup's confirm button;
 * the tabs, pickers and next button use their own listener fields instead.
 */
public class RenewJobActivity extends BaseActivity implements
		OnClickListener, OnWheelChangedListener {
	/**
	 * Set in onCreate before initView runs, because initView reads the login's rates; it also
	 * supplies the company id used in checkInput.
	 */
	public AccountManager accountModule;

	private ArrayList<String> mJobType = new ArrayList<String>();
	private LinearLayout llRoot;
	private TextView tvStart;
	private TextView tvEnd, tvWorkEnd;
	private MyDatePickerDialog mDatePickerDialog;

	private LinearLayout llTab;
	private TextView tv1, tv2, tv3, tv4;

	private Item_input iiJobName, iiJobType;
	private Item_input iiJobMoney;
	private Item_input iiJobPersonNum, iiJobPayMethod;
	private Item_input iiJobArea, iiJobAddr,iiJobDetail;
	private Item_input iiJobTime, iiJobDate,iiUnit,iiXsMoney;
	private Item_input iiJobComp;

	/**
	 * jobInfo is the outgoing record: checkInput fills it and the background task sends it.
	 * mJobInfo holds the job parsed from the launch extra and is only read after onCreate.
	 */
	private JobInfo jobInfo = new JobInfo();
	private JobInfo mJobInfo = new JobInfo();
	private ArrayList<String> mJobArea, mJobProperty, mPayMethod,mJobUnit;
	private PopRadio mPopJobType, mPopJobArea, mPopJobUnit, mPopPayMethod;
	private String mStartDate, mEndDate,mCloseDate;
	/**
	 * Lowest reward checkInput accepts, recomputed as money times rate whenever money or the tab
	 * changes, and 0 when either value fails to parse; money 200 with rate "0.1" gives 20.0.
	 */
	private double miniamount=0;

	/**
	 * 职位性质：JZ、SX、QZ、RWZB
	 * */
	private String jobProperty;

	/**
	 * 实习、兼职、全职、猎头
	 * */
	private String jobPropertyName;

	/**
	 * Key of the chosen job type from mTaskType; a tab switch clears it until a new type is picked
	 * from the popup.
	 */
	private String jobtype;
	/**
	 * Settlement code built from the picked list position in clickPayMethods, or the loaded job's
	 * code if untouched.
	 */
	private String jobsettle;

	/**
	 * Result code from the server; on failure it is also handed to CompPay as the "money" extra.
	 */
	private String val1 = "0";;
	/**
	 * Decimal string parsed with Double.parseDouble; the default is overwritten in initView from
	 * the current login.
	 */
	private String rate = "0.1";

    /**
     * Maps type key to display name; mJobTypeKey and mJobType are parallel lists built from it, so
     * one popup position indexes both.
     */
    private Map<String, String> mTaskType = new HashMap<String, String>();
	private ArrayList<String> mJobTypeKey = new ArrayList<String>();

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
			// SX reads sQzRate just like QZ, and any unmatched property falls back to sJzRate.
			// Empty or non-numeric money text, or an unparsable rate, lands in the catch and sets
			// both reward and minimum to 0.
			try {
				if ("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				} else if ("QZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				} else if ("SX".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				} else if ("RWZB".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sLtRate;
				}else {
					rate = accountModule.getCurrentLogin().sJzRate;
				}
				// Example: money text "150" with rate "0.1" gives 15.0, shown as the reward and
				// kept as the minimum.
				double amount = Double.parseDouble(s.toString())
						* Double.parseDouble(rate);
				iiXsMoney.setValue(amount);	
				miniamount=amount;
			} catch (Exception e) {
				iiXsMoney.setValue("0");
				miniamount=0;
			}
		}
	};

	private OnClickListener switchFunction = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tab sets the property code and name and clears the chosen type, since
			// clickJobType loads a separate type map for each property.
			if (v.getId() == R.id.tv1) {
				setSelection(0, llTab);
				jobProperty = "JZ";
				jobPropertyName = "兼职";
				jobtype = "";
				iiJobType.setValue("");
			} else if (v.getId() == R.id.tv2) {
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
			// Recomputes with the new property's rate against the current money text, so a tab
			// switch changes both the shown reward and miniamount.
			try {
				if ("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				} else if ("QZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				} else if ("SX".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				} else if ("RWZB".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sLtRate;
				}else {
					rate = accountModule.getCurrentLogin().sJzRate;
				}
				double amount = Double.parseDouble(iiJobMoney.getValue()
						.toString())
						* Double.parseDouble(rate);
				iiXsMoney.setValue(amount);
				miniamount=amount;
			} catch (Exception e) {
				iiXsMoney.setValue("0");
				miniamount=0;
			}
		}
	};

	private OnClickListener clickNext = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// checkInput runs first and fills jobInfo before the task starts; the && means the
			// network check only runs once the inputs pass.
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
			hideInput();
			// Built once and reused, since mJobUnit is loaded once in initView.
			if (mPopJobUnit == null) {
				mPopJobUnit = new PopRadio(context);
				String[] JobUnit = mJobUnit.toArray(new String[] {});
				mPopJobUnit.setData(JobUnit);
				mPopJobUnit.setOnItemClickListener(clickJobUnits);
			}
			mPopJobUnit.show(llRoot);
		}

	};

	OnClickListener clickJobType = new OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			// Rebuilt on every click because the list depends on the current jobProperty; if it
			// matches no branch, mTaskType keeps whatever map it held before.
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
			// Key and value are added in the same pass, so indexes in both lists line up; the
			// popup order follows the map's iteration order.
			for (Map.Entry<String, String> entry : mTaskType.entrySet()) {
				try {
					System.out.println("entry.getKey():"+entry.getKey()+entry.getValue());				
						mJobTypeKey.add(entry.getKey());
						mJobType.add(entry.getValue());				
				} catch (Exception e) {
					System.out.println("e:"+e);
				}
			}
			mPopJobType = new PopRadio(context);
			String[] JobType = mJobType.toArray(new String[] {});
			mPopJobType.setData(JobType);
			mPopJobType.setOnItemClickListener(clickJobTypes);
			mPopJobType.show(llRoot);
		}

	};

	private AdapterView.OnItemClickListener clickJobTypes = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopJobType.dismiss();
			// The same position reads the key for the request and the name for display.
			jobtype = mJobTypeKey.get(position);
			iiJobType.setValue(mJobType.get(position));
		}
	};

	OnClickListener clickPayMethod = new OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			// Created on first use and then reused; mPayMethod is set once in initView.
			if (mPopPayMethod == null) {
				mPopPayMethod = new PopRadio(context);
				String[] PayMethod = mPayMethod.toArray(new String[] {});
				mPopPayMethod.setData(PayMethod);
				mPopPayMethod.setOnItemClickListener(clickPayMethods);
			}
			mPopPayMethod.show(llRoot);
		}

	};

	private AdapterView.OnItemClickListener clickPayMethods = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopPayMethod.dismiss();
			// Position 0 gives "00001" and position 2 gives "00003", so the order of mPayMethod
			// decides the codes sent.
			jobsettle = "0000" + (position + 1);
			iiJobPayMethod.setValue(mPayMethod.get(position));
		}
	};

	OnClickListener clickJobArea = new OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			// A new popup is made on each click; its wheels start from the current province, city
			// and district state.
			menuWindow = new SelectPicPopupWindow(RenewJobActivity.this);
			menuWindow.showAtLocation(iiJobArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	};

	private OnClickListener clickDate = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// One dialog is shared by tvStart, tvEnd and tvWorkEnd; the clicked view's text seeds
			// the dialog and the view itself is passed to show.
			if (mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			String sDate = ((TextView) v).getText().toString().trim();
			if (sDate != null) {
				mDatePickerDialog.setDateToEt(sDate);
			}
			if (!mDatePickerDialog.isShowing()) {
				mDatePickerDialog.show(v);
			}

		}
	};

	/**
	 * Hour and minute strings; initView sets them from the loaded job, and the time picker
	 * callbacks replace them.
	 */
	private String startHour, startMinute, endHour, endMinute;
	private TextView tvStartTime, tvEndTime;
	private PopRadio mPopStartTime, mPopEndTime;
	private String mStartTime, mEndTime;
	private String[] mTime;

	private OnClickListener clickStartTime = new OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			// Opens at the stored hour and minute parsed as integers, in 24-hour mode; a
			// non-numeric stored value makes Integer.valueOf throw.
			TimePickerDialog time = new TimePickerDialog(context,
					new OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							startHour = String.valueOf(hourOfDay);
							// Pads single-digit minutes, so 9 h 5 min shows as "9:05"; the hour is
							// left unpadded.
							if (String.valueOf(minute).length() == 1) {
								startMinute = "0" + String.valueOf(minute);
							} else {
								startMinute = String.valueOf(minute);
							}
							tvStartTime.setText(startHour + ":" + startMinute);
						}
					}, Integer.valueOf(startHour), Integer
							.valueOf(startMinute), true);
			time.show();
		}

	};

	private AdapterView.OnItemClickListener clickStartTimes = new AdapterView.OnItemClickListener() {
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
			TimePickerDialog time = new TimePickerDialog(context,
					new OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Same padding as the start time: 18 h 0 min becomes "18:00".
							endHour = String.valueOf(hourOfDay);
							if (String.valueOf(minute).length() == 1) {
								endMinute = "0" + String.valueOf(minute);
							} else {
								endMinute = String.valueOf(minute);
							}
							tvEndTime.setText(endHour + ":" + endMinute);
						}
					}, Integer.valueOf(endHour), Integer.valueOf(endMinute),
					true);
			time.show();

		}
	};

	private AdapterView.OnItemClickListener clickEndTimes = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopEndTime.dismiss();
			tvEndTime.setText(mTime[position]);
		}
	};

	/**
	 * Only the display text is stored; checkInput reads the unit back from iiUnit.
	 */
	private AdapterView.OnItemClickListener clickJobUnits = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopJobUnit.dismiss();
			iiUnit.setValue(mJobUnit.get(position));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renewjob);
		accountModule = AccountManager.getInstance(context);
		String jobString = getDefaultExtraString();
		// A nonzero parse result shows an error toast and closes the screen before any view is set
		// up.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	/**
	 * 页面
	 * */
	private void initView() {
		initTitle("重新上架");
		getTextView(R.id.tvNext, clickNext);
		getLinearLayout(R.id.llInput1);

		iiJobName = (Item_input) findViewById(R.id.iiJobName);
		iiJobName.setName(R.string.postjob_jobname, R.string.hint_postjob_jobname);
		iiJobType = (Item_input) findViewById(R.id.iiJobType);
		iiJobType.setName(R.string.postjob_jobtype, R.string.hint_postjob_jobtype);
		iiJobType.invokeFunction(R.drawable.icon_drop_down, clickJobType);
		iiJobType.setEditable(false);

		iiJobPersonNum = (Item_input) findViewById(R.id.iiJobPersonNum);
		iiJobPersonNum.setName(R.string.postjob_jobpersonnum,
				R.string.hint_postjob_jobpersonnum);
		iiJobPersonNum.setInputType(Item_input.NUMBER);

		iiJobPayMethod = (Item_input) findViewById(R.id.iiJobPayMethod);
		iiJobPayMethod.setName(R.string.postjob_jobpaymethod,
				R.string.hint_postjob_jobpaymethod);
		iiJobPayMethod.invokeFunction(R.drawable.icon_drop_down,
				clickPayMethod);
		iiJobPayMethod.setEditable(false);
		// The order of this shared list fixes the settlement codes built in clickPayMethods.
		mPayMethod = CallEntry.getInstance().mSettlementPeriod;

		iiJobMoney = (Item_input) findViewById(R.id.iiJobMoney);
		iiJobMoney.setName(R.string.postjob_jobmoney, R.string.hint_postjob_jobmoney);
		iiJobMoney.setInputType(Item_input.NUMBER);
		iiJobMoney.setTextChangedListener(watcher);
		
		iiUnit = (Item_input) findViewById(R.id.iiUnit);
		iiUnit.setName(R.string.postjob_unit, R.string.hint_postjob_unit);
		iiUnit.invokeFunction(R.drawable.icon_drop_down,
				clickJobUnit);
		iiUnit.setEditable(false);
		mJobUnit = CallEntry.getInstance().mUnit;
		

		/**
		 * 
		 * 选择地区
		 */

		mCurrentProviceName = mJobInfo.province;
		// Seeds the wheel state from the loaded job, so an untouched area is sent back with the
		// same names and id.
		mCurrentCityName = mJobInfo.city;
		mCurrentDistrictName = mJobInfo.area;
		System.out.println("mJobInfo.areaInfoId："+mJobInfo.areaInfoId);
		mCurrentZipCode = mJobInfo.areaInfoId;
		llRoot = getLinearLayout(R.id.llRoot);

		tvStart = getTextView(R.id.tvStart, clickDate);
		tvEnd = getTextView(R.id.tvEnd, clickDate);
		tvWorkEnd=getTextView(R.id.tvWorkEnd, clickDate);
		iiXsMoney = (Item_input) findViewById(R.id.iiXsMoney);
		iiXsMoney.setName(R.string.postjob_xsmoney, R.string.hint_postjob_xsmoney);
		iiXsMoney.setInputType(Item_input.NUMBER);
		/**
		 * 选择开始时间
		 * */
		tvStartTime = getTextView(R.id.tvStartTime, clickStartTime);
		/**
		 * 选择结束时间
		 * */
		tvEndTime = getTextView(R.id.tvEndTime, clickEndTime);
		mTime = BankAndCardManager.getmTime();

		iiJobArea = (Item_input) findViewById(R.id.iiJobArea);
		iiJobArea.setName(R.string.postjob_jobarea, R.string.hint_postjob_jobarea);
		iiJobArea.invokeFunction(R.drawable.icon_drop_down,
				clickJobArea);
		iiJobArea.setEditable(false);
		// The three names are joined with no separator.
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName
				+ mCurrentDistrictName);
		iiJobArea.setOnClickListener(clickJobArea);
		iiJobAddr = (Item_input) findViewById(R.id.iiJobAddr);
		iiJobAddr.setName(R.string.postjob_jobaddr, R.string.hint_postjob_jobaddr);
		iiJobDetail = (Item_input) findViewById(R.id.iiJobDetail);
		iiJobDetail.setName(R.string.postjob_jobdetail, R.string.hint_postjob_jobdetail);
		iiJobDetail.setrlInput(400);
		iiJobDetail.etValue.setBackgroundResource(R.drawable.input_big_bg);

		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName
				+ mCurrentDistrictName);
		iiJobName.setValue(mJobInfo.taskName);
		iiJobMoney.setValue(mJobInfo.money);
		iiJobType.setValue(mJobInfo.taskTypeName);
		jobtype=mJobInfo.taskType;
		iiJobPersonNum.setValue(mJobInfo.recruitment);
		iiJobPayMethod.setValue(mJobInfo.settlementPeriodName);
		jobsettle=mJobInfo.settlementPeriod;
		iiJobAddr.setValue(mJobInfo.workPlace);
		iiJobDetail.setValue(mJobInfo.taskDesc);
		iiUnit.setValue(mJobInfo.unit);
		// Requires startDate and endDate to be non-null with at least 10 characters; the first 10
		// are taken as yyyy-MM-dd.
		String startDate = mJobInfo.startDate.substring(0, 10);
		String endDate = mJobInfo.endDate.substring(0, 10);
		
		// closeDate is optional; when it is missing, the field gets a date computed by
		// DateFun.SetDateDeiff from the local date, with zero-padded month and day.
		if(mJobInfo.closeDate!=null&&!"".equals(mJobInfo.closeDate)){
			String closeDate = mJobInfo.closeDate.substring(0, 10);
			tvWorkEnd.setText(closeDate.toString());
		}else{
			DateFun.getDateTime("yyyy-MM-dd");
			DateInfo date=DateFun.SetDateDeiff(1, DateFun.getLocalDate(), 1);
			String lastMonth = date.year + "-" + String.format("%02d",date.getMonth()) + "-" + String.format("%02d",date.getDay());
			tvWorkEnd.setText(lastMonth.toString());
		}
		tvStart.setText(startDate.toString());
		tvEnd.setText(endDate.toString());
		iiXsMoney.setValue(mJobInfo.xsmoney);
		// Expects the "yyyy-MM-dd HH:mm:ss" layout, so "2015-01-01 09:30:00" gives hour "09" and
		// minute "30".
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
		// Defaults to JZ; if taskProperty matches none of the four codes, no tab is selected.
		jobProperty="JZ";
		jobPropertyName="兼职";
		if ("JZ".equals(mJobInfo.taskProperty)) {
			setSelection(0, llTab);
			jobProperty = "JZ";
			jobPropertyName = "兼职";
		} else if ("SX".equals(mJobInfo.taskProperty)) {
			setSelection(1, llTab);
			jobProperty = "SX";
			jobPropertyName = "实习";
		} else if ("QZ".equals(mJobInfo.taskProperty)) {
			setSelection(2, llTab);
			jobProperty = "QZ";
			jobPropertyName = "全职";
		} else if ("RWZB".equals(mJobInfo.taskProperty)) {
			setSelection(3, llTab);
			jobProperty = "RWZB";
			jobPropertyName = "猎头";
		}
		// Uses the same rate choice as the watcher and the tab listener.
		if ("JZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sJzRate;
		} else if ("QZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sQzRate;
		} else if ("SX".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sQzRate;
		} else if ("RWZB".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sLtRate;
		}else {
			rate = accountModule.getCurrentLogin().sJzRate;
		}
		// Only the minimum is computed here; the reward field keeps the loaded xsmoney, so a
		// reward below money times rate is rejected on submit.
		try {
			miniamount = Double.parseDouble(iiJobMoney.getValue())
					* Double.parseDouble(rate);
		} catch (Exception e) {
			miniamount = 0;
		}
	}

	/**
	 * 校验输入
	 * */
	private boolean checkInput() {
		// Checks run in form order: the first empty field shows its toast and returns false, and
		// jobInfo is left unchanged.
		String jobname = iiJobName.getValue();
		if (TextUtils.isEmpty(jobname)) {
			showToast(R.string.err_jobname);
			return false;
		}

		// Validates the shown type name, not the jobtype key.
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
		// An unparsable reward counts as too low; with money 200 and rate 0.1, a reward of 19
		// fails and 20 passes.
		boolean low;
		try {
			low = Double.parseDouble(xsmoney) < miniamount;
		} catch (Exception e) {
			low = true;
		}
		if(low){
			showToast("请输入不低于"+miniamount+"元的悬赏金额，悬赏金只能修改为比原悬赏金高"); 
			return false;
		}
		mStartDate=tvStart.getText().toString();
		mEndDate=tvEnd.getText().toString();
	    mCloseDate=tvWorkEnd.getText().toString();
		
		try {
			// Dates are compared at midnight: a start date after the end date is rejected, and so
			// is a close date before today. A parse failure only prints the stack trace and lets
			// validation go on.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	        Date dt11 = df.parse(mStartDate + " 00:00:00");
	        Date dt12 = df.parse(mEndDate + " 00:00:00");
	        Date dt13 = df.parse(mCloseDate + " 00:00:00");
	        if (dt11.getTime() > dt12.getTime()) {
				showToast(R.string.err_jobdates);
				return false;
			}
	        Date dt14 = df.parse(DateFun.getDateTime("yyyy-MM-dd")+" 00:00:00");
	        if(dt13.getTime()<dt14.getTime()){
	        	showToast("请您选择岗位的下架时间");
				return false;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		mStartTime = startHour + ":" + startMinute;
		mEndTime = endHour + ":" + endMinute;
		// Only the hours are compared: 9:30 to 9:10 passes, while 10:00 to 9:59 is rejected.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	        Date dt1 = df.parse("2015-01-01 "+mStartTime + ":00");
	        Date dt2 = df.parse("2015-01-01 "+mEndTime + ":00");
	        if (Integer.parseInt(startHour)>Integer.parseInt(endHour)) {
				showToast(R.string.err_jobtime);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 职位类型
		jobInfo.taskProperty = jobProperty;
		// The loaded taskId tells the server which job this update is for.
		jobInfo.taskId =mJobInfo.taskId;
		jobInfo.taskName = jobname;
		jobInfo.taskType = jobtype;
		jobInfo.compInfoId = accountModule.getCompInfoId();
		jobInfo.recruitment = jobnum;
		jobInfo.settlementPeriod = jobsettle;
		jobInfo.money = jobmoney;
		jobInfo.workPlace = jobaddr;
		jobInfo.taskDesc = jobdetail;
		jobInfo.startDate = mStartDate;
		jobInfo.endDate = mEndDate;
		jobInfo.closeDate =mCloseDate;
		// Times are sent as full datetimes on a fixed date, the same layout initView later reads
		// back at positions 11 to 16.
		jobInfo.startTime = "2015-01-01 "+mStartTime + ":00";
		jobInfo.endTime = "2015-01-01 "+mEndTime + ":00";
		jobInfo.unit=jobunit;
		jobInfo.xsmoney=xsmoney;
		// Comes from the wheel state; it is the loaded id unless a district was picked.
		jobInfo.areaInfoId = mCurrentZipCode;
		System.out.println("jobInfo.areaInfoId："+jobInfo.areaInfoId);
		jobInfo.province = mCurrentProviceName;
		jobInfo.city = mCurrentCityName;
		jobInfo.area = mCurrentDistrictName;
		return true;
	}

	/**
	 * Runs the update request off the UI thread through DinoSyncTask and handles the JSON reply in
	 * processReceivedData.
	 */
	private class SyncTaskUpdateJob extends DinoSyncTask {

		public SyncTaskUpdateJob(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			// Passes jobInfo and the task's receive object to updateJobs and returns its integer
			// status.
			return request.updateJobs(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			String val2="";
			// val1 is required, because getString throws if it is absent; val2 is optional and
			// stays empty if missing.
			val1 = receivedData.getString("val1");
			try {
				val2 = receivedData.getString("val2");
			} catch (Exception e) {
				
			}
			// "0" means success: a toast shows, and after 1000 ms the job list opens and this
			// screen finishes.
			if ("0".equals(val1)) {
				RenewJobActivity.this.showToast(R.string.updatetask_finish);
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(RenewJobActivity.this,
								JobManageActivity.class);
						RenewJobActivity.this.startActivity(intent);
						RenewJobActivity.this.finish();
					}
				}, 1000);
			} else {
				// Any other code shows val2 as the message. The positive button opens CompPay and
				// passes val1 as the amount, and the negative button just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(RenewJobActivity.this.context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(val2);
				builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(RenewJobActivity.this.context, CompPay.class);						
						intent.putExtra("money", val1);															
						RenewJobActivity.this.context.startActivity(intent);						
					}
				});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.show();
			}
		}
	}

	/**
	 * Only refreshes the shown names; mCurrentZipCode and the district name were already updated
	 * by onChanged as the wheels moved.
	 */
	private void showSelectedResult() {
		menuWindow.dismiss();
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName
				+ mCurrentDistrictName);
	}

	public SelectPicPopupWindow menuWindow;
	public View mMenuView;

	/**
	 * Popup holding three cascading wheels. The wheel and button fields belong to the activity, so
	 * onChanged can tell which wheel moved by comparing references.
	 */
	class SelectPicPopupWindow extends PopupWindow {

		@SuppressWarnings("deprecation")
		public SelectPicPopupWindow(Activity context) {
			super(context);
			mMenuView = context.getLayoutInflater().inflate(
					R.layout.area_popwindow, null);
			mViewProvince = (WheelView) mMenuView
					.findViewById(R.id.id_province);
			mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) mMenuView
					.findViewById(R.id.id_district);
			mBtnConfirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
			// 设置SelectPicPopupWindow的View
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(LayoutParams.FILL_PARENT);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(new BitmapDrawable());
			// 添加滚动事件
			mViewProvince.addChangingListener(RenewJobActivity.this);
			mViewCity.addChangingListener(RenewJobActivity.this);
			mViewDistrict.addChangingListener(RenewJobActivity.this);
			// 添加onclick事件
			mBtnConfirm.setOnClickListener(RenewJobActivity.this);
			// Province data must be loaded before the adapter below wraps mProvinceDatas.
			initProvinceDatas();
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
					RenewJobActivity.this, mProvinceDatas));
			// 设置可见条目数量
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			// Runs updateCities and then updateAreas, the same order onChanged uses when a parent
			// wheel changes.
			updateCities();
			updateAreas();
		}
	}

	/**
	 * Province changes call updateCities and city changes call updateAreas. A district change
	 * looks up the name at newValue in the current city's array, then the zip code for that name.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	@Override
	public void onClick(View v) {
		// Only btn_confirm is handled; in the code here, the activity is set as click listener
		// only on that button.
		switch (v.getId()) {
		case R.id.btn_confirm:
			showSelectedResult();
			break;

		default:
			break;
		}
	}

}
