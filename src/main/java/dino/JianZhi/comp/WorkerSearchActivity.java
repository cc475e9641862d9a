/*
 * Collects worker-search filters: sex, school, industry, job state, graduation dates, wage range
 * and score range. It checks the score range, copies the filters into one WorkerInfo and opens
 * WorkerSearchManage with it. Each pop-up list is built on its first tap and then reused. Its item
 * listener turns the chosen index into a five-digit code string held in a field, and checkInput
 * reads that field only when submit is tapped. The library type from the intent is written onto
 * the current login in onCreate, before any search is made.
 */
package dino.JianZhi.comp;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyDatePickerDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.JianZhi.R;

import java.util.ArrayList;

/**
 * 公司库搜索
 */
public class WorkerSearchActivity extends BaseActivity {
	private LinearLayout llRoot;
	private TextView iiWorkerGraduateStart, iiWorkerGraduateEnd;
	private Item_input iiWorkerSchool, iiWorkerSex, iiWorkerJobType1,
			iiWorkerJobState;
	private EditText iiWorkerWageStart, iiWorkerWageEnd, iiWorkerScoreStart,
			iiWorkerScoreEnd;
	/**
	 * Labels for the sex pop-up; the label at index i is shown and the code "0000"+(i+1) is
	 * stored.
	 */
	private String[] mWorkerSex;
	private PopRadio mPopWorkerSex, mPopJobType1, mPopJobState;
	/**
	 * Codes picked in the pop-ups stay null until the user picks something, and checkInput leaves
	 * a null code out of the filters.
	 */
	private String workerSex, jobtype1, jobState, libtype;
	private MyDatePickerDialog mDatePickerDialog;
	/**
	 * The same instance is filled on every submit and handed to WorkerSearchManage; a field
	 * changes only when checkInput assigns it.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private ArrayList<String> mJobType1 = new ArrayList<String>();
	private ArrayList<String> mJobState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workersearch);
		getIntent().getStringExtra("title"); // 获取intent传入的title值
		initTitle("一元求才"); // 设置标题

		libtype=getIntent().getStringExtra("libtype");
		
		accountModule = AccountManager.getInstance(context);// 获取账户管理
		// The library type goes onto the current login in AccountManager rather than into
		// mWorkerInfo.
		accountModule.getCurrentLogin().sLibType = libtype; // 设置库类型
		
		getLinearLayout(R.id.llInput1);
		llRoot = getLinearLayout(R.id.llRoot);

		iiWorkerSex = (Item_input) findViewById(R.id.iiWorkerSex);
		iiWorkerSex.setName(R.string.worker_sex, R.string.hint_worker_sex);
		iiWorkerSex
				.invokeFunction(R.drawable.icon_drop_down, clickWorkerSex);
		iiWorkerSex.setEditable(false); // 不可编辑
        // Passed to the pop-up through setData on the first tap only.
        mWorkerSex=BankAndCardManager.getmNormalWorkerSex();
		
		iiWorkerSchool = (Item_input) findViewById(R.id.iiWorkerSchool);
		iiWorkerSchool.setName(R.string.worker_school, R.string.hint_worker_school);
		
		iiWorkerJobType1 = (Item_input) findViewById(R.id.iiWorkerJobType1);
		iiWorkerJobType1.setName(R.string.worker_jobtype,
				R.string.hint_worker_jobtype);
		iiWorkerJobType1.invokeFunction(R.drawable.icon_drop_down,
				clickJobType1);
		iiWorkerJobType1.setEditable(false);

		iiWorkerJobState = (Item_input) findViewById(R.id.iiWorkerJobState);
		iiWorkerJobState.setName(R.string.worker_jobstate,
				R.string.hint_worker_jobstate);
		iiWorkerJobState.invokeFunction(R.drawable.icon_drop_down,
				clickJobState);
		iiWorkerJobState.setEditable(false);
		// Shared list from CallEntry, copied to an array when the job-state pop-up is first built;
		// entries added after that are not shown.
		mJobState = CallEntry.getInstance().mJobState;

		iiWorkerGraduateStart = getTextView(R.id.iiWorkerGraduateStart, clickDate);
		iiWorkerGraduateEnd = getTextView(R.id.iiWorkerGraduateEnd, clickDate);

		iiWorkerWageStart = (EditText) findViewById(R.id.iiWorkerWageStart);
		iiWorkerWageEnd = (EditText) findViewById(R.id.iiWorkerWageEnd);
		// The phone keypad makes digit entry easy but still allows symbols such as + or #, so
		// checkInput parses the score fields before using them.
		iiWorkerWageStart.setInputType(InputType.TYPE_CLASS_PHONE);
		iiWorkerWageEnd.setInputType(InputType.TYPE_CLASS_PHONE);
		
		iiWorkerScoreStart = (EditText) findViewById(R.id.iiWorkerScoreStart);
		iiWorkerScoreEnd = (EditText) findViewById(R.id.iiWorkerScoreEnd);
		iiWorkerScoreStart.setInputType(InputType.TYPE_CLASS_PHONE);
		iiWorkerScoreEnd.setInputType(InputType.TYPE_CLASS_PHONE);

		getTextView(R.id.tvNext, clickNext);
	}
	/**
     * 提交查询
     */
    private View.OnClickListener clickNext = new View.OnClickListener() {

        @Override
        public void onClick (View v) {
            // checkInput both validates and fills mWorkerInfo; the network check runs only if
            // validation passes, and the next screen opens only if both pass.
            if (checkInput()) {
                if (setNetWorkOnDisconnect()) {
                    switchToTargetWithData(WorkerSearchManage.class,
                            mWorkerInfo);
                }
            }
        }
    };
	
