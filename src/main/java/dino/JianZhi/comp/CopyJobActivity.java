/*
 * Lets a company copy an existing job posting and submit it through a form pre-filled from that
 * job. onCreate parses the job from the intent extra into mJobInfo, and initView fills the widgets
 * from it. Pop-up lists, time and date pickers and a region wheel window write the user's choices
 * back into fields. Two fields drive the minimum reward: jobProperty (set by the four tabs) picks
 * the commission rate and the job-type map, and miniamount is recomputed whenever the money text
 * or the tab changes. On "next", checkInput must pass, because it is the only code that copies the
 * form into jobInfo; SyncTaskUpdateJob then posts jobInfo and either returns to job management or
 * offers a top-up dialog.
 */
package dino.JianZhi.comp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Besides the form logic, the activity itself listens to the three region wheels (onChanged) and
 * to the region window's confirm button (onClick).
 */
public class CopyJobActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener {
	/**
	 * Two-decimal formatter used to show the minimum reward and to round miniamount before
	 * checkInput compares against it; for example, 7.5 formats as "7.50" and 0.5 as "0.50".
	 */
	private DecimalFormat df;
	
	public AccountManager accountModule;
	private Item_input iiJobName, iiJobType, iiJobPersonNum, iiJobPayMethod,
			iiJobMoney, iiJobArea, iiJobAddr, iiJobDetail,iiJobTime,iiXsMoney,iiJobComp,iiJobDate,iiUnit;
	private LinearLayout llRoot,llTab;

	private TextView tvStart, tvEnd,tvStartTime,tvEndTime,tvWorkEnd;
	private PopRadio  mPopJobType, mPopPayMethod, mPopJobArea,mPopStartTime,mPopEndTime,mPopJobUnit;
	private MyDatePickerDialog mDatePickerDialog;

	/**
	 * mJobType holds the display names shown in the job-type pop-up, in the same order as the keys
	 * in mJobTypeKey, so one list position picks from both.
	 */
	private ArrayList<String> mJobProperty, mJobType = new ArrayList<String>(),mPayMethod,mJobArea;
	private ArrayList<String> mJobUnit;
	private String[] mTime;
	


	/**
	 * rate holds the commission rate as text and is replaced from the logged-in account whenever
	 * the tab or the money changes. val1 keeps the last val1 returned by the server.
	 */
	private String jobProperty,jobPropertyName, jobtype, jobsettle,rate = "0.1",val1 = "0";
	/**
	 * str is the last money text seen by the watcher, with spaces stripped when it is longer than
	 * 5 characters. It stays null until the watcher has run, and checkInput's amount check depends
	 * on that.
	 */
	private String mStartDate,mEndDate,str,startHour,startMinute,endHour,endMinute,mStartTime,mEndTime,areainfoid,mCloseDate;
	/**
	 * 全局JobInfo变量
	 */
	private JobInfo jobInfo = new JobInfo();
	/**
	 * mJobInfo is the source job parsed in onCreate and is only read afterwards; jobInfo above is
	 * the outgoing payload, filled only when checkInput passes.
	 */
	private JobInfo mJobInfo = new JobInfo();
	
	public View mMenuView;
	public SelectPicPopupWindow menuWindow;
	
    /**
     * It equals money times rate. It falls back to 0 whenever either value fails to parse.
     */
    private double miniamount=0;//悬赏最低金额
    
