/*
 * Lets an employer rate a worker and submit the rating. onCreate parses the worker record from the
 * default intent extra and closes the screen if parsing fails. Otherwise initView fills the
 * profile views, wires the call and SMS buttons, and builds a row of tappable tags from the shared
 * mStudentDescribe map. The rating bar and the tag taps update the score and appraisecode fields.
 * The submit button runs SyncTaskcommitevaluate, which copies these fields and the worker's
 * userTaskId into a JobInfo, posts it with HttpRequest.commitevaluate, then shows a toast and
 * finishes one second later.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.MyRatingBarNew;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 雇主的待评价详情界面
 **/
public class WorkerWaitAppraiseDetail extends BaseActivity {

	private TextView iiWorkerName;
	private TextView iiWorkerSex;
	private TextView iiWorkerEducation;
	private TextView iiWorkerSchool;
	private TextView iiWorkerAge;
	private TextView iiWorkerHeight;
	private TextView iiWorkerPhone;
	private TextView iiWorkerState;
	private TextView iiWorkerWage;
	private TextView iiWorkerArea;
	private TextView iiWorkerDetail;
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	private JobInfo mJobInfo = new JobInfo();
	private Item_input iiAppraise; // 填写评价
	/**
	 * Starts at "5" to match rb.setRating(5), so a submit without touching the bar sends 5.
	 */
	private String score = "5";

