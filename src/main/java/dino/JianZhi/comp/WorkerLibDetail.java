/*
 * Shows one worker's resume fetched from the server and lets the user step to the next worker or
 * go on to a follow-up screen. The intent supplies the worker's userinfoid, their position as a
 * numeric string and the libtype, and position indexes the worker list taken from AccountManager's
 * getmWorkerInfos. Each resume load, at start and on each next press, runs
 * SyncTaskSelectEmployUser, which blanks and refills the text views from the JSON reply.
 * clickNext1 picks the follow-up screen from libtype and the current worker's state.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.CircularImage;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkerLibDetail extends BaseActivity {

	public AccountManager accountModule;

	/**
	 * Category taken from the intent; in clickNext1 only "00001" and "00002" lead to another
	 * screen.
	 */
	private String libtype;
	/**
	 * Index of the shown worker in mWorkerInfos, kept in step with userinfoid by clickNext.
	 */
	private int position;
	private CircularImage tvlogo;
	private TextView iiWorkerPhone, iiWorkerName, iiWorkerSchool, iiWorkerSex,
	iiWorkerAge, iiWorkerArea, iiWorkerHeight, iiWorkerJobType1,
	iiWorkerJobType2, iiWorkerJobType3, iiWorkerDetail,
	iiWorkerState,iiWorkerTask,
	iiWorkerEducation, iiWorkerTechnical, iiWorkerJobState,
	iiWorkerGraduationTime, iiWorkerWage, iiWorkerScore;
	/**
	 * Rebuilt from each resume reply and holding the raw codes from the JSON rather than the
	 * display names.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	private String userinfoid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerlibdetail);
		initView();
	}

	private void initView() {
		initTitle(R.string.worker_searchdetail);

		userinfoid=this.getIntent().getStringExtra("userinfoid");

		// The intent must carry position as a decimal string, since Integer.valueOf throws on a
		// missing or non-numeric value and nothing here catches it.
		position=Integer.valueOf(this.getIntent().getStringExtra("position"));
		
		libtype=this.getIntent().getStringExtra("libtype");
		
		accountModule = AccountManager.getInstance(context);

		// The list comes from the shared AccountManager instance, not the intent, so position is
		// only meaningful against the list stored there.
		mWorkerInfos = accountModule.getmWorkerInfos();
		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvNext1, clickNext1);
		
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerJobType1 = (TextView) findViewById(R.id.iiWorkerJobType1);
		iiWorkerJobType2 = (TextView) findViewById(R.id.iiWorkerJobType2);
		iiWorkerJobType3 = (TextView) findViewById(R.id.iiWorkerJobType3);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);
		iiWorkerState=(TextView) findViewById(R.id.iiWorkerState);
		iiWorkerTask=(TextView) findViewById(R.id.iiWorkerTask);
		iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
		iiWorkerTechnical = (TextView) findViewById(R.id.iiWorkerTechnical);
		iiWorkerJobState = (TextView) findViewById(R.id.iiWorkerJobState);
		iiWorkerGraduationTime = (TextView) findViewById(R.id.iiWorkerGraduationTime);
		iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
		iiWorkerScore = (TextView) findViewById(R.id.iiWorkerScore);

		tvlogo = (CircularImage)findViewById(R.id.tvlogo);

		accountModule = AccountManager.getInstance(this);

		// First resume load, for the worker named by the intent's userinfoid.
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Example with three workers: at position 1 the check 3 <= 2 fails, so the screen
			// moves to position 2 and loads that resume; at position 2 the check 3 <= 3 holds and
			// only the toast is shown.
			if (mWorkerInfos.size()<=position+1)
				showToast("已经是最后一条了！");
			else
			{
				
				// userinfoid is taken from the next entry together with the position bump, so both
				// name the same worker when the task runs.
				userinfoid = mWorkerInfos.get(position+1).userInfoId;
				position=position+1;
				new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
						progressDialog).excute();
			}
		}
	};

	private View.OnClickListener clickNext1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// For "00001", a worker whose state is "10A" goes to WorkerPayActivity and any other
			// state goes to WorkerNoticeActivity; "00002" always goes to WorkerNoticeActivity, and
			// any other libtype, including null, does nothing.
			if ("00001".equals(libtype))
			{
				if (mWorkerInfos.get(position).state.equals("10A"))
				{
					Intent intent = new Intent();
					intent.setClass(WorkerLibDetail.this, WorkerPayActivity.class);
					intent.putExtra("userinfoid",userinfoid);
					// position is sent on as a string, the same form this activity reads from its
					// own intent.
					intent.putExtra("position",String.valueOf(position));
					intent.putExtra("libtype",libtype);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(WorkerLibDetail.this, WorkerNoticeActivity.class);
					intent.putExtra("userinfoid",userinfoid);
					intent.putExtra("position",String.valueOf(position));
					intent.putExtra("libtype",libtype);
					startActivity(intent);
				}
			}
			else if ("00002".equals(libtype))
			{
				Intent intent = new Intent();
				intent.setClass(WorkerLibDetail.this, WorkerNoticeActivity.class);
				intent.putExtra("userinfoid",userinfoid);
				intent.putExtra("position",String.valueOf(position));
				intent.putExtra("libtype",libtype);
				startActivity(intent);
			}

		}

	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			// Fetches the resume for the current userinfoid, which clickNext may have changed
			// since the last load.
			int res = request.getresume(userinfoid, receive);
			return res;
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try{
				// The image is replaced only when the reply has resumephoto, so a reply without it
				// keeps the previous image.
				if (receivedData.has("resumephoto"))
				{
					tvlogo.setImageDrawable(stringtoDrawable(receivedData.get("resumephoto").toString()));
				}

				iiWorkerPhone.setText("联系方式："+accountModule.getAccount().toString());
				// Each text view is blanked before filling, so a key missing from this reply does
				// not leave the previous worker's value on screen.
				mWorkerInfo = new WorkerInfo();
				iiWorkerName.setText("");
				iiWorkerSchool.setText("");
				iiWorkerSex.setText("");
				iiWorkerAge.setText("");
				iiWorkerHeight.setText("");
				iiWorkerDetail.setText("");
				iiWorkerEducation.setText("");
				iiWorkerGraduationTime.setText("");
				iiWorkerJobState.setText("");
				iiWorkerArea.setText("");
				iiWorkerWage.setText("");
				iiWorkerScore.setText("");
				if (receivedData.has("resumename")) {
					iiWorkerName.setText(receivedData.get("resumename").toString());//姓名
					mWorkerInfo.workerName = receivedData.get("resumename").toString();
				}
				if (receivedData.has("school")) {
					iiWorkerSchool.setText("学校："+receivedData.get("school").toString());//学校
					mWorkerInfo.workerSchool = receivedData.get("school").toString();
				}
				
				if (receivedData.has("resumesex")) {
					String sexCode = receivedData.get("resumesex").toString();
					String[] sexNames = BankAndCardManager.getmNormalWorkerSex();
					String sexName = "";
					// characters 3-4 of the code hold the 1-based position ("00001" 男, as WorkerSearchActivity sends it); a leading zero is skipped
					if ("0".equals(sexCode.substring(3, 4)))
						sexName = sexNames[Integer.valueOf(sexCode.substring(4, 5)) - 1];
					else
						sexName = sexNames[Integer.valueOf(sexCode.substring(3, 5)) - 1];

					iiWorkerSex.setText("性别："+sexName);//性别
					mWorkerInfo.workerSex = receivedData.get("resumesex").toString();
				}
				
				if (receivedData.has("resumebirth")) {
					iiWorkerAge.setText("出生年月："+receivedData.get("resumebirth"));//出生年月
					mWorkerInfo.workerAge = receivedData.get("resumebirth").toString();
				}
				if (receivedData.has("height")) {					
					iiWorkerHeight.setText("身高："+receivedData.get("height"));//身高
					mWorkerInfo.workerHeight = receivedData.get("height").toString();
				}
				if (receivedData.has("personalprofile")) {					
					iiWorkerDetail.setText(receivedData.get("personalprofile").toString());//求职个人特长跳页
					mWorkerInfo.workerDetail = receivedData.get("personalprofile").toString();
				}
				
				if (receivedData.has("resumeeducation")) {
					String educationCode = receivedData.get("resumeeducation").toString();
					ArrayList<String> educationNames = CallEntry.getInstance().mEducation;
					String educationName = "";
					// Education uses the same two-digit, 1-based code as resumesex, looked up in
					// CallEntry's mEducation list; for example, "00003" reads only character 4 and
					// gives index 2, while "00012" reads characters 3 to 4 and gives index 11.
					if ("0".equals(educationCode.substring(3, 4)))
						educationName = educationNames.get(Integer.valueOf(educationCode.substring(4, 5)) - 1);
					else
						educationName = educationNames.get(Integer.valueOf(educationCode.substring(3, 5)) - 1);
					
					iiWorkerEducation.setText("学历："+educationName);//学历
					mWorkerInfo.workerEducation = receivedData.get("resumeeducation").toString();
				}
				if (receivedData.has("graduatetime")) {
					
					iiWorkerGraduationTime.setText("毕业时间："+receivedData.get("graduatetime"));//毕业时间
					mWorkerInfo.workerGraduationTime = receivedData.get("graduatetime").toString();
				}
				if (receivedData.has("jobstate")) {
					String jobStateCode = receivedData.get("jobstate").toString();
					ArrayList<String> jobStateNames = CallEntry.getInstance().mJobState;
					String jobStateName = "";
					// jobstate is decoded the same way against mJobState; a code shorter than five
					// characters, or a number past the end of the list, throws and lands in the
					// catch below.
					if ("0".equals(jobStateCode.substring(3, 4)))
						jobStateName = jobStateNames.get(Integer.valueOf(jobStateCode.substring(4, 5)) - 1);
					else
						jobStateName = jobStateNames.get(Integer.valueOf(jobStateCode.substring(3, 5)) - 1);
					
					iiWorkerJobState.setText("任职状态："+jobStateName);//任职情况
					mWorkerInfo.workerJobState = receivedData.get("jobstate").toString();
				}
				if (receivedData.has("resumeaddr")) {
					
					iiWorkerArea.setText("地区："+receivedData.get("resumeaddr").toString());//可接受区域
					mWorkerInfo.workerArea = receivedData.get("resumeaddr").toString();
				}
				if (receivedData.has("exceptsalary")) {					
					iiWorkerWage.setText("薪资期望："+receivedData.get("exceptsalary")+"元");//薪资期望值
					mWorkerInfo.workerWage = receivedData.get("exceptsalary").toString();
				}

				if (receivedData.has("abilityvalue")) {					
					iiWorkerScore.setText("能力分值："+receivedData.get("abilityvalue")+"");//能力分值
					mWorkerInfo.workerScore = receivedData.get("abilityvalue").toString();
				}
			}catch(Exception e)
	     	{
	     		// Any exception stops filling at the field that failed, shows a parse-error toast
	     		// and leaves the fields set so far on screen.
	     		showToast("简历数据解析失败！");
	     	}
		}

	}

}
