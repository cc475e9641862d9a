/*
 * Shows the signed-in user's resume and hands it on to UserUpdateDetail for editing. Each time the
 * screen resumes, a DinoSyncTask calls HttpRequest.getresume in the background. Its
 * processReceivedData then writes every field found in the JSON reply into the text views and into
 * mWorkerInfo. Several fields arrive as coded strings whose last two characters are turned into a
 * 1-based index into a lookup list. clickNext adds the photo value and forwards mWorkerInfo, so
 * the views must be bound in initView before any reply is processed.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserDetail extends BaseActivity {
	private TextView iiWorkerPhone;
	private TextView iiWorkerName;
	private TextView iiWorkerSchool;
	private TextView iiWorkerSex;		
	private TextView iiWorkerAge;
	private TextView iiWorkerHeight;		
	private TextView iiWorkerDetail;		
	private TextView iiWorkerState;
	private TextView iiWorkerTask;	
	private TextView iiWorkerEducation;	
	private TextView iiWorkerTechnical;
	private TextView iiWorkerJobState;	
	private TextView iiWorkerWage;	
	private TextView iiWorkerArea;
	private TextView iiWorkerScore;	
	public AccountManager accountModule;
	/**
	 * Holds the resume photo value from the last reply; it is copied into mWorkerInfo only when
	 * clickNext runs.
	 */
	private String resumePhoto;

	/**
	 * Collects the values read from the reply. Fields missing from the reply keep whatever a new
	 * WorkerInfo starts with, and this object is what gets sent to the editing screen.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	/**
	 * Read once when the activity object is created, so a later change to the CallEntry value is
	 * not seen until the activity is recreated.
	 */
	String truename = CallEntry.getInstance().truename;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_detail);
		initView();
	}

	private void initView() {
		initTitle(R.string.worker_detail);
	 // Registers clickNext through initServiceClick; that listener forwards the collected data to
	 // UserUpdateDetail.
	 initServiceClick(clickNext);
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);
		iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
		iiWorkerTask = (TextView) findViewById(R.id.iiWorkerTask);

		iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
		iiWorkerTechnical = (TextView) findViewById(R.id.iiWorkerTechnical);
		iiWorkerJobState = (TextView) findViewById(R.id.iiWorkerJobState);
		iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
		iiWorkerScore = (TextView) findViewById(R.id.iiWorkerScore);
		accountModule = AccountManager.getInstance(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the resume every time the activity comes
		// to the foreground, including the first time it is shown.
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}
	private class SyncTaskSelectEmployUser extends DinoSyncTask {
		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The integer result goes back to DinoSyncTask, which then passes the received JSON to
			// processReceivedData.
			return new HttpRequest().getresume(accountModule.getUserInfoId(),
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				if (receivedData.has("resumephoto")) {
					resumePhoto = receivedData.get("resumephoto").toString();
					Log.d("abababcde", "resumephoto--" +resumePhoto);
					Log.d("string", "---------------" + resumePhoto);
				}			
				
				// The phone line comes from the local account, not from the reply.
				iiWorkerPhone.setText(accountModule.getAccount().toString());
				// A real name held in CallEntry wins. Only when it is null, empty or the literal
				// "未实名" marker is the name taken from resumename, and only then is workerName set.
				if(truename == null||"未实名".equals(truename)||"".equals(truename)){
					if (receivedData.has("resumename")) {
						iiWorkerName.setText(receivedData.get("resumename").toString());
						mWorkerInfo.workerName = receivedData.get("resumename").toString();
					}
				} else {
					iiWorkerName.setText(truename);
				}
				if (receivedData.has("school")) {
					iiWorkerSchool.setText(receivedData.get("school").toString());
					mWorkerInfo.workerSchool = receivedData.get("school").toString();
				}
				// The sex code is decoded inside its own try. A malformed code then only leaves
				// the sex view untouched and skips workerSex, instead of aborting the remaining
				// fields.
				try{
				if (receivedData.has("resumesex")) {
					String x=receivedData.get("resumesex").toString();
					String[] sex=BankAndCardManager.getmNormalWorkerSex();
					
					String y;	
					// The characters at indexes 3 and 4 form a 1-based position. If index 3 is
					// "0", only the digit at index 4 is used, so "xxx03" selects sex[2]; otherwise
					// both digits are read, so "xxx12" selects sex[11].
					if("0".equals(x.substring(3,4))){
						int a=Integer.valueOf(x.substring(4,5));
						y=sex[a-1];
					} else {
						int b=Integer.valueOf(x.substring(3,5));
						y=sex[b-1];
					}
					iiWorkerSex.setText(y);
					
					
					mWorkerInfo.workerSex = receivedData.get("resumesex").toString();
				}
				} catch(Exception e){}
				if (receivedData.has("resumebirth")) {					
					iiWorkerAge.setText(receivedData.get("resumebirth")+"");
					mWorkerInfo.workerAge = receivedData.get("resumebirth").toString();
					}
				if (receivedData.has("height")) {
					iiWorkerHeight.setText(receivedData.get("height") +"cm");
					mWorkerInfo.workerHeight = receivedData.get("height").toString();
					}
				if (receivedData.has("personalprofile")) {
					iiWorkerDetail.setText(receivedData.get("personalprofile")
							.toString());
					mWorkerInfo.workerDetail = receivedData.get(
							"personalprofile").toString();
				}				
			
				
				// Education uses the same decoding against CallEntry's mEducation list but has no
				// inner try. A bad or short code jumps to the outer catch, leaving job state,
				// area, wage and score unfilled.
				if (receivedData.has("resumeeducation")) {
					String resumeeducation=receivedData.get("resumeeducation").toString();
					ArrayList<String> mEducation=CallEntry.getInstance().mEducation;

					
					String y;	
					if("0".equals(resumeeducation.substring(3,4))){
						int a=Integer.valueOf(resumeeducation.substring(4,5));
						y=mEducation.get(a-1);
					} else {
						int b=Integer.valueOf(resumeeducation.substring(3,5));
						y=mEducation.get(b-1);
					}
					iiWorkerEducation.setText(y);
					
					mWorkerInfo.workerEducation = receivedData.get(
							"resumeeducation").toString();
				}
				if (receivedData.has("jobstate")) {
					String jobstate=receivedData.get("jobstate").toString();
					ArrayList<String> mJobState=CallEntry.getInstance().mJobState;
					
					String y;	
					if("0".equals(jobstate.substring(3,4))){
						int a=Integer.valueOf(jobstate.substring(4,5));
						y=mJobState.get(a-1);
					} else {
						int b=Integer.valueOf(jobstate.substring(3,5));
						y= mJobState.get(b-1);
					}
					iiWorkerJobState.setText(y);
					
					
					mWorkerInfo.workerJobState = receivedData.get("jobstate")
							.toString();
				}
				// The address is stored for the editing screen but not shown; the area view shows
				// province, city and area joined below.
				if (receivedData.has("resumeaddr")) {
					mWorkerInfo.workerArea = receivedData.get("resumeaddr").toString();
				}

				// 省市区
				try {
					if (receivedData.has("province")) {
						mWorkerInfo.province = receivedData.get("province").toString();
						
					}
					if (receivedData.has("city")) {
						mWorkerInfo.city = receivedData.get("city").toString();
					}
					if (receivedData.has("area")) {
						mWorkerInfo.area = receivedData.get("area").toString();
					}
					
					// The parts are joined with no separator, so province P, city C and area A
					// display as "PCA".
					iiWorkerArea.setText(mWorkerInfo.province
							+ mWorkerInfo.city + mWorkerInfo.area);
				} catch (Exception e) {
					System.out.println("e:" + e);
				}
				if (receivedData.has("exceptsalary")) {
					// Salary gets the yuan suffix and height gets "cm" only on screen; the stored
					// values are the raw strings.
					iiWorkerWage
							.setText(receivedData.get("exceptsalary") + "元");
					mWorkerInfo.workerWage = receivedData.get("exceptsalary")
							.toString();
				}
				if (receivedData.has("abilityvalue")) {

					iiWorkerScore.setText(receivedData.get("abilityvalue")
							+ "");
					mWorkerInfo.workerScore = receivedData
							.get("abilityvalue").toString();
				}
			} catch (Exception e) {
				System.out.println("e:" + e);
			}

		}

	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		public void onClick(View v) {
			// The WorkerInfo is sent as it stands at tap time, so a tap before the first reply
			// forwards only its initial state.
			mWorkerInfo.resumePhoto = resumePhoto;
			switchToTargetWithData(UserUpdateDetail.class, mWorkerInfo);
		}
	};


}