	private int assessText=0;
	private int assessTextOneInt=0;
	private String des=null;
	/**
	 * Holds the map key of the chosen tag; doInBackground sends it and also uses it to look up the
	 * description text.
	 */
	private String appraisecode="a";
	/**
	 * Keys are the codes sent as appraisecode; values are the texts shown on the tag buttons.
	 */
	private Map<String,String> mStudentDescribe=CallEntry.getInstance().mStudentDescribe;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worker_waitappraidetail_new);

		String jobString = getDefaultExtraString();
		// A nonzero result ends the activity before initView runs, so no view is filled from a
		// half-parsed record.
		int result = mWorkerInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else
			initView();

	}

	private void initView() {
		initTitle(R.string.worker_waitappraidetail);
		MyRatingBarNew rb=(MyRatingBarNew) findViewById(R.id.my_ratingbar_new);
		// 为RatingBar设置改变触发事件
		rb.setRating(5);
		rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						// Math.round rounds halves up, so a rating of 3.5 is stored as "4".
						score = String.valueOf(Math.round(rating));
					}
				});

		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
		iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
		iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);

		getTextView(R.id.tvNext, clickNext);

		iiWorkerName.setText(mWorkerInfo.workerName);
		if ("2".equals(mWorkerInfo.applytype))
			iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.apply1, 0);
		else
			iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		iiWorkerSex.setText(mWorkerInfo.workerSex);
		// For state "10A" a notice replaces the number in the view, but the call and SMS buttons
		// still use workerPhone.
		if("10A".equals(mWorkerInfo.state)){
			iiWorkerPhone.setText("通知面试可查看联系方式");
		}else{
		iiWorkerPhone.setText(mWorkerInfo.workerPhone);
		}
		// Age is the current calendar year minus the four-digit year in the first four characters
		// of workerAge.
		iiWorkerAge.setText(Calendar.getInstance().get(Calendar.YEAR)-Integer.parseInt(mWorkerInfo.workerAge.substring(0, 4))+"岁");
		iiWorkerSchool.setText(mWorkerInfo.workerSchool);
		iiWorkerHeight.setText(mWorkerInfo.workerHeight);
		iiWorkerEducation.setText(mWorkerInfo.workerEducation);
		iiWorkerState.setText("任职状态：" + mWorkerInfo.workerJobState);
		iiWorkerWage.setText("期望薪资：" + mWorkerInfo.workerWage);
		iiWorkerArea.setText("现居住地：" + mWorkerInfo.province
				+ mWorkerInfo.city + mWorkerInfo.area);
		iiWorkerDetail.setText(mWorkerInfo.workerDetail);

		TextView phone = (TextView) findViewById(R.id.phone);
		phone.setOnClickListener(clickphone);

		TextView sms = (TextView) findViewById(R.id.sms);
		sms.setOnClickListener(clicksms);

		// 填写评价
		iiAppraise = (Item_input) findViewById(R.id.iiAppraise);
		iiAppraise.setName(R.string.appraise_jobname,
				R.string.hint_appraise_jobname);
		iiAppraise.setrlInput(200);
		initAssessText();
	}

	private View.OnClickListener clickphone = new View.OnClickListener() { // 打电话
		public void onClick(View view) {
			// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
			// permission.
			Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mWorkerInfo.workerPhone));
			startActivity(intent);
		}
	};

	private View.OnClickListener clicksms = new View.OnClickListener() { // 短信
		public void onClick(View view) {
			Uri smsToUri = Uri.parse("smsto:" + mWorkerInfo.workerPhone);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(intent);
		}
	};

	private android.view.View.OnClickListener clickNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The task starts only when setNetWorkOnDisconnect returns true.
			if (setNetWorkOnDisconnect())
				new SyncTaskcommitevaluate(context, R.string.proc_get_compinfo,
						progressDialog).excute();
		}
	};

	
	/**
	 * 按键评价内容动态显示
	 */
	private void initAssessText() {
		// 获取屏幕宽度
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Sizes are scaled from a 318-unit-wide design: for a screen 636 px wide, assessTextOne is
		// 2.0, so each tag is 200 px wide with 6 px margins. Adding 0.5 before the int cast rounds
		// positive values to the nearest integer.
		double assessTextOne = (screenWidth+0.0)/318;
		assessText=(int) (assessTextOne*100 + 0.5);

		assessTextOneInt=(int) (3*assessTextOne + 0.5);

		LinearLayout llOut = (LinearLayout) findViewById(R.id.ll_out_assess_content);

		LinearLayout llIn1 = new LinearLayout(this); //第一行框框
		llIn1.setOrientation(LinearLayout.HORIZONTAL);

		
		/** 设置按键的宽高和间隔等-参数 **/
		 LinearLayout.LayoutParams params = new
		 LinearLayout.LayoutParams(new ViewGroup.LayoutParams(assessText,//宽度
		 LinearLayout.LayoutParams.WRAP_CONTENT));
		 params.setMargins( assessTextOneInt, 0, assessTextOneInt, 0); // 按键view之间的间隔

		// Keys are copied into a list so the loop below can index them in the same order that
		// keySet gives.
		ArrayList<String> arrayList = new ArrayList<String>();

		Set<String> keySet = mStudentDescribe.keySet();

		for (String key : keySet) {
			
			arrayList.add(key);
			String s = mStudentDescribe.get(key);
		}

		
		
		// Every tag goes into one horizontal LinearLayout, which does not wrap, so the tags share
		// a single row.
		for (int i = 0; i < mStudentDescribe.size(); i++) {

			TextView textview = initTextView();
			textview.setText(mStudentDescribe.get(arrayList.get((i))));

			llIn1.addView(textview, params);
			

		}

		llOut.addView(llIn1);
		
		
		int childCount = llIn1.getChildCount();
		for (int i = 0; i < childCount; i++) {


			View child = llIn1.getChildAt(i);


			// Each tap resets every tag to black, marks the tapped one orange, then finds the key
			// whose value equals its text. If two keys share a text, the last one in key order
			// wins.
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					
					//重置颜色
					for (int j = 0; j < llIn1.getChildCount(); j++) {

						TextView tvNormal = (TextView) llIn1.getChildAt(j);

						tvNormal.setBackgroundResource(R.drawable.shape_corners_black);
						tvNormal.setTextColor(getResources().getColor(R.color.p2_black));

					}

					TextView tvSelect = (TextView) v;
					tvSelect.setBackgroundResource(R.drawable.shape_corners_orange);
					tvSelect.setTextColor(Color.parseColor("#ff8200"));
					
					 
					String text = tvSelect.getText().toString();
					    
					for (String key : keySet) {
						
						String string =mStudentDescribe.get(key);
						if (string.equals(text)) {
							appraisecode=key;
						
						}
					}
				}
			});

		}
		// The first tag is shown as selected from the start.
		TextView textviewone = (TextView) llIn1.getChildAt(0);
		textviewone.setBackgroundResource(R.drawable.shape_corners_orange);
		textviewone.setTextColor(Color.parseColor("#ff8200"));
		

	}

	/**
	 * Builds one single-line, centred tag view in the unselected black style; the caller replaces
	 * the "AssessText" text.
	 */
	private TextView initTextView() {

		TextView mTextView = new TextView(this);
		mTextView.setText("AssessText");
		
		mTextView.setTextSize(14);
		mTextView.setBackgroundResource(R.drawable.shape_corners_black);
		mTextView.setTextColor(getResources().getColor(R.color.p2_black_o));

		mTextView.setGravity(Gravity.CENTER);
		mTextView.setLines(1);
		mTextView.setPadding(1, 8, 0, 8);

		return mTextView;
	}

	private class SyncTaskcommitevaluate extends DinoSyncTask {
		public SyncTaskcommitevaluate(Context context, int msgid,
				MyProgressDialog pDialog) {
			super(context, msgid, pDialog);
		}

		@Override
		protected Integer doInBackground() {

			
			// Map.get returns null when appraisecode is not a key, and appraisecontent is then
			// sent as null.
			des=mStudentDescribe.get(appraisecode);
			mJobInfo.appraisecontent=des;
			mJobInfo.score = score;
			mJobInfo.appraisetype = "2";

			mJobInfo.usertaskid = mWorkerInfo.userTaskId;
			mJobInfo.appraisecode = appraisecode;
			// The returned code goes back to DinoSyncTask, and the JSON reply is handled in
			// processReceivedData.
			int result = new HttpRequest().commitevaluate(mJobInfo, receive);

			return result;
		}

		@Override
		protected void processReceivedData(JSONObject result) throws Exception {

			showToast(R.string.waitappraise_finish);

			// Finishing is delayed 1000 ms so the toast appears before the screen closes.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 1000);

		}

	}

}