	/**
	 * 选择性别
	 */
	View.OnClickListener clickWorkerSex = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			// The pop-up is built once with the data present at the first tap and reused on later
			// taps.
			if (mPopWorkerSex == null) {
				mPopWorkerSex = new PopRadio(context); // 获取Pop的上下文
				mPopWorkerSex.setData(mWorkerSex);
				mPopWorkerSex.setOnItemClickListener(clickWorkerSexs);
						
			}
			mPopWorkerSex.show(llRoot); // 显示
		}
	};
	
	/**
	 * 点击选中的性别
	 */
	private AdapterView.OnItemClickListener clickWorkerSexs = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopWorkerSex.dismiss();
			// Index 0 gives "00001", index 1 gives "00002".
			workerSex = "0000" + (position + 1) ;
			iiWorkerSex.setValue(mWorkerSex[position]);
		}
	};
	
	/**
	 * 选择行业类型和岗位类型
	 */
	View.OnClickListener clickJobType1 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			if (mPopJobType1 == null) {
				mPopJobType1 = new PopRadio(context); // 获取Pop的上下文
				String[] JobType1 = mJobType1.toArray(new String[0]);
				mPopJobType1.setData(JobType1);
				mPopJobType1.setOnItemClickListener(clickJobTypes1);
						
			}
			mPopJobType1.show(llRoot); // 显示
		}
	};
	
	/**
	 * 点击选中的行业
	 */
	private AdapterView.OnItemClickListener clickJobTypes1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopJobType1.dismiss();
			// The zero padding narrows for two-digit numbers: index 8 gives "00009" and index 9
			// gives "00010", so codes stay five characters up to index 98.
			if (position < 9) {
				jobtype1 = "0000" + (position + 1) ;
			} else {
				jobtype1 = "000" + (position + 1) ;
			}
			iiWorkerJobType1.setValue(mJobType1.get(position));
		}
	};
	
	/**
	 * 选择时间
	 */
	View.OnClickListener clickJobState = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideInput();
			if (mPopJobState == null) {
				mPopJobState = new PopRadio(context); // 获取Pop的上下文
				String[] JobState = mJobState.toArray(new String[0]);
				mPopJobState.setData(JobState);
				mPopJobState.setOnItemClickListener(clickJobStates);
						
			}
			mPopJobState.show(llRoot); // 显示
		}
	};
	
	/**
	 * 点击选中的时间
	 */
	private AdapterView.OnItemClickListener clickJobStates = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopJobState.dismiss();
			// Index 0 gives "00001", index 2 gives "00003".
			jobState = "0000" + (position + 1) ;
			iiWorkerJobState.setValue(mJobState.get(position));
		}
	};
	
	/**
	 * 时间的选择  将TextView替距EditText
	 */
	private View.OnClickListener clickDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One date dialog serves both graduation fields; it is created on the first tap of
			// either field.
			if (mDatePickerDialog == null) {
				mDatePickerDialog = new MyDatePickerDialog(context);
			}
			// The tapped TextView's current text goes to the dialog, and show receives the same
			// view, so the dialog works on whichever field was tapped.
			String sDate = ((TextView) v).getText().toString().trim();

			if (sDate != null) {
				mDatePickerDialog
						.setDateToEt(sDate);

			}
			// The isShowing check stops a second show call when the field is tapped again while
			// the dialog is open.
			if (!mDatePickerDialog.isShowing()) {
				mDatePickerDialog.show(v);
			}
		}
	};
	
	/**
	 * Accepts exactly what Integer.valueOf accepts: "7" and "-3" pass, while "1.5", "" and values
	 * beyond the int range fail.
	 */
	private boolean isInteger(String s) {
		try {
			Integer.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 检查用户输入
	 * 
	 * @return 是否合法？
	 */
	private boolean checkInput() {
		// Both score bounds must be present and integer, neither may exceed 10, and start must not
		// exceed end. For example 3 and 8 pass, "11" fails with err_score_info, and 8 with 3 fails
		// with err_score_msg. Only the upper limit of 10 is checked.
		String scorestart = iiWorkerScoreStart.getText().toString(); // 获取分数段起
		if (TextUtils.isEmpty(scorestart) || !isInteger(scorestart)) {
			showToast(R.string.err_score); // 输入不合法
			return false;
		} else if (Integer.valueOf(scorestart) > 10) {
			showToast(R.string.err_score_info);
			return false;
		} else {
		}
		String scoreend = iiWorkerScoreEnd.getText().toString(); // 获取分数段止
		if (TextUtils.isEmpty(scoreend) || !isInteger(scoreend)) {
			showToast(R.string.err_score); // 输入不合法
			return false;
		} else if (Integer.valueOf(scoreend) > 10) {
			showToast(R.string.err_score_info);
			return false;
		} else {
		}
		if (TextUtils.isEmpty(scoreend)) {
			showToast(R.string.err_score); // 输入不合法
			return false;
		} else if(Integer.valueOf(scorestart) > Integer.valueOf(scoreend)){
			showToast(R.string.err_score_msg);
			return false;
		}else{ 
			    // Filters are copied only on this path; any earlier return leaves mWorkerInfo as
			    // it was after the previous submit.
			    if (workerSex != null && workerSex != ""){
			    	mWorkerInfo.workerSex = workerSex; // 设置性别
			    }
			    if (iiWorkerSchool.getValue().toString() != null && iiWorkerSchool.getValue().toString() != ""){
			    	mWorkerInfo.workerSchool = iiWorkerSchool.getValue().toString(); // 设置学校
			    }
			    if (jobtype1 != null && jobtype1 != ""){
			    	mWorkerInfo.workerJobType1 = jobtype1; // 设置行业
			    }
			    if (jobState != null && jobState != ""){
			    	mWorkerInfo.workerJobState = jobState; // 设置时间
			    }
			    if (iiWorkerGraduateStart.getText().toString() != null && iiWorkerGraduateStart.getText().toString() != ""){
			    	mWorkerInfo.workerGraduateStart = iiWorkerGraduateStart.getText().toString(); // 设置时间
			    }
			    if (iiWorkerGraduateEnd.getText().toString() != null && iiWorkerGraduateEnd.getText().toString() != ""){
			    	mWorkerInfo.workerGraduateEnd = iiWorkerGraduateEnd.getText().toString(); // 设置时间
			    }
			    if (iiWorkerScoreStart.getText().toString() != null && iiWorkerScoreStart.getText().toString() != ""){
			    	mWorkerInfo.workerScoreStart = iiWorkerScoreStart.getText().toString(); // 设置分数段起
			    }
			    if (iiWorkerScoreEnd.getText().toString() != null && iiWorkerScoreEnd.getText().toString() != ""){
			    	mWorkerInfo.workerScoreEnd = iiWorkerScoreEnd.getText().toString(); // 设置分数段止
			    }
			    if (iiWorkerWageStart.getText().toString() != null && iiWorkerWageStart.getText().toString() != ""){
			    	mWorkerInfo.workerWageStart = iiWorkerWageStart.getText().toString(); // 设置薪酬起
			    }
			    if (iiWorkerWageEnd.getText().toString() != null && iiWorkerWageEnd.getText().toString() != ""){
			    	mWorkerInfo.workerWageEnd = iiWorkerWageEnd.getText().toString(); // 设置薪酬止
			    }				
			
			// Returning true lets clickNext go on to the network check and then to
			// WorkerSearchManage.
			return true;
		}
		
	}
	
}
