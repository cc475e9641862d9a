/*
 * Lets a company edit an existing job posting. onCreate parses the job JSON from
 * getDefaultExtraString into mJobInfo, and only if that succeeds does initView fill every input,
 * tab, date and time from it. Drop-down rows open PopRadio lists, dates use a shared
 * MyDatePickerDialog, and times use TimePickerDialog. The area uses a three-wheel popup whose
 * wheels report through onChanged and whose confirm button reaches onClick. Tapping next runs
 * checkInput, which checks fields in a fixed order and only on success copies them into jobInfo;
 * SyncTaskUpdateJob then sends jobInfo and closes the screen.
 */
package dino.JianZhi.comp;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
* <p>
* Title: UpdateJobActivity
* </p>
* <p>
* Description: 修改岗位
* </p>
* 
*/
public class UpdateJobActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener
{
	// 定义控件
	private LinearLayout llRoot;
	/**
	 * Form rows. Each Item_input gets its label and hint from setName, and rows with a drop-down
	 * icon are made non-editable, so their value only changes through the matching popup listener.
	 */
	private Item_input iiJobName, iiJobType,iiJobDate, iiJobPersonNum, iiJobPayMethod, iiJobMoney, iiJobArea, iiJobAddr,
			iiXsMoney, iiJobDetail, iiUnit;
	private TextView tv1, tv2, tv3,tv4;
	private LinearLayout llTab;
	
	/**
	 * tvStart, tvEnd and tvWorkEnd hold yyyy-MM-dd text that checkInput reads back; tvStartTime
	 * and tvEndTime hold hour:minute text.
	 */
	private TextView tvStart,tvEnd,tvWorkEnd,tvStartTime,tvEndTime;
	//选项卡数据
	private String jobProperty;
	/**
	 * jobProperty above holds one of the codes JZ, SX, QZ or RWZB, and this label is set next to
	 * it in every branch that sets the code.
	 */
	private String jobPropertyName;
	/**
	 * jobtype is the map key of the chosen task type, not its shown name. It starts as the job's
	 * saved key and is cleared whenever a property tab is tapped.
	 */
	private String jobtype;
	/**
	 * jobsettle is the settlement code that is sent. It starts as the saved code and is rebuilt
	 * from the list position in clickPayMethods.
	 */
	private String jobsettle;
	private String areainfoid;
	/**
	 * Created on the first date tap and reused for all three date views.
	 */
	private MyDatePickerDialog mDatePickerDialog ;
	/**
	 * These three are filled by checkInput from the date views just before they are compared and
	 * copied into jobInfo.
	 */
	private String mStartDate;
	private String mEndDate,mCloseDate;
	
	/**
	 * Two-digit strings cut from the saved times in initView. After a pick the hour is unpadded (9
	 * stays 9) while the minute is padded (5 becomes 05). Both are parsed back with
	 * Integer.valueOf to seed the next TimePickerDialog.
	 */
	private String startHour,startMinute,endHour,endMinute;
	private String mStartTime,mEndTime;

	//弹出框控件声明
	private PopRadio mPopJobType, mPopPayMethod,mPopJobArea,mPopJobUnit,mPopStartTime,mPopEndTime;
	/**
	 * mJobType and mJobTypeKey are rebuilt together in clickJobType, so index i of the shown names
	 * matches index i of the keys read by clickJobTypes.
	 */
	private ArrayList<String> mJobType = new ArrayList<String>();
	private ArrayList<String> mPayMethod, mJobArea,mJobUnit,mJobProperty;
	private String[] mTime;

	/**
	 * The outgoing payload, built by checkInput and sent by SyncTaskUpdateJob.
	 */
	private JobInfo jobInfo = new JobInfo();
	/**
	 * The job as loaded; it supplies the initial field values and the taskId of the update.
	 */
	private JobInfo mJobInfo = new JobInfo();
	/**定义金额下限*/
	private double miniamount = 0.0;
	
