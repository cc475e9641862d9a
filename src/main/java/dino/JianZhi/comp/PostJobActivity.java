/*
 * Builds and submits a job posting form. initView wires each input to a popup list, an area wheel
 * popup, a date dialog or a time dialog, and seeds default dates, times and the reward rate from
 * the current login. The reward rate, the minimum reward (miniamount), the filtered amount (str)
 * and the chosen type key are shared between the tab listener, the amount watcher and checkInput.
 * Tapping next runs checkInput, which stops at the first invalid field with a toast and otherwise
 * fills jobInfo. Only after that does SyncTaskGetCompInfo post jobInfo over HTTP and either go to
 * the job list or offer a recharge.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is also the listener for the area wheels and their confirm button, so onChanged and
 * onClick below serve the popup built by SelectPicPopupWindow.
 */
public class PostJobActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{
	
	private LinearLayout llRoot;
    private TextView tvStart;
	private TextView tvEnd,tvWorkEnd;
	private TextView tv1, tv2,tv3,tv4;
	private TextView tvStartTime,tvEndTime;
	/**
	 * jobProperty is sent as taskProperty and picks both the rate and the type map;
	 * jobPropertyName is only checked for emptiness in checkInput.
	 */
	private String jobProperty,jobPropertyName;
	private LinearLayout llTab;
	private Item_input iiJobName,iiUnit, iiJobPersonNum,iiJobPayMethod, iiJobType, iiJobMoney,iiXsMoney, iiJobArea, iiJobAddr, iiJobDetail;
	/**
	 * Hours and minutes are kept as strings so the time dialogs can reopen at the last choice and
	 * checkInput can compare them numerically; minutes are zero-padded to two digits, hours are
	 * not.
	 */
	private String startHour,startMinute,endHour,endMinute;
	private String mStartDate,mEndDate,mCloseDate,mStartTime,mEndTime;
	private PopRadio mPopJobProperty,mPopJobType, mPopJobArea,mPopPayMethod,mPopStartTime,mPopEndTime,mPopJobUnit;
	private MyDatePickerDialog mDatePickerDialog;
	private ArrayList<String> mJobProperty,mPayMethod,mJobType=new ArrayList<String>(),mJobUnit;
	private String[] mTime;
	/**
	 * Holds the key of the chosen job type, not its label; each tab switch resets it to an empty
	 * string.
	 */
	private String jobtype;
	/**
	 * Built in clickPayMethods as "0000" plus the 1-based position, e.g. the third item gives
	 * "00003"; it stays null until a pay method is picked.
	 */
	private String jobsettle;
	public AccountManager accountModule;
	/**
	 * A single JobInfo reused across submits; checkInput overwrites its fields only when every
	 * check passes.
	 */
	private JobInfo jobInfo = new JobInfo();
	/**
	 * Formats to two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
	 */
	private DecimalFormat df;
	/**
	 * The unrounded product of amount and rate; checkInput compares the entered reward against its
	 * two-decimal form.
	 */
	private double miniamount=0;
	/**
	 * Result code from the server; on failure it is also passed to the recharge screen as "money".
	 */
	private String val1 = "0";
	/**
	 * Kept as text and parsed on each use; every property change replaces it with one of the
	 * login's rates.
	 */
	private String rate="0.1";
	/**
	 * The amount text after the watcher filters it; null until the amount is first edited, in
	 * which case checkInput skips its positive check.
	 */
	private String str;
	private Map<String, String> mTaskType = new HashMap<String, String>();
	/**
	 * mJobTypeKey and mJobType are filled in the same loop so a popup position indexes both the
	 * key and the label.
	 */
	private ArrayList<String> mJobTypeKey = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postjob);
		// The account module must exist before initView, because initView reads the login's rates
		// from it.
		accountModule = AccountManager.getInstance(context);
		initView();
	}

	private void initView() {
		df = new DecimalFormat("######0.00");
		initTitle(R.string.post_job);
		getTextView(R.id.tvNext, clickNext);		
		getLinearLayout(R.id.llInput1);
		
		iiJobName = (Item_input)findViewById(R.id.iiJobName);
		iiJobName.setName(R.string.postjob_jobname, R.string.hint_postjob_jobname);

		mJobProperty = CallEntry.getInstance().mTaskProperty;
		
		iiJobType = (Item_input)findViewById(R.id.iiJobType);
		iiJobType.setName(R.string.postjob_jobtype, R.string.hint_postjob_jobtype);
		
		iiJobType = (Item_input)findViewById(R.id.iiJobType);
		iiJobType.setName(R.string.postjob_jobtype, R.string.hint_postjob_jobtype);
		iiJobType.invokeFunction(R.drawable.icon_drop_down, clickJobType);
		iiJobType.setEditable(false);

		iiJobPersonNum = (Item_input)findViewById(R.id.iiJobPersonNum);
		iiJobPersonNum.setName(R.string.postjob_jobpersonnum, R.string.hint_postjob_jobpersonnum);
		iiJobPersonNum.setInputType(Item_input.NUMBER);
		
		iiJobPayMethod = (Item_input)findViewById(R.id.iiJobPayMethod);
		iiJobPayMethod.setName(R.string.postjob_jobpaymethod, R.string.hint_postjob_jobpaymethod);
		iiJobPayMethod.invokeFunction(R.drawable.icon_drop_down, clickPayMethod);
		iiJobPayMethod.setEditable(false);
		mPayMethod = CallEntry.getInstance().mSettlementPeriod;
		
		iiJobMoney = (Item_input)findViewById(R.id.iiJobMoney);
		iiJobMoney.setName(R.string.postjob_jobmoney, R.string.hint_postjob_jobmoney);

		// Only digits can be typed into the amount, so a typed amount has no decimal point.
		iiJobMoney.etValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
	
		// The watcher recomputes the minimum reward each time the amount changes.
		iiJobMoney.setTextChangedListener(watcher);
		iiXsMoney = (Item_input)findViewById(R.id.iiXsMoney);
		iiXsMoney.setName(R.string.postjob_xsmoney, R.string.hint_postjob_xsmoney);
		iiXsMoney.setInputType(Item_input.MONEY);
		// Reward text starts at "0" and the minimum at 0, so an untouched amount never blocks
		// checkInput's minimum check.
		iiXsMoney.setValue("0");
		miniamount=0;
		
		//增加单位
		iiUnit = (Item_input)findViewById(R.id.iiUnit);
		iiUnit.setName(R.string.postjob_unit, R.string.hint_postjob_unit);
		iiUnit.invokeFunction(R.drawable.icon_drop_down, clickJobUnit);
		iiUnit.setEditable(false);
		mJobUnit = CallEntry.getInstance().mUnit;
		
		iiJobArea = (Item_input)findViewById(R.id.iiJobArea);
		iiJobArea.setName(R.string.postjob_jobarea, R.string.hint_postjob_jobarea);
		iiJobArea.invokeFunction(R.drawable.icon_drop_down, clickJobArea);
		iiJobArea.setEditable(false);
		// 设置当前省市区
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		iiJobArea.setOnClickListener(clickJobArea);
		
		iiJobAddr = (Item_input)findViewById(R.id.iiJobAddr);
		iiJobAddr.setName(R.string.postjob_jobaddr, R.string.hint_postjob_jobaddr);

		iiJobDetail = (Item_input)findViewById(R.id.iiJobDetail);
		iiJobDetail.setName(R.string.postjob_jobdetail, R.string.hint_postjob_jobdetail);
		iiJobDetail.setrlInput(200);
		iiJobDetail.etValue.setBackgroundResource(R.drawable.input_big_bg);

		llRoot = getLinearLayout(R.id.llRoot);
		
		tvStart = getTextView(R.id.tvStart, clickDate);
		
		tvEnd = getTextView(R.id.tvEnd, clickDate);
		
		tvWorkEnd = getTextView(R.id.tvWorkEnd, clickDate);
		 
		// Start date defaults to today; end and close dates default to the next day.
		String nowTime = DateFun.getDateTime("yyyy-MM-dd");
		// Its formatted value is the default for the end and close dates.
		date = DateFun.SetDateDeiff(1, DateFun.getLocalDate(), 1);
		// Month and day are padded to two digits so the text matches "yyyy-MM-dd", e.g. month 3
		// day 7 gives "-03-07".
		String nextTime = date.year+"-"+String.format("%02d",date.getMonth())+"-"+String.format("%02d",date.getDay());
		tvStart.setText(nowTime);
		tvEnd.setText(nextTime);
		tvWorkEnd.setText(nextTime);
		
		tvStartTime = getTextView(R.id.tvStartTime, clickStartTime);
		tvEndTime = getTextView(R.id.tvEndTime,clickEndTime);

		mTime = BankAndCardManager.getmTime();
			
		// The displayed times and the hour and minute fields must agree, because the time dialogs
		// open from the fields and checkInput reads the fields, not the text.
		tvStartTime.setText("8:30");
		startHour="8";
		startMinute="30";
		tvEndTime.setText("17:30");
		endHour="17";
		endMinute="30";
		
		llTab = getLinearLayout(R.id.llTab);
		tv1 = getTextView(R.id.tv1, switchFunction);
		tv2 = getTextView(R.id.tv2, switchFunction);
		tv3 = getTextView(R.id.tv3, switchFunction);
		tv4 = getTextView(R.id.tv4, switchFunction);
		
		// The first tab's property is the default before any tab is tapped.
		jobProperty = "JZ";
		jobPropertyName = "兼职";
		
		// SX shares the QZ rate, RWZB uses sLtRate and any other code falls back to sJzRate; the
		// same chain is repeated in the tab listener and the amount watcher.
		if("JZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sJzRate;
		}else if("QZ".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sQzRate;
		}else if("SX".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sQzRate;
		}else if("RWZB".equals(jobProperty)) {
			rate = accountModule.getCurrentLogin().sLtRate;
		}else {
			rate = accountModule.getCurrentLogin().sJzRate;
		}
		
		Intent intent = getIntent();
		String StringVal2=intent.getStringExtra("val2");	
		String StringVal1=intent.getStringExtra("val1");	
		// When launched with val1 "-1", val2 is shown in a dialog that cannot be cancelled and
		// closes only through its button.
		if("-1".equals(StringVal1)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.setMessage(StringVal2);
			builder.setNegativeButton("我知道了",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}
	/**
	 * Switching tabs clears the chosen type, since each property has its own type list, then
	 * recomputes the minimum reward from the current amount with the new rate.
	 */
	private View.OnClickListener switchFunction = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.tv1) {
				setSelection(0, llTab);
				jobProperty = "JZ";
				jobPropertyName = "兼职";
				jobtype="";
				iiJobType.setValue("");
			}else if(v.getId() == R.id.tv2) {
				setSelection(1, llTab);
				jobProperty = "SX";
				jobPropertyName = "实习";
				jobtype="";
				iiJobType.setValue("");
				}else if(v.getId() == R.id.tv3) {
				setSelection(2, llTab);
				jobProperty = "QZ";
				jobPropertyName = "全职";
				jobtype="";
				iiJobType.setValue("");
			}else if(v.getId() == R.id.tv4){
				setSelection(3, llTab);
				jobProperty = "RWZB";
				jobPropertyName = "猎头";
				jobtype="";
				iiJobType.setValue("");
			}
			
			try {
				if("JZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sJzRate;
				}else if("QZ".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				}else if("SX".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sQzRate;
				}else if("RWZB".equals(jobProperty)) {
					rate = accountModule.getCurrentLogin().sLtRate;
				}else {
					rate = accountModule.getCurrentLogin().sJzRate;
				}
				String tv = iiJobMoney.getValue().toString();
				// Spaces are stripped only from text longer than five characters; shorter text
				// containing a space fails to parse and lands in the catch.
				if(tv.length()>5){
					StringBuffer sb=new StringBuffer();
					for(int i = 0; i<tv.length();i++){
						String outstr = new StringBuilder().append(tv.charAt(i)).toString();
						 if (!" ".equals(outstr)) {
							 sb.append(outstr);
					        }
					}
				   tv=sb.toString();	
				}

				// For example, amount "100" with rate "0.1" gives 10.0, shown as "10.00".
				double minReward = Double.parseDouble(tv)*Double.parseDouble(rate);
				String cc = df.format(minReward);
				iiXsMoney.setValue(cc);	
				miniamount=minReward;;
				
			}catch(Exception e) {
				iiXsMoney.setValue("0");
				miniamount=0;

			}
			
		}
	};	
	
	
	/**
	 * Recomputes the minimum reward from the amount on every edit, using the rate for the current
	 * property.
	 */
	private TextWatcher watcher = new TextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {
		    	try {
		    		if("JZ".equals(jobProperty)) {
						rate = accountModule.getCurrentLogin().sJzRate;
						Log.d("abababc", "JZ-----:"+rate);
					}else if("QZ".equals(jobProperty)) {
						rate = accountModule.getCurrentLogin().sQzRate;
						Log.d("abababc", "QZ-----:"+rate);
					}else if("SX".equals(jobProperty)) {
						rate = accountModule.getCurrentLogin().sQzRate;
						Log.d("abababc", "SX-----:"+rate);
					}else if("RWZB".equals(jobProperty)) {
						rate = accountModule.getCurrentLogin().sLtRate;
						Log.d("abababc", "RWZB-----:"+rate);
					}else {
						rate = accountModule.getCurrentLogin().sJzRate;
						Log.d("abababc", "else-----:"+rate);
					}
	    			str = s.toString();
	            	StringBuffer sb = new StringBuffer();
	            	// Each character is kept only if it is a digit, a dot or whitespace, and plain
	            	// spaces are then dropped, so "1 2a3" becomes "123".
	            	Pattern p=Pattern.compile("[.0-9\\s]");
					for(int i = 0; i<str.length();i++){
						String outstr = new StringBuilder().append(str.charAt(i)).toString();
						Matcher m = p.matcher(outstr);
						if(!m.matches()){
						    outstr ="";
						}
						 if (!" ".equals(outstr)) {
						     sb.append(outstr);
					        }
					}
					str=sb.toString();
	    			// str keeps the filtered text so checkInput can reject an amount of zero or
	    			// less.
	    			double minReward = Double.parseDouble(str)*Double.parseDouble(rate);
	    			String cc = df.format(minReward);
		        iiXsMoney.setValue(cc);
		        miniamount= minReward;
		    	}catch(Exception e) {
		    		System.out.println("e:"+e);
		    		iiXsMoney.setValue("0");
		    		miniamount=0;
		    		Log.d("abababc", "Exception e----       rate---"+e);
		    	}
        }
	};
	
	private View.OnClickListener clickNext = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The && means the connectivity check runs only after the input has passed, and the
			// request starts only when both succeed.
			if(checkInput() && setNetWorkOnDisconnect()) {
				SyncTaskGetCompInfo sync = new SyncTaskGetCompInfo(context,
						R.string.proc_get_compinfo, progressDialog);
				sync.excute();
			}
		}
	};
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};
	
	/**
	 * Lists are rebuilt and a new popup is made on every tap, because the type map depends on the
	 * current jobProperty; an unmatched code keeps the previous map.
	 */
	View.OnClickListener clickJobType = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			
			mJobType=new ArrayList<String>();
			mJobTypeKey=new ArrayList<String>();
			if("JZ".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeJz;
			}else if("QZ".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeQz;
			}else if("SX".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeSx;
			}else if("RWZB".equals(jobProperty)) {
				mTaskType = CallEntry.getInstance().mTaskTypeRwzb;
			}
			// HashMap iteration order is not fixed, but keys and labels are added in the same
			// step, so their indexes stay aligned within one build.
			for(Map.Entry<String, String> entry:mTaskType.entrySet()){
				try {
					System.out.println("entry.getKey():"+entry.getKey()+entry.getValue());
					mJobTypeKey.add(entry.getKey());
					mJobType.add(entry.getValue());
				}catch(Exception e) {
					System.out.println("e:"+e);
				}
			}
			
			mPopJobType = new PopRadio(context);
			String[] JobType = mJobType.toArray(new String[0]);
			mPopJobType.setData(JobType);
			mPopJobType.setOnItemClickListener(clickJobTypes);

			mPopJobType.show(llRoot);
		}
	};
	View.OnClickListener clickJobUnit = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			// 初始化选择单位
			if(mPopJobUnit == null) {
				mPopJobUnit = new PopRadio(context);
				String[] JobUnit = mJobUnit.toArray(new String[0]);
				mPopJobUnit.setData(JobUnit);
				mPopJobUnit.setOnItemClickListener(clickJobUnits);
			}
			
			mPopJobUnit.show(llRoot);
		}
	};
	
	private AdapterView.OnItemClickListener clickJobTypes = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopJobType.dismiss();
			// position indexes the lists from the most recent open, so the stored key and the
			// shown label always come from the same entry.
			jobtype=mJobTypeKey.get(position);
			iiJobType.setValue(mJobType.get(position));		
		}

	};
	
	private AdapterView.OnItemClickListener clickJobUnits = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopJobUnit.dismiss();
			iiUnit.setValue(mJobUnit.get(position));		
		}

	};
	
	View.OnClickListener clickPayMethod = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			// 初始化选择结算方式
			if(mPopPayMethod == null) {
				mPopPayMethod = new PopRadio(context);
				String[] PayMethod = mPayMethod.toArray(new String[0]);
				mPopPayMethod.setData(PayMethod);
				mPopPayMethod.setOnItemClickListener(clickPayMethods);
			}
			
			mPopPayMethod.show(llRoot);
		}
	};
	
	private AdapterView.OnItemClickListener clickPayMethods = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopPayMethod.dismiss();
			// The pay method's code comes from its position, so it depends on the order of
			// mPayMethod.
			jobsettle="0000"+(position+1);
			iiJobPayMethod.setValue(mPayMethod.get(position));		
		}

	};
	
	View.OnClickListener clickJobArea = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			// 初始化省市区数据成员
			menuWindow = new SelectPicPopupWindow(PostJobActivity.this);
			menuWindow.showAtLocation(iiJobArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	};
	
	/**
	 * Inflates the province, city and district wheels and the confirm button, registers the
	 * activity for their changes and clicks, then loads the wheel data.
	 */
	class SelectPicPopupWindow extends PopupWindow {

		public SelectPicPopupWindow(Activity context) {
			super(context);
			mMenuView = context.getLayoutInflater().inflate(R.layout.area_popwindow, null);
	
			mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
			mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) mMenuView.findViewById(R.id.id_district);
			mBtnConfirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
			setContentView(mMenuView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new BitmapDrawable());
	
			mViewProvince.addChangingListener(PostJobActivity.this);
			mViewCity.addChangingListener(PostJobActivity.this);
			mViewDistrict.addChangingListener(PostJobActivity.this);
			mBtnConfirm.setOnClickListener(PostJobActivity.this);
	
			initProvinceDatas();
	
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(PostJobActivity.this, mProvinceDatas));
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			// Cities must be filled before areas, because the areas depend on the city that is
			// current after updateCities.
			updateCities();
			updateAreas();
		}
	}
	
	/**
	 * One date dialog is shared by the start, end and close date views; each tap preloads it with
	 * the tapped view's text and passes that view to show.
	 */
	private View.OnClickListener clickDate = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			String sDate = ((TextView)v).getText().toString().trim();
			if (sDate != null) {
				mDatePickerDialog.setDateToEt(sDate);
			}
			if(!mDatePickerDialog.isShowing()){
				mDatePickerDialog.show(v);
			}
		}
	};

	private View.OnClickListener clickStartTime = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			// Opens in 24-hour mode at the current start time; a one-digit minute gets a leading
			// zero, e.g. 9 and 5 give "9:05".
			TimePickerDialog time = new TimePickerDialog(PostJobActivity.this.context,new TimePickerDialog.OnTimeSetListener(){
				 @Override
		           public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					    startHour=String.valueOf(hourOfDay);
					    if(String.valueOf(minute).length()==1){
					    	startMinute="0"+String.valueOf(minute);
					    }else{
					    	startMinute=String.valueOf(minute);
					    }
					    tvStartTime.setText(new StringBuilder().append(startHour).append(":").append(startMinute).toString());
				   }
			},Integer.valueOf(startHour).intValue(),Integer.valueOf(startMinute).intValue(),true); 
			time.show();
		}
	};

	private AdapterView.OnItemClickListener clickStartTimes = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopStartTime.dismiss();
			// Sets only the displayed text, leaving startHour and startMinute unchanged.
			tvStartTime.setText(mTime[position]);		
		}

	};
	
	private View.OnClickListener clickEndTime = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			// Same flow as the start time, writing endHour and endMinute.
			TimePickerDialog time = new TimePickerDialog(PostJobActivity.this.context,new TimePickerDialog.OnTimeSetListener(){
				 @Override
		           public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					    endHour=String.valueOf(hourOfDay);
					    if(String.valueOf(minute).length()==1){
					    	endMinute="0"+String.valueOf(minute);
					    }else{
					    	endMinute=String.valueOf(minute);
					    }
					    tvEndTime.setText(new StringBuilder().append(endHour).append(":").append(endMinute).toString());
				   }
			},Integer.valueOf(endHour).intValue(),Integer.valueOf(endMinute).intValue(),true); 
			time.show();
		}
	};

	private AdapterView.OnItemClickListener clickEndTimes = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mPopEndTime.dismiss();
			// Sets only the displayed text, leaving endHour and endMinute unchanged.
			tvEndTime.setText(mTime[position]);		
		}

	};
	
	private DateInfo date;
	/**
	 * Posts the filled jobInfo in the background and handles the server's reply on completion.
	 */
	private class SyncTaskGetCompInfo extends DinoSyncTask {
		/*
		 * 构造方法
		 * 
		 * @param Context: 当前页面上下文
		 * 
		 * @param int: 提示信息消息ID
		 * 
		 * @param MyProgressDialog: 异步加载时的等待条对象
		 */
		public SyncTaskGetCompInfo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The request's integer result is returned for the base task to act on.
			return new HttpRequest().postJobs(jobInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			String val2 = "";
			// val1 is read without a guard, so a reply without it throws from here; val2 is
			// optional and defaults to an empty string.
			val1 = receivedData.getString("val1");
			try {
				val2 = receivedData.getString("val2");
			}catch(Exception e) {
				
			}
			// A code of "0" means success: a toast is shown, and after one second the job list
			// opens and this screen finishes.
			if("0".equals(val1)) {
				showToast(R.string.updatetask_finish);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent(PostJobActivity.this, JobManageActivity.class);
						PostJobActivity.this.startActivity(intent);
						PostJobActivity.this.finish();
						
					}
				}, 1000);
			}else{
				// Any other code shows val2 with a choice to open the recharge screen, passing
				// val1 as "money".
				AlertDialog.Builder builder = new AlertDialog.Builder(PostJobActivity.this.context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage(val2);

				builder.setPositiveButton("充值",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setClass(PostJobActivity.this.context, CompPay.class);
							intent.putExtra("money", val1);
							PostJobActivity.this.context.startActivity(intent);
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
	
	public View mMenuView;
	public SelectPicPopupWindow menuWindow;
	private String areainfoid;
	/**
	 * Cascades the area wheels: a province change refills cities, a city change refills areas, and
	 * a district change records the district name and its zip code.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The district name is looked up by the current city and the wheel's new index, and
			// the zip code is then looked up by that name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the area popup's confirm button is handled; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示选中的省市区
	 */
	private void showSelectedResult() {
		// 隐藏popupwindow
		menuWindow.dismiss();
		// 设置选择的省市区
		iiJobArea.setValue(mCurrentProviceName+mCurrentCityName +mCurrentDistrictName);
	}
	/**
	 * Checks fields in a fixed order and returns false with a toast at the first failure; only
	 * when all pass does it copy the values into jobInfo and return true.
	 */
	private boolean checkInput() {
		String jobname = iiJobName.getValue();	
		if(TextUtils.isEmpty(jobname)) {
			showToast(R.string.err_jobname);
			return false;
		}	
		if(TextUtils.isEmpty(jobPropertyName)) {
			showToast(R.string.err_jobproperty);
			return false;
		}		
		String jobtypes = iiJobType.getValue();
		if(TextUtils.isEmpty(jobtypes)) {
			showToast(R.string.err_jobtype);
			return false;
		}
		String jobnum = iiJobPersonNum.getValue();
		if(TextUtils.isEmpty(jobnum)) {
			showToast(R.string.err_jobnum);
			return false;
		}	
		String jobsettles = iiJobPayMethod.getValue();
		if(TextUtils.isEmpty(jobsettles)) {
			showToast(R.string.err_jobsettle);
			return false;
		}		
		String jobmoney = iiJobMoney.getValue();
		if(TextUtils.isEmpty(jobmoney)) {
			showToast(R.string.err_jobmoney);
			return false;
		}	
		// Skipped when str is null, meaning the amount was never edited.
		if(str!=null && Double.parseDouble(str)<=0) {
			try {
				showToast(R.string.err_jobmoney_e);
				iiJobMoney.setValue("");
				return false;
			}catch(Exception e) {
				
			}
		}
		if(TextUtils.isEmpty(jobmoney)) {
			showToast(R.string.err_jobmoney);
			return false;
		}
		String jobunit = iiUnit.getValue();
		if(TextUtils.isEmpty(jobunit)) {
			showToast(R.string.err_jobunit);
			return false;
		}
		String xsmoney = iiXsMoney.getValue();
		try {
			// The reward must reach the minimum rounded to two decimals, e.g. a minimum of 10.004
			// is "10.00", so a reward of "10" passes; a parse failure skips this check.
			if(Double.parseDouble(xsmoney)<Double.parseDouble(df.format(miniamount))) {
				showToast("请输入不低于"+df.format(miniamount)+"元的悬赏金额，悬赏金高，有助于您快速招到人员");
				return false;
			}
		}catch(Exception e) {
			
		}

		if(TextUtils.isEmpty(xsmoney)) {
			showToast(R.string.err_xsmoney);
			return false;
		}	
		try {
			// A parse failure here is ignored as well, leaving later checks to run.
			if(Double.parseDouble(xsmoney)<=0) {
				showToast("赏金不能为0");
				return false;
			}
		}catch(Exception e) {
			
		}
		String jobarea = iiJobArea.getValue();
		if(TextUtils.isEmpty(jobarea)) {
			showToast(R.string.err_jobarea);
			return false;
		}
		String jobaddr = iiJobAddr.getValue();	
		if(TextUtils.isEmpty(jobaddr)) {
			showToast(R.string.err_jobaddr);
			return false;
		}
		String jobdetail = iiJobDetail.getValue();
		if(TextUtils.isEmpty(jobdetail)) {
			showToast(R.string.err_jobdetail);
			return false;
		}
		mStartDate = tvStart.getText().toString();
		mEndDate = tvEnd.getText().toString();
		mCloseDate = tvWorkEnd.getText().toString();
		Date dt11 = null,dt12 = null,dt13 = null;
		try {
			 // Every date gets the same "00:00:00" suffix, so the comparisons below depend only on
			 // the day.
			 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");//设置日期格式
			  dt11 = df.parse(mStartDate+" 00:00:00");
			  dt12 = df.parse(mEndDate+" 00:00:00");
			  dt13 = df.parse(mCloseDate+" 00:00:00");
			  // The start date must not be after the end date, and the close date must not be
			  // before today; parse errors are printed and validation continues.
			  if(dt11.getTime() > dt12.getTime()) {
				  showToast(R.string.err_jobdates);
				  return false;
			  }
			  String nowdate = DateFun.getDateTime("yyyy-MM-dd");
			  Date dt00 = df.parse(nowdate+" 00:00:00");
			  if(dt13.getTime() < dt00.getTime()) {
				  showToast("请您选择岗位的下架时间");
				  return false;
			  }
		}catch(Exception ex){
			 ex.printStackTrace();
		}
		mStartTime=startHour+":"+startMinute;
		mEndTime=endHour+":"+endMinute;
		try {
			 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");//设置日期格式
			  df.parse("2015-01-01 "+mStartTime+":00");		
			  df.parse("2015-01-01 "+mEndTime+":00");
			  // Hours are compared numerically, so 8:30 to 17:30 passes, while 9:40 to 9:15 fails
			  // on the minutes.
			  int Shour=Integer.parseInt(startHour);
			  int Ehour=Integer.parseInt(endHour);
			  // Hours are compared first, and minutes decide when the hours are equal.
			  if(Shour > Ehour || (Shour == Ehour && Integer.parseInt(startMinute) > Integer.parseInt(endMinute))) {		  
				  showToast(R.string.err_jobtime);
				  return false;
			  }
		}catch(Exception ex){
			 ex.printStackTrace();
		}
		// Despite its name, this reads the start date, which is then compared field by field
		// against today.
		String workEndTime = tvStart.getText().toString();
		String[] times = workEndTime.split("-");
		String etYear = times[0], etMonth=times[1],etDay=times[2];
		DateInfo today = DateFun.getLocalDate();
		Log.d("ssss", "当前的系统日期  ：date :" + today.year +" month :" + today.month + "　ｄａｙ　：" + today.day);
		try{
			// Year, then month, then day are checked, so with today's day 5 a start on day 4 of
			// the same month is rejected.
			if(Integer.parseInt(etYear) < today.year) {
				showToast("工作时间年限不能小于今年");
				return false;
			}else if(Integer.parseInt(etYear) == today.year && Integer.parseInt(etMonth) < today.month) {
				showToast("工作时间月份不能小于本月");
				return false;
			}else if(Integer.parseInt(etYear) == today.year && Integer.parseInt(etMonth) == today.month && Integer.parseInt(etDay) < today.day) {
				showToast("工作时间日期不能小于今日");
				return false;
			}
		}catch(Exception e) {
			Log.d("Exception", "PostJobActivity :"+e.toString());
		}
		Log.d("ssss", "用户输入日期 ：Integer.parseInt(etYear) :" + Integer.parseInt(etYear) +" Integer.parseInt(etMonth) :" + Integer.parseInt(etMonth) + "　Integer.parseInt(etDay)　：" + Integer.parseInt(etDay));
		
		// Values are copied into jobInfo only after every check has passed.
		jobInfo.taskProperty = jobProperty;
		jobInfo.taskName = jobname;
		// taskType receives the stored key, not the label shown in the field.
		jobInfo.taskType = jobtype;
		jobInfo.compInfoId = accountModule.getCompInfoId();	
		jobInfo.recruitment = jobnum;
		jobInfo.settlementPeriod = jobsettle;
		jobInfo.money = jobmoney;
		jobInfo.workPlace = jobaddr;
		jobInfo.taskDesc = jobdetail;
		jobInfo.startDate = mStartDate;
		jobInfo.endDate = mEndDate;
		jobInfo.closeDate = mCloseDate;
		// Start and end times are joined to a fixed date prefix, so only their time of day carries
		// meaning.
		jobInfo.startTime = "2015-01-01 "+mStartTime+":00";	
		jobInfo.endTime = "2015-01-01 "+mEndTime+":00";		
		jobInfo.unit = jobunit;
		jobInfo.xsmoney = xsmoney;
		// The area id is the zip code last set when the district wheel changed.
		jobInfo.areaInfoId=mCurrentZipCode;
		jobInfo.province=mCurrentProviceName;
		jobInfo.city=mCurrentCityName;
		jobInfo.area=mCurrentDistrictName;
		return true;
	}

}