	/**
	 * mTaskType is the key-to-name map for the current job property. It is reassigned each time
	 * the job-type pop-up opens.
	 */
	private Map<String, String> mTaskType = new HashMap<String, String>();
	private ArrayList<String> mJobTypeKey = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyjob);
		accountModule = AccountManager.getInstance(context);
		String jobString = getDefaultExtraString();
		// Any nonzero result counts as a parse failure: the activity shows an error toast and
		// closes without building the form.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		df = new DecimalFormat("######0.00");
		initTitle("复制发布");
		getTextView(R.id.tvNext, clickNext);
		getLinearLayout(R.id.llInput1);
		// 职位名称
		iiJobName = (Item_input) findViewById(R.id.iiJobName);
		iiJobName.setName(R.string.postjob_jobname, R.string.hint_postjob_jobname);

		// 职位类别
		iiJobType = (Item_input) findViewById(R.id.iiJobType);
		iiJobType.setName(R.string.postjob_jobtype, R.string.hint_postjob_jobtype);
		// Starts from the source job's type key, so the type is kept when the user never reopens
		// the type pop-up.
		jobtype = mJobInfo.taskType;
		iiJobType.invokeFunction(R.drawable.icon_drop_down, clickJobType);
		iiJobType.setEditable(false);

		// 招聘人数
		iiJobPersonNum = (Item_input) findViewById(R.id.iiJobPersonNum);
		iiJobPersonNum.setName(R.string.postjob_jobpersonnum, R.string.hint_postjob_jobpersonnum);
		iiJobPersonNum.setInputType(Item_input.NUMBER);

		// 结算类型
		iiJobPayMethod = (Item_input) findViewById(R.id.iiJobPayMethod);
		iiJobPayMethod.setName(R.string.postjob_jobpaymethod,R.string.hint_postjob_jobpaymethod);
		iiJobPayMethod.invokeFunction(R.drawable.icon_drop_down, clickPayMethod);
		iiJobPayMethod.setEditable(false);
		mPayMethod = CallEntry.getInstance().mSettlementPeriod;
		
		//职位悬赏
		iiJobMoney = (Item_input) findViewById(R.id.iiJobMoney);
		iiJobMoney.setName(R.string.postjob_jobmoney,R.string.hint_postjob_jobmoney);
		// Only digits can be typed, so the money text normally parses as a whole number.
		iiJobMoney.etValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		iiJobMoney.setTextChangedListener(watcher);
		//结算单位
		iiUnit = (Item_input) findViewById(R.id.iiUnit);
		iiUnit.setName(R.string.postjob_unit,R.string.hint_postjob_unit);
		iiUnit.invokeFunction(R.drawable.icon_drop_down,clickJobUnit);
		iiUnit.setEditable(false);
		// The unit pop-up shows this list in this order, and clickJobUnits indexes it by position.
		mJobUnit = CallEntry.getInstance().mUnit;
		//工作地点省市区名称和精确到区的areainfoid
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
		
		// mTime backs the two list-based time handlers further down.
		mTime = BankAndCardManager.getmTime();

		//工作地点
		iiJobArea = (Item_input)findViewById(R.id.iiJobArea);
		iiJobArea.setName(R.string.postjob_jobarea, R.string.hint_postjob_jobarea);
		iiJobArea.invokeFunction(R.drawable.icon_drop_down, clickJobArea);
		iiJobArea.setEditable(false);
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		iiJobArea.setOnClickListener(clickJobArea);
		//详细地址
		iiJobAddr = (Item_input) findViewById(R.id.iiJobAddr);
		iiJobAddr.setName(R.string.postjob_jobaddr,R.string.hint_postjob_jobaddr);
		//职位描述
		iiJobDetail = (Item_input) findViewById(R.id.iiJobDetail);
		iiJobDetail.setName(R.string.postjob_jobdetail,R.string.hint_postjob_jobdetail);

		iiJobDetail.setrlInput(400);
		iiJobDetail.etValue.setBackgroundResource(R.drawable.input_big_bg);
		
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		iiJobName.setValue(mJobInfo.taskName);
		iiJobMoney.setValue(mJobInfo.money);
		iiJobType.setValue(mJobInfo.taskTypeName);
		iiJobPersonNum.setValue(mJobInfo.recruitment);
		iiJobPayMethod.setValue(mJobInfo.settlementPeriodName);
		// Keeps the source settlement code, so it is reposted unchanged unless a new method is
		// picked.
		jobsettle = mJobInfo.settlementPeriod;
		iiJobAddr.setValue(mJobInfo.workPlace);
		iiJobDetail.setValue(mJobInfo.taskDesc);
		iiUnit.setValue(mJobInfo.unit);
		// Keeps only the "yyyy-MM-dd" part of the stored date. The string must be at least 10
		// characters long or substring throws.
		String startDate = mJobInfo.startDate.substring(0,10);
		String endDate = mJobInfo.endDate.substring(0,10);
		if (mJobInfo.closeDate == null || "".equals(mJobInfo.closeDate)) {//截止日期默认为一个月之后
			DateFun.getDateTime("yyyy-MM-dd");
			// The result is formatted as yyyy-MM-dd with a zero-padded month and day; for example,
			// month 3 and day 7 become "-03-07".
			DateInfo target = DateFun.SetDateDeiff(1, DateFun.getLocalDate(), 1);
			String AfterMonth = new StringBuilder().append(target.year)
           			.append("-").append(String.format("%02d", target.getMonth()))
           			.append("-").append(String.format("%02d", target.getDay()))
           			.toString();
			CharSequence closeDate = AfterMonth.toString();
			tvWorkEnd.setText(closeDate);
		} else {
			String closeDate = mJobInfo.closeDate.substring(0,10);
			CharSequence tvWorkEndd = closeDate.toString();
			tvWorkEnd.setText(tvWorkEndd);
		}
		
		CharSequence tvstartDate = startDate.toString();
		tvStart.setText(tvstartDate);
		CharSequence tvendDate = endDate.toString();
		tvEnd.setText(tvendDate);
		iiXsMoney.setValue(mJobInfo.xsmoney);
		// The offsets assume a "yyyy-MM-dd HH:mm..." layout; for example, "...-01 09:30:00" gives
		// hour "09" and minute "30". These strings also seed the time pickers.
		startHour = mJobInfo.startTime.substring(11,13);
		startMinute = mJobInfo.startTime.substring(14,16);
		endHour = mJobInfo.endTime.substring(11,13);
		endMinute = mJobInfo.endTime.substring(14,16);
		tvStartTime.setText(startHour+":"+startMinute);
		tvEndTime.setText(endHour+":"+endMinute);
		
		
		//职位性质的选择
		llTab = getLinearLayout(R.id.llTab);
		tv1 = getTextView(R.id.tv1, switchFunction);
		tv2 = getTextView(R.id.tv2, switchFunction);
		tv3 = getTextView(R.id.tv3, switchFunction);
		tv4 = getTextView(R.id.tv4, switchFunction);
		// These defaults apply when the source property matches none of the four codes; in that
		// case no tab is selected.
		jobProperty = "JZ";
		jobPropertyName = "兼职";
		if ("JZ".equals(mJobInfo.taskProperty)) {
			setSelection(0, llTab);
			jobProperty = "JZ";
			jobPropertyName="兼职";
		} else if ("SX".equals(mJobInfo.taskProperty)) {
			setSelection(1, llTab);
			jobProperty = "SX";
			jobPropertyName = "实习";
		}else if ("QZ".equals(mJobInfo.taskProperty)){
			setSelection(2, llTab);
			jobProperty = "QZ";
			jobPropertyName = "全职";
		} else if ("RWZB".equals(mJobInfo.taskProperty)) {
			setSelection(3, llTab);
			jobProperty = "RWZB";
			jobPropertyName="猎头";
		}
		//根据不同的职位性质取相应的佣金比例
		if ("JZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sJzRate;
		} else if ("QZ".equals(jobProperty)){
			rate = accountModule.getCurrentLogin().sQzRate;
		} else if ("SX".equals(jobProperty)){
			rate = accountModule.getCurrentLogin().sQzRate;
		} else if ("RWZB".equals(jobProperty)){
			rate = accountModule.getCurrentLogin().sLtRate;
		} else {
			rate = accountModule.getCurrentLogin().sJzRate;
		}
		// At this point str is set only if the watcher has already run. A null or non-numeric str
		// makes parseDouble throw, and the minimum then becomes 0.
		try {
			miniamount = Double.parseDouble(str) * Double.parseDouble(rate);
		} catch (Exception e) {
			miniamount = 0.00;
		}
	}

	/**
	 * 职位悬赏金额变化时，按佣金比例计算最低悬赏金额
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: money "200" with rate "0.1" gives 20.0, which is shown in the reward field
			// as "20.00". The rate is looked up again on every edit so that it follows the current
			// tab.
			try {
				if ("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				} else if ("QZ".equals(jobProperty)){
					rate = accountModule.getCurrentLogin().sQzRate;
				} else if ("SX".equals(jobProperty)){
					rate = accountModule.getCurrentLogin().sQzRate;
				} else if ("RWZB".equals(jobProperty)){
					rate = accountModule.getCurrentLogin().sLtRate;
				} else {
					rate = accountModule.getCurrentLogin().sJzRate;
				}
				str = s.toString();
				// Spaces are removed only from text longer than 5 characters; shorter text is
				// parsed as typed.
				if (str.length()>5) {
					StringBuffer buffer = new  StringBuffer();
					for(int  i  =  0;  i  <  str.length();  i++){
						String  es  =  str.charAt(i) + "";
						if(!" ".equals(es)){
							buffer.append(es);
						}
					}
					str = buffer.toString();
				}
				double miniamountDouble = Double.parseDouble(str) * Double.parseDouble(rate);
				String w = df.format(miniamountDouble);
				iiXsMoney.setValue(w);
				miniamount = miniamountDouble;
			} catch (Exception e) {
				// An empty or unparsable amount, or an unparsable rate, sets the reward to "0" and
				// the minimum to 0.
				iiXsMoney.setValue("0");
				miniamount = 0.00;
			}
		}
	};

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			// checkInput must run first: it validates the form and fills jobInfo, which the task
			// then posts.
			if (checkInput()) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskUpdateJob(context,R.string.proc_get_compinfo,progressDialog).excute();
				}
			}
		}
	};
	//职位悬赏金额
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * 结算单位
	 */
	View.OnClickListener clickJobUnit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			// The pop-up is built once, from the unit list as it was at first use. Later clicks
			// reuse it.
			if (mPopJobUnit == null) {
				mPopJobUnit = new PopRadio(context);
				String[] JobUnit = mJobUnit.toArray(new String[0]);
				mPopJobUnit.setData(JobUnit);
				mPopJobUnit.setOnItemClickListener(clickJobUnits); 
			}
			mPopJobUnit.show(llRoot);
		}
	};
	/**
	 * 职位类别
	 */
	View.OnClickListener clickJobType = new View.OnClickListener() {
		

		@Override
		public void onClick(View v) {
			
			hideInput();

			// The lists are rebuilt on every click because the type map depends on the tab
			// currently selected.
			mJobType = new ArrayList<String>();
			mJobTypeKey = new ArrayList<String>();
			// 中文版是 取的中文值 所以hashmap 的key应该是 对应的key值
			if ("JZ".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeJz;
			} else if ("QZ".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeQz;
			} else if ("SX".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeSx;
			} else if ("RWZB".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeRwzb;
			}
			// HashMap iteration order is unspecified, but keys and names are appended in the same
			// pass, so they stay aligned by index.
			for (Map.Entry<String, String> entry : mTaskType.entrySet()) {
				try {
					System.out.println("entry.getKey():" + entry.getKey()
							+ entry.getValue());
					mJobTypeKey.add(entry.getKey());
					mJobType.add(entry.getValue());
				} catch (Exception e) {
					System.out.println("e:" + e);
				}
			}
			
			// A new pop-up is created on every click, so it always shows the freshly built list.
			mPopJobType = new PopRadio(context);
			String[] JobType = mJobType.toArray(new String[0]);
			mPopJobType.setData(JobType);
			mPopJobType.setOnItemClickListener(clickJobTypes);
			mPopJobType.show(llRoot);
			
		}
	};
	/**
	 * 职位类别的选择事件
	 */
	private AdapterView.OnItemClickListener clickJobTypes = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopJobType.dismiss();
			// The key is what gets posted; the display name is only shown in the field and checked
			// for emptiness.
			jobtype = mJobTypeKey.get(position).toString();
			iiJobType.setValue(mJobType.get(position).toString());
			
		}
	};
	

	/**
	 * 结算类型
	 */
	View.OnClickListener clickPayMethod = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();

			// Built once and then reused, unlike the job-type pop-up, because the settlement list
			// does not depend on the tab.
			if (mPopPayMethod == null) {
				mPopPayMethod = new PopRadio(context);
				String[] PayMethod = mPayMethod.toArray(new String[0]);
				mPopPayMethod.setData(PayMethod);
				mPopPayMethod.setOnItemClickListener(clickPayMethods);
			}
			mPopPayMethod.show(llRoot);
			return;
		}
	};
	/**
	 * 结算类型的选择事件
	 */
	private AdapterView.OnItemClickListener clickPayMethods = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopPayMethod.dismiss();
			// The code is derived from the list position; for example, position 2 gives "00003".
			// This relies on the list order matching the server's codes.
			jobsettle = "0000" + (position+1);
			iiJobPayMethod.setValue(mPayMethod.get(position));
		}
	};
	
	/**
	 * 工作地点
	 */
	View.OnClickListener clickJobArea = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			// A fresh wheel window is created on each click, and its constructor reloads the
			// province data.
			menuWindow = new SelectPicPopupWindow(CopyJobActivity.this);
			menuWindow.showAtLocation(iiJobArea,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	};

	/**
	 * 设置日期
	 */
	private View.OnClickListener clickDate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One dialog is shared by the start, end and close-date views and created on first
			// use.
			if (mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			// The dialog is seeded with the tapped view's current text, then shown anchored to
			// that view.
			String sDate = ((TextView) v).getText().toString().trim();
			if (sDate != null) {
				mDatePickerDialog.setDateToEt(sDate);
			}
			if (!mDatePickerDialog.isShowing()) {
				mDatePickerDialog.show(v);
			}
		}
	};

	private TextView tv1, tv2, tv3, tv4;
	/**
	 * 切换4个界面
	 */
	private View.OnClickListener switchFunction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every tab clears the chosen job type, because each property has its own type map and
			// an old key would not belong to it.
			if (v.getId() == R.id.tv1) {
			
				setSelection(0, llTab);
				jobProperty = "JZ";
				jobPropertyName="兼职";
				jobtype = "";
				iiJobType.setValue("");
			
			} else if (v.getId() == R.id.tv2) {
				
				setSelection(1, llTab);
				jobProperty = "SX";
				jobPropertyName ="实习";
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
				  //设置实时最小佣金值
				   if ("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				   } else if ("QZ".equals(jobProperty)){
					rate = accountModule.getCurrentLogin().sQzRate;
				   } else if ("SX".equals(jobProperty)){
					rate = accountModule.getCurrentLogin().sQzRate;
				   } else if ("RWZB".equals(jobProperty)){
					rate = accountModule.getCurrentLogin().sLtRate;
				   } else {
					rate = accountModule.getCurrentLogin().sJzRate;
				   }
				   // This local str shadows the field, so the value checkInput tests is not
				   // updated here; only miniamount and the reward text are.
				   String str = iiJobMoney.getValue().toString();
				   if (str.length()>5) {
						StringBuffer buffer = new  StringBuffer();  
		                for(int  i  =  0;  i  <  str.length();  i++){  
		                    String  es  =  str.charAt(i) + "";  
		                    if(!" ".equals(es)){  
		                        buffer.append(es);  
		                    }  
		                }  
		                str = buffer.toString();
					}
				  double miniamountDouble = Double.parseDouble(str) * Double.parseDouble(rate);
				  String w = df.format(miniamountDouble);
				  iiXsMoney.setValue(w);
				  miniamount = miniamountDouble;
				} catch (Exception e) {
					iiXsMoney.setValue("0");
					miniamount = 0.00;
				}
		}
	};

	
	/**
	 * 开始时间
	 */
	private View.OnClickListener clickStartTime = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			hideInput();
			
			// The picker opens in 24-hour mode at the current time. Integer.valueOf("09") gives 9,
			// so zero-padded values from initView parse correctly.
			TimePickerDialog time = new TimePickerDialog(context,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// The hour is stored without padding (9 stays "9") and the minute with
							// it (5 becomes "05"). Later comparisons parse both as numbers, so
							// padding does not affect them.
							startHour = String.valueOf(hourOfDay);
							if (String.valueOf(minute).length()==1) {
								startMinute = "0" + String.valueOf(minute);
							} else {
								startMinute = String.valueOf(minute);
							}
							tvStartTime.setText(startHour+":"+startMinute);
						}
					}, Integer.valueOf(startHour), Integer.valueOf(startMinute), true);
			time.show();
		}
	};
	/**
	 * 返回开始时间
	 */
	private AdapterView.OnItemClickListener clickStartTimes = new AdapterView.OnItemClickListener() {
		// Writes the chosen mTime entry into the start-time view; mPopStartTime must already exist
		// when this fires.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mPopStartTime.dismiss();
			tvStartTime.setText(mTime[position]);
		}
	};
	/**
	 * 结束时间
	 */
	private View.OnClickListener clickEndTime = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			
			TimePickerDialog time = new TimePickerDialog(context,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							endHour = String.valueOf(hourOfDay);
							if (String.valueOf(minute).length()==1) {
								endMinute = "0" + String.valueOf(minute);
							} else {
								endMinute = String.valueOf(minute);
							}
							tvEndTime.setText(endHour+":"+endMinute);
						}
					}, Integer.valueOf(endHour), Integer.valueOf(endMinute), true);
			time.show();
		}
	};
	/**
	 * 返回结束时间
	 */
	private AdapterView.OnItemClickListener clickEndTimes = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mPopEndTime.dismiss();
			tvEndTime.setText(mTime[position]);
		}
	};


	/**
	 * Checks fields in display order and stops at the first failure with a toast and false. It can
	 * clear the money field as a side effect. Only when every check passes does it copy the values
	 * into jobInfo and return true.
	 */
	private boolean checkInput() {
		CharSequence cs;
		
		/* 职位名称 */
		cs = iiJobName.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobname);
			return false;
		}
		String jobname = cs.toString();
		
		/* 职位类别 */
		cs = iiJobType.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobtype);
			return false;
		}
		String jobtypes = cs.toString();
		
		/* 招聘人数 */
		cs = iiJobPersonNum.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobnum);
			return false;
		}
		String jobnum = cs.toString();
		
		/* 结算类型 */
		cs = iiJobPayMethod.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobsettle);
			return false;
		}
		String jobsettles = cs.toString();

		
		 /*职位悬赏*/
		cs = iiJobMoney.getValue();
		if(TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobmoney);
			return false;
		}
		String jobmoney = cs.toString();
		
		 /*结算单位*/
		cs = iiUnit.getValue();
		if(TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobunit);
			return false;
		}
		String jobunit = cs.toString();
		
		// Uses the amount last captured by the watcher, not the current field text. The check is
		// skipped when the watcher has never run. An amount of 0 or less clears the money field.
		if (str != null && Double.parseDouble(str) <= 0) {
			try {
				showToast(R.string.err_jobmoney_e);
				iiJobMoney.setValue("");
				return false;
			} catch (Exception e) {}
		}
		
		
		/* 工作地点 */

		cs = iiJobArea.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobarea);
			return false;
		}

		/* 详细地址 */
		cs = iiJobAddr.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobaddr);
			return false;
		}
		String jobaddr = cs.toString();

		/* 职位描述 */
		cs = iiJobDetail.getValue();
		if (TextUtils.isEmpty(cs)) {
			showToast(R.string.err_jobdetail);
			return false;
		}
		String jobdetail = cs.toString();
		
		//悬赏金额
		String xsmoney = iiXsMoney.getValue();
		
		try {
			// The reward must be at least miniamount, as computed by the watcher or the tab
			// switch, and also greater than 0. If the text does not parse, the input is rejected.
			if ( Double.parseDouble(xsmoney)  < Double.parseDouble(df.format(miniamount)) ) {
				showToast("请输入不低于" + df.format(miniamount) +"元的悬赏金额，悬赏金高，有助于您快速招到人员");
				return false;
			}
		} catch (Exception e) {
			showToast("请输入不低于" + df.format(miniamount) +"元的悬赏金额，悬赏金高，有助于您快速招到人员");
			return false;
		}
		
		// This catches the case where miniamount is 0, for example after an unparsable rate. A
		// reward of "0" passes the first check (0 < 0 is false) but is rejected here (0 <= 0).
		try {
			if (Double.parseDouble(xsmoney) <= 0) {
				showToast("输入赏金不能小于0");
				return false;
			}
		} catch (Exception e) {
		}
		
		
		/* 兼职时间 */
		mStartDate = tvStart.getText().toString();
		mEndDate = tvEnd.getText().toString();
		
		/*职位下架时间*/
		mCloseDate = tvWorkEnd.getText().toString();
		
		
		/* 防止出现错误的日期，例如开始日期大于结束日期 */
		try {
			// If any of the three dates fails to parse, the stack trace is printed and both date
			// checks are skipped, so the input is accepted.
			SimpleDateFormat smdt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date dt11 = smdt.parse(mStartDate + " 00:00:00");
			Date dt12 = smdt.parse(mEndDate + " 00:00:00");
			Date dt13 = smdt.parse(mCloseDate + " 00:00:00");
			// Equal start and end dates are allowed; only a start date after the end date is
			// rejected.
			if (dt11.getTime() > dt12.getTime()) {
				showToast(R.string.err_jobdates);
				return false;
			} 
			//下架时间判断
			Date dt14 = smdt.parse(DateFun.getDateTime("yyyy-MM-dd") + " 00:00:00");
			// A close date of today is allowed; only a date earlier than today is rejected.
			if (dt13.getTime() < dt14.getTime()) {
				showToast("请您选择岗位的下架时间");
				return false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		String beginYM;
		beginYM = tvStart.getText().toString(); // 读取年月时间

		// This local array shadows the str field. It expects "yyyy-MM-dd" text, which the split
		// turns into three parts.
		String[] str = beginYM.split("-");

		String etYear = str[0];
		String etMonth = str[1];
		String etDay = str[2];

		DateInfo date = DateFun.getLocalDate();
		Log.d("ssss", "当前的系统日期  ：date :" + date.year + " month :"
				+ date.month + "　ｄａｙ　：" + date.day);
		/* 比较当前系统时间和用户输入时间 */
		try {
			// Year, then month, then day are compared in order. For example, with the current
			// month at 5, an entered month of 4 in the same year is rejected, whatever the day.
			if (Integer.parseInt(etYear) < date.year) {
				showToast("工作时间年限不能小于今年");
				return false;
			} else if (Integer.parseInt(etYear) == date.year && Integer.parseInt(etMonth) < date.month) {
				showToast("工作时间月份不能小于本月");
				return false;
			} else if (Integer.parseInt(etYear) == date.year && Integer.parseInt(etMonth) == date.month && Integer.parseInt(etDay) < date.day) {
				showToast("工作时间日期不能小于今日");
				return false;
			}
		} catch (Exception e) {
			Log.d("Exception", "PostJobActivity :" + e.toString());
		}
		// These parses run outside any try block, after the start date has already passed the
		// checks above.
		Log.d("ssss", "用户输入日期 ：Integer.parseInt(etYear) :"
				+ Integer.parseInt(etYear) + " Integer.parseInt(etMonth) :"
				+ Integer.parseInt(etMonth) + "　Integer.parseInt(etDay)　："
				+Integer.parseInt(etDay));
		
		
		/* 兼职开始时间 */
		mStartTime = startHour + ":" + startMinute; 

		/* 兼职结束时间 */

		mEndTime = endHour + ":" + endMinute; 

		/* 防止出现异常值，例如开始时间大于结束时间 */
		try {
			SimpleDateFormat smdt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			
			// These two parses only confirm that both times are well-formed. If either fails, the
			// time comparison is skipped and the input is accepted.
			smdt.parse("2015-01-01 " + mStartTime + ":00");
			smdt.parse("2015-01-01 " + mEndTime + ":00");
			// Equal start and end times are allowed; only a start time later than the end time is
			// rejected.
			if (Integer.parseInt(startHour) > Integer.parseInt(endHour)
					|| (Integer.parseInt(startHour) == Integer.parseInt(endHour)
					&& Integer.parseInt(startMinute) > Integer.parseInt(endMinute))) {
				showToast(R.string.err_jobtime);
				return false;
			} 
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		/* 传参进全局JobInfo */
			jobInfo.taskProperty = jobProperty;
			jobInfo.taskId = mJobInfo.taskId;
			jobInfo.taskName = jobname;
			jobInfo.taskType = jobtype;
			jobInfo.compInfoId = accountModule.getCompInfoId();
			jobInfo.recruitment = jobnum;
			jobInfo.settlementPeriod = jobsettle;
			jobInfo.money = jobmoney;
			// This value is overwritten by the mCurrentZipCode assignment below, so the region
			// wheel's code is the one that is posted.
			jobInfo.areaInfoId = areainfoid;
			jobInfo.workPlace = jobaddr;
			jobInfo.taskDesc = jobdetail;
			jobInfo.startDate = mStartDate;
			jobInfo.endDate =  mEndDate;
			jobInfo.closeDate = mCloseDate;
			// Only the time of day matters here: it is stored after a fixed date prefix with ":00"
			// seconds, so "9:05" becomes "... 9:05:00".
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
	 * A bottom pop-up holding province, city and district wheels. Its views are stored in the
	 * activity's fields, so the activity's onChanged and onClick can tell which wheel or button
	 * fired.
	 */
	class SelectPicPopupWindow extends PopupWindow {
		public SelectPicPopupWindow(Activity context) {
			super(context);
			LayoutInflater inflater = context
					.getLayoutInflater();
			mMenuView = inflater.inflate(R.layout.area_popwindow, null);

			mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
			mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) mMenuView.findViewById(R.id.id_district);
			mBtnConfirm = (Button) mMenuView.findViewById(R.id.btn_confirm);

			this.setContentView(mMenuView);
			this.setWidth(
					LayoutParams.FILL_PARENT);
			this.setHeight(
					LayoutParams.WRAP_CONTENT);
			this.setFocusable(true);
			this.setBackgroundDrawable(new BitmapDrawable());

			// The activity itself receives wheel scrolls and the confirm click.
			mViewProvince.addChangingListener(CopyJobActivity.this);
			mViewCity.addChangingListener(CopyJobActivity.this);
			mViewDistrict.addChangingListener(CopyJobActivity.this);
			mBtnConfirm.setOnClickListener(CopyJobActivity.this);
			// The province data must be loaded before the adapter is built from mProvinceDatas.
			// The update calls then fill the city and district wheels for the starting province.
			initProvinceDatas();
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
					CopyJobActivity.this, mProvinceDatas));
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			updateCities();
			updateAreas();
		}
	}


	/**
	 * Closes the wheel window and shows the combined province, city and district names. The codes
	 * were already set while the wheels moved.
	 */
	private void showSelectedResult() {
		menuWindow.dismiss();
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
	}
	
	@Override
	public void 
	onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change refills the cities, and a city change refills the districts, so the
		// wheels below always match the choice above them.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The district name and zip code change as soon as the wheel moves, even before
			// confirm is pressed. Only the iiJobArea text waits for confirm.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the region window's confirm button is routed here; every other id is ignored.
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}
	}
	//结算单位点击事件 回调
	private AdapterView.OnItemClickListener clickJobUnits = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Only the unit text is set here; checkInput later copies it into jobInfo.unit.
			mPopJobUnit.dismiss();
			iiUnit.setValue(mJobUnit.get(position));
		}
	};
	
	/**
	 * Runs the post with a progress dialog. doInBackground runs the request, and
	 * processReceivedData handles the JSON reply.
	 */
	private class SyncTaskUpdateJob extends DinoSyncTask {

		public SyncTaskUpdateJob(Context _context, int _proc_id,
				MyProgressDialog _pDialog) {
			super(_context, _proc_id, _pDialog);
		}

		@Override
		protected Integer doInBackground() {
			
			// Posts the jobInfo filled by checkInput and returns postJobs' status code to
			// DinoSyncTask.
			return new HttpRequest().postJobs(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject responseData)
				throws Exception {
			// val1 must be present; a missing key throws out of this method. val2 is optional and
			// stays empty when absent.
			String val1 = responseData.getString("val1");
			String val2 = "";
			CopyJobActivity.this.val1 = val1;
			try {
				 val2 = responseData.getString("val2");
			} catch (Exception e) {}
			// "0" means success: a toast is shown, and after 1000 ms the app opens
			// JobManageActivity and closes this screen.
			if ("0".equals(val1)) {
				showToast(R.string.updatetask_finish);
				new Handler().postDelayed(new Runnable() {
					public void run() {
				Intent intent = new Intent(CopyJobActivity.this,JobManageActivity.class);
				startActivity(intent);
				CopyJobActivity.this.finish();
					}
				}, 1000);
			
			} else {
				
				// Any other val1 shows the server's val2 message. The top-up button opens CompPay
				// with val1 passed as the "money" extra.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(val2);
				
				builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
		                intent.setClass(CopyJobActivity.this.context,CompPay.class);
		                intent.putExtra("money", val1);
		                CopyJobActivity.this.context.startActivity(intent);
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