	/**
	 * Supplies compInfoId for the outgoing job in checkInput.
	 */
	public AccountManager accountModule;
	//任务类型map
	private Map<String, String> mTaskType = new HashMap<String, String>();
	/**
	 * mTaskType above maps type keys to names and is replaced by the current property's map each
	 * time the type popup opens.
	 */
	private ArrayList<String> mJobTypeKey = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatejob);
		accountModule = AccountManager.getInstance(context);

		// A nonzero result from getFromJson means the job could not be parsed. The screen reports
		// it and closes without building the form, because initView reads many mJobInfo fields
		// directly.
		String jobString = getDefaultExtraString();
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0)
		{
			showToast(getString(R.string.err_postdata,className));
			finish();
		}else
		{
			initView();
		}
	}

	private void initView()
	{
		initTitle("修改岗位");
		// The next button is wired to clickNext, which validates and submits.
		getTextView(R.id.tvNext, clickNext);

		getLinearLayout(R.id.llInput1);
		iiJobName = (Item_input) findViewById(R.id.iiJobName);
		iiJobName.setName(R.string.postjob_jobname, R.string.hint_postjob_jobname);
		
		iiJobType = (Item_input) findViewById(R.id.iiJobType);
		iiJobType.setName(R.string.postjob_jobtype, R.string.hint_postjob_jobtype);
		// The icon opens the type list for the current property tab.
		iiJobType.invokeFunction(R.drawable.icon_drop_down, clickJobType);
		iiJobType.setEditable(false);
		
		

		iiJobPersonNum = (Item_input) findViewById(R.id.iiJobPersonNum);
		iiJobPersonNum.setName(R.string.postjob_jobpersonnum, R.string.hint_postjob_jobpersonnum);
		iiJobPersonNum.setInputType(Item_input.NUMBER);

		iiJobPayMethod = (Item_input) findViewById(R.id.iiJobPayMethod);
		iiJobPayMethod.setName(R.string.postjob_jobpaymethod, R.string.hint_postjob_jobpaymethod);
		iiJobPayMethod.invokeFunction(R.drawable.icon_drop_down, clickPayMethod);
		iiJobPayMethod.setEditable(false);
		// Settlement names come from the shared CallEntry list; clickPayMethods turns a position
		// in this list into a code.
		mPayMethod = CallEntry.getInstance().mSettlementPeriod;

		iiJobMoney = (Item_input) findViewById(R.id.iiJobMoney);
		iiJobMoney.setName(R.string.postjob_jobmoney, R.string.hint_postjob_jobmoney);
		iiJobMoney.setInputType(Item_input.NUMBER);
		
		iiUnit = (Item_input) findViewById(R.id.iiUnit);
		iiUnit.setName(R.string.postjob_unit, R.string.hint_postjob_unit);
		iiUnit.invokeFunction(R.drawable.icon_drop_down, clickJobUnit);
		iiUnit.setEditable(false);
		mJobUnit = CallEntry.getInstance().mUnit;
		// The area fields start from the saved job, so the job keeps its area unless the wheel
		// popup changes it. checkInput sends these fields.
		mCurrentProviceName=mJobInfo.province;
		mCurrentCityName=mJobInfo.city;
		mCurrentDistrictName=mJobInfo.area;
		mCurrentZipCode=mJobInfo.areaInfoId;
		
		llRoot = getLinearLayout(R.id.llRoot);
		// All three date views share clickDate, which works on whichever view was tapped.
		tvStart = getTextView(R.id.tvStart, clickDate);
		tvEnd = getTextView(R.id.tvEnd, clickDate);
		tvWorkEnd = getTextView(R.id.tvWorkEnd, clickDate);
		
		iiXsMoney =(Item_input) findViewById(R.id.iiXsMoney);
		iiXsMoney.setName(R.string.postjob_xsmoney, R.string.hint_postjob_xsmoney);
		iiXsMoney.setInputType(Item_input.NUMBER);
		
		
		tvStartTime = getTextView(R.id.tvStartTime, clickStartTime);
		tvEndTime = getTextView(R.id.tvEndTime, clickEndTime);
		
		//初始化时间下拉框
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
		iiJobDetail.setrlInput(400);//设置编辑框高度
		iiJobDetail.etValue.setBackgroundResource(R.drawable.input_big_bg);

		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		iiJobName.setValue(mJobInfo.taskName);
		iiJobMoney.setValue(mJobInfo.money);
		iiJobType.setValue(mJobInfo.taskTypeName);
		jobtype = mJobInfo.taskType;
		iiJobPersonNum.setValue(mJobInfo.recruitment);
		iiJobPayMethod.setValue(mJobInfo.settlementPeriodName);
		jobsettle = mJobInfo.settlementPeriod;
		iiJobAddr.setValue(mJobInfo.workPlace);
		iiJobDetail.setValue(mJobInfo.taskDesc);
		iiUnit.setValue(mJobInfo.unit);
		
		// Saved dates keep only their first ten characters, the yyyy-MM-dd part of a yyyy-MM-dd
		// HH:mm:ss value. A value shorter than ten characters makes substring throw.
		String startDate=mJobInfo.startDate.substring(0, 10);
		String endDate=mJobInfo.endDate.substring(0, 10);
		
		// With no saved close date, one is computed by DateFun.SetDateDeiff from the local date.
		// Month and day are padded to two digits, so month 3 and day 7 give -03-07 after the year.
		if (mJobInfo.closeDate==null || "".equals(mJobInfo.closeDate))
		{
				String dateString = DateFun.getDateTime("yyyy-MM-dd");// 获取系统当前时间
				DateInfo date = null;
				
				date = DateFun.SetDateDeiff(1, DateFun.getLocalDate(), 1);
				
				String lastMonth =date.year+"-"+ String.format("%02d",date.getMonth())+"-"+String.format("%02d",date.getDay());
				tvWorkEnd.setText(lastMonth.toString());
	
		}else{
			String closeDate=mJobInfo.closeDate.substring(0, 10);
			tvWorkEnd.setText(closeDate.toString());
		}
		
		tvStart.setText(startDate.toString());
		tvEnd.setText(endDate.toString());
		iiXsMoney.setValue(mJobInfo.xsmoney);
		// The saved reward becomes the lower bound miniamount used by checkInput. parseDouble
		// throws on a non-numeric saved value.
		miniamount =Double.parseDouble(mJobInfo.xsmoney);
		
		
		// Times are read at fixed positions of a yyyy-MM-dd HH:mm string: characters 11-12 for the
		// hour and 14-15 for the minute. A saved time of 09:30 gives startHour 09 and startMinute
		// 30.
		startHour = mJobInfo.startTime.substring(11, 13);
		startMinute = mJobInfo.startTime.substring(14, 16);
		
		endHour = mJobInfo.endTime.substring(11, 13);
		endMinute = mJobInfo.endTime.substring(14, 16);
		
		tvStartTime.setText(startHour+":"+startMinute);
		tvEndTime.setText(endHour+":"+endMinute);
		
		
		llTab = getLinearLayout(R.id.llTab);
		tv1 = getTextView(R.id.tv1, switchFunction);
		tv2 = getTextView(R.id.tv2, switchFunction);
		tv3 = getTextView(R.id.tv3, switchFunction);
		tv4 = getTextView(R.id.tv4, switchFunction);

		// Defaults to the JZ code. An unknown saved property keeps this code, but no tab is
		// selected here.
		jobProperty="JZ";

		jobPropertyName="兼职";
		
		if ("JZ".equals(mJobInfo.taskProperty))
		{
			// Tab indexes 0 to 3 follow the order tv1 to tv4 in switchFunction, so code and tab
			// stay in step.
			setSelection(0, llTab);
			jobProperty="JZ";
			jobPropertyName="兼职";
		}else if ("SX".equals(mJobInfo.taskProperty))
		{
			setSelection(1, llTab);
			jobProperty="SX";
			jobPropertyName="实习";
			
		}else if("QZ".equals(mJobInfo.taskProperty))
		{
			setSelection(2, llTab);
			jobProperty="QZ";
			jobPropertyName="全职";
		}else if("RWZB".equals(mJobInfo.taskProperty))
		{
			setSelection(3, llTab);
			jobProperty="RWZB";
			jobPropertyName="猎头";
		}
		
	}
	
	/**
	 * Each tab sets its property code and clears the chosen type, because type keys belong to one
	 * property's map. checkInput then refuses to submit until a new type is picked.
	 */
	private View.OnClickListener switchFunction = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (v.getId() == R.id.tv1)
			{
				setSelection(0, llTab);
				jobProperty="JZ";
				jobPropertyName="兼职";
				jobtype="";
				iiJobType.setValue("");
			} else if (v.getId() == R.id.tv2)
			{
				setSelection(1, llTab);
				jobProperty="SX";
				jobPropertyName="实习";
				jobtype="";
				iiJobType.setValue("");
			} else if (v.getId() == R.id.tv3)
			{
				setSelection(2, llTab);
				jobProperty="QZ";
				jobPropertyName="全职";
				jobtype="";
				iiJobType.setValue("");
			} else if (v.getId() == R.id.tv4)
			{
				setSelection(3, llTab);
				jobProperty="RWZB";
				jobPropertyName="猎头";
				jobtype="";
				iiJobType.setValue("");
			}
		}
	};
	
	private OnClickListener clickNext = new OnClickListener()
	{
		public void onClick(View v)
		{
			// checkInput runs first and fills jobInfo. The network check and the request only
			// happen when it returns true, so the task sends the fields validated on this tap.
			if (checkInput() && setNetWorkOnDisconnect())
			{
				new SyncTaskUpdateJob(context, R.string.proc_get_compinfo,
						progressDialog).excute();
			}
		}
	};
	
	private View.OnClickListener clickJobMoney = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			
		}
	};

	/**
	 * The unit popup is built on the first tap from the CallEntry unit list and reused; its list
	 * does not depend on other choices.
	 */
	View.OnClickListener clickJobUnit = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			hideInput();
			if (mPopJobUnit == null)
			{
				mPopJobUnit = new PopRadio(context);
				String[] JobUnit = mJobUnit.toArray(new String[0]);
				mPopJobUnit.setData(JobUnit);
				mPopJobUnit.setOnItemClickListener(clickJobUnits);
			}
			mPopJobUnit.show(llRoot);
		}
	};
	
	View.OnClickListener clickJobType = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			hideInput();
			// The lists and popup are rebuilt on every tap because the source map depends on the
			// current property tab.
			mJobType = new ArrayList<String>();
			mJobTypeKey = new ArrayList<String>();
			// If jobProperty matches none of the four codes, mTaskType keeps the map from the
			// previous tap.
			if("JZ".equals(jobProperty))
			{
				mTaskType = CallEntry.getInstance().mTaskTypeJz;
			}else if("QZ".equals(jobProperty))
			{
				mTaskType = CallEntry.getInstance().mTaskTypeQz;
			}else if("SX".equals(jobProperty))
			{
				mTaskType = CallEntry.getInstance().mTaskTypeSx;
			}else if("RWZB".equals(jobProperty))
			{
				mTaskType = CallEntry.getInstance().mTaskTypeRwzb;
			}
			// Keys and names are appended in the same iteration, so the two lists stay aligned by
			// index in the map's iteration order.
			for(Map.Entry<String, String> entry : mTaskType.entrySet()){   
			{
				try
				{
					System.out.println("entry.getKey():"+entry.getKey()+entry.getValue());
					mJobTypeKey.add(entry.getKey());
					mJobType.add(entry.getValue());
				} catch (Exception e)
				{
					System.out.println("e:"+e);
				}
			}   
			}  
			mPopJobType = new PopRadio(context);
			String[] JobType = mJobType.toArray(new String[0]);
			mPopJobType.setData(JobType);
			mPopJobType.setOnItemClickListener(clickJobTypes);
			mPopJobType.show(llRoot);
		}
	};
	
	private OnItemClickListener clickJobTypes = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mPopJobType.dismiss();
			// The position indexes the key list built alongside the shown names, so tapping the
			// third name stores the third key as jobtype.
			jobtype=mJobTypeKey.get(position);
			iiJobType.setValue(mJobType.get(position));
			
		}
	};
	
	View.OnClickListener clickPayMethod = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			hideInput();
			// Built once and reused, like the unit popup.
			if (mPopPayMethod == null)
			{
				mPopPayMethod = new PopRadio(context);
				String[] PayMethod = mPayMethod.toArray(new String[0]);
				mPopPayMethod.setData(PayMethod);
				mPopPayMethod.setOnItemClickListener(clickPayMethods);
			}
			mPopPayMethod.show(llRoot);
		}
	};

	private OnItemClickListener clickPayMethods = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mPopPayMethod.dismiss();
			// Builds the settlement code from the list position, for example position 0 gives
			// "00001" and position 9 gives "000010". Until a choice is made, jobsettle keeps the
			// job's saved code.
			jobsettle = "0000" + (position + 1);
			iiJobPayMethod.setValue(mPayMethod.get(position));
		}
	};
	
	View.OnClickListener clickJobArea = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			hideInput();
			// A new wheel popup is made on each tap, which re-runs initProvinceDatas and the wheel
			// setup in the constructor every time.
			menuWindow = new SelectPicPopupWindow(UpdateJobActivity.this);
			menuWindow.showAtLocation(iiJobArea,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
		}
	};
	
	private View.OnClickListener clickDate = new View.OnClickListener()
	{
		public void onClick(final View v)
		{
			if(mDatePickerDialog==null){
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			// The tapped view's text seeds the dialog, so it opens on the date already shown in
			// that field.
			String sDate = ((TextView)v).getText().toString().trim();
			if(sDate!=null){
				mDatePickerDialog.setDateToEt(sDate);
			}
			// Stops a second show while the dialog is already open.
			if(!mDatePickerDialog.isShowing()){
				mDatePickerDialog.show(v);
			}
			
		}
	};
	
	private View.OnClickListener clickStartTime = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			hideInput();
			// Opens a 24-hour picker seeded from startHour and startMinute; Integer.valueOf
			// accepts both 09 and 9.
			TimePickerDialog time = new TimePickerDialog(context,new TimePickerDialog.OnTimeSetListener()
			{
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute)
				{
					startHour 		= String.valueOf(hourOfDay);
					// Single-digit minutes are padded, so 5 becomes 05, while the hour is kept as
					// given, so 9 and 5 show as 9:05.
					if (String.valueOf(minute).length() == 1)
					{
						startMinute		= "0" + String.valueOf(minute);	
					}else
					{
						startMinute		= String.valueOf(minute);
					}
					
					
					tvStartTime.setText(startHour+":"+startMinute);
				}
			},Integer.valueOf(startHour),Integer.valueOf(startMinute),true);
			time.show();

		}
	};
	
	private OnItemClickListener clickStartTimes = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mPopStartTime.dismiss();
			tvStartTime.setText(mTime[position]);
		}
	};
	
	private View.OnClickListener clickEndTime = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			hideInput();
			// Same as the start picker, but it reads and writes endHour and endMinute.
			TimePickerDialog time = new TimePickerDialog(context,new TimePickerDialog.OnTimeSetListener()
			{
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute)
				{
					endHour 		= String.valueOf(hourOfDay);
					if (String.valueOf(minute).length() == 1)
					{
						endMinute		= "0" + String.valueOf(minute);	
					}else
					{
						endMinute		= String.valueOf(minute);
					}

					tvEndTime.setText(endHour+":"+endMinute);
				}
			},Integer.valueOf(endHour),Integer.valueOf(endMinute),true); 
			time.show();
			
		}
	};
	
	private OnItemClickListener clickEndTimes = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mPopEndTime.dismiss();
			tvEndTime.setText(mTime[position]);
		}
	};
	
	private OnItemClickListener clickJobUnits = new OnItemClickListener()
	{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mPopJobUnit.dismiss();
				iiUnit.setValue(mJobUnit.get(position));
				
			}
	};	
	
	/**
	 * Area popup with province, city and district wheels. The activity itself listens to wheel
	 * changes and to the confirm button.
	 */
	class SelectPicPopupWindow extends PopupWindow 
	{
        public SelectPicPopupWindow(Activity context)
        {
            super(context);
           LayoutInflater inflater = context.getLayoutInflater();
            // mMenuView is the popup's root, and the wheel and button fields are looked up inside
            // it, so they point at this popup's views.
            mMenuView = inflater.inflate(R.layout.area_popwindow, null);
            //获取控件
            mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
    		mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
    		mViewDistrict = (WheelView) mMenuView.findViewById(R.id.id_district);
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
            
           	//监听滚动变化
			mViewProvince.addChangingListener(UpdateJobActivity.this);
			// The wheel fields are replaced by each new popup, so the identity checks in onChanged
			// match only the wheels of the most recent popup.
			mViewCity.addChangingListener(UpdateJobActivity.this);
			mViewDistrict.addChangingListener(UpdateJobActivity.this);
			//添加点击事件
			mBtnConfirm.setOnClickListener(UpdateJobActivity.this);
			//初始化省份
			initProvinceDatas();
			// Only the province wheel gets its adapter here. updateCities and updateAreas, the
			// same calls onChanged makes when a wheel turns, then run once before the popup is
			// shown.
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(UpdateJobActivity.this, mProvinceDatas));	
			//设置可见条目数量
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			
			updateCities();
			updateAreas();
        }
	}
	  //弹出框功能实现
	public SelectPicPopupWindow menuWindow;
    /**
     * Root view of the latest area popup.
     */
    public View mMenuView;

	/**
	 * Returns true for text that is not a number, so such input fails the reward check like a
	 * too-small amount. For example, 50 against a floor of 80.0 gives true, and 80 gives false.
	 */
	private boolean isBelowAmount(String value, double floor)
	{
		try
		{
			return Double.parseDouble(value) < floor;
		} catch (NumberFormatException e)
		{
			return true;
		}
	}
    
   /**
	 * 信息验证
	 * 
	 */
	private boolean checkInput()
	{
		// Starts false. The checks run in turn, and only the first failing field shows its message
		// and leaves the result false, so one message appears per tap.
		boolean result = false;
		String jobname = iiJobName.getValue();
		if (TextUtils.isEmpty(jobname))
		{
			
			showToast(R.string.err_jobname);
			
		} else
		{
			String jobtypes = iiJobType.getValue();
			if (TextUtils.isEmpty(jobtypes))
			{
				showToast(R.string.err_jobtype);
				
			} else
			{
				
				String jobnum = iiJobPersonNum.getValue();
				if (TextUtils.isEmpty(jobnum))
				{
					showToast(R.string.err_jobnum);
					
				} else
				{
					String jobsettles = iiJobPayMethod.getValue();
					if (TextUtils.isEmpty(jobsettles))
					{
						showToast(R.string.err_jobsettle);
						
					} else
					{
						String jobmoney = iiJobMoney.getValue();
						if (TextUtils.isEmpty(jobmoney))
						{
							showToast(R.string.err_jobmoney);
							
						} else
						{
							String jobunit = iiUnit.getValue();
							if (TextUtils.isEmpty(jobunit))
							{
								showToast(R.string.err_jobunit);
								
							}else
							{
								String jobarea = iiJobArea.getValue();
								if (TextUtils.isEmpty(jobarea))
								{
									showToast(R.string.err_jobarea);
									
								} else
								{
									String jobaddr = iiJobAddr.getValue();
									if (TextUtils.isEmpty(jobaddr))
									{
										showToast(R.string.err_jobaddr);
										
									} else
									{
										String jobdetail = iiJobDetail.getValue();
										if (TextUtils.isEmpty(jobdetail))
										{
											showToast(R.string.err_jobdetail);
											
										} else
										{
											String xsmoney = iiXsMoney.getValue();
											// The reward must be present and not below miniamount,
											// the job's saved reward, so it can only stay the same
											// or rise.
											if(TextUtils.isEmpty(xsmoney) || isBelowAmount(xsmoney, miniamount)){
												showToast("请输入不低于"+miniamount+ "元的悬赏金额，悬赏金只能修改为比原悬赏金高");
												result = false;
											}else
											{
												mStartDate=tvStart.getText().toString();
												mEndDate=tvEnd.getText().toString();
												mCloseDate=tvWorkEnd.getText().toString();
												
												//String 转日期格式做比较
												try {
													// Dates are compared at midnight: a start after the
													// end is rejected, and equal dates pass. A parse
													// failure is only printed and does not block
													// submission.
													DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
													Date dt11 = df.parse(mStartDate+" 00:00:00");
													Date dt12 = df.parse(mEndDate+" 00:00:00");
													Date dt3 = df.parse(mCloseDate+" 00:00:00");
													if (dt11.getTime() > dt12.getTime()) {
														showToast(R.string.err_jobdates);
														return false;
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												// Both times are compared on one fixed day. An end
												// earlier than the start, such as 18:00 to 09:00, is
												// rejected, and equal times pass.
												mStartTime=startHour+":"+startMinute;
												mEndTime=endHour+":"+endMinute;
												//String 转日期格式做比较
												try {
													DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
													Date dt1 = df.parse("2015-01-01 "+mStartTime+":00");
													Date dt2 = df.parse("2015-01-01 "+mEndTime+":00");
													if (dt1.getTime() > dt2.getTime()) {
														showToast(R.string.err_jobtime);
														return false;
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												// Fields are copied only after every check passes.
												// taskId comes from the loaded job, so the request
												// targets that job.
												jobInfo.taskProperty=jobProperty;
												jobInfo.taskId=mJobInfo.taskId;
												jobInfo.taskName=jobname;
												jobInfo.taskType=jobtype;
												jobInfo.compInfoId=accountModule.getCompInfoId();
												jobInfo.recruitment=jobnum;
												jobInfo.settlementPeriod=jobsettle;
												jobInfo.money=jobmoney;
												jobInfo.areaInfoId=areainfoid;
												jobInfo.workPlace=jobaddr;
												jobInfo.taskDesc=jobdetail;
												jobInfo.startDate=mStartDate;
												jobInfo.endDate=mEndDate;
												jobInfo.closeDate=mCloseDate;
												jobInfo.startTime="2015-01-01 "+mStartTime+":00";
												jobInfo.endTime="2015-01-01 "+mEndTime+":00";
												jobInfo.unit=jobunit;
												jobInfo.xsmoney=xsmoney;
												// This later assignment replaces the areaInfoId set
												// from areainfoid above, so the area code sent is
												// mCurrentZipCode.
												jobInfo.areaInfoId = mCurrentZipCode;
												jobInfo.province	= mCurrentProviceName;
												jobInfo.city			= mCurrentCityName;
												jobInfo.area			= mCurrentDistrictName;
												result = true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Sends jobInfo in the background through HttpRequest.updateJobs with the receive field, and
	 * handles the received JSON in processReceivedData.
	 */
	private class SyncTaskUpdateJob extends DinoSyncTask
	{
		public SyncTaskUpdateJob(Context context, int msgid, MyProgressDialog dialog)
		{
			super(context, msgid, dialog);
		}

		protected Integer doInBackground()
		{
			return new HttpRequest().updateJobs(jobInfo, receive);
		}

		protected void processReceivedData(JSONObject receivedData) throws Exception
		{
			showToast(R.string.updatetask_finish);
			// finish is delayed 1000 ms so the success toast shows before the screen closes.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
						finish();
						
					}
			}, 1000);
		}
	}
	
	
	//显示信息
	private void showSelectedResult() 
	{
		// Closes the area popup and shows the names the wheels last set.
		menuWindow.dismiss();
		
		iiJobArea.setValue(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) 
	{
		// Province and city changes run the matching update call. A district change takes its name
		// from the current city's list at newValue, so newValue 2 takes the third district, then
		// looks up the zip code by that name.
		if (wheel == mViewProvince) 
		{
			updateCities();
		} 
		else if (wheel == mViewCity)
		{
			updateAreas();
		} 
		else if (wheel == mViewDistrict) 
		{
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			// Only the area popup's confirm button is routed here; other ids are ignored.
			case R.id.btn_confirm: 
				showSelectedResult();
				break;

			default:
				break;
		}
	}
	

}
