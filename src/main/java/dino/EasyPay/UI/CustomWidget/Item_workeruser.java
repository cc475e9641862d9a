/*
 * Binds one worker's details into a list-row layout that the constructor inflates with this
 * RelativeLayout as the attached root. setData then looks up child views by id and fills in the
 * name, badge, sex, age, education, school, task type and credit points. A separate point value
 * picks how many of the five star views, tv1 to tv5, stay visible. setData can run again on the
 * same instance, and any field it skips keeps its earlier text.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.R;

public class Item_workeruser extends RelativeLayout {

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	/**
	 * Star count, starting at 5. It keeps its last value when a later setData call passes an empty
	 * point, so a reused row repeats the previous rating.
	 */
	private int score=5;
	public Item_workeruser(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_workeruser, this, true);
	}	
	public void setData(WorkerInfo example) {
		
		// A null or empty name falls back to a fixed placeholder label, so the row never keeps
		// stale text.
		if (example.workerName!=null&&!"".equals(example.workerName)) {
			((TextView)findViewById(R.id.tvWorkerName)).setText(example.workerName);
		}else {
			((TextView)findViewById(R.id.tvWorkerName)).setText("未实名");
		}
		// The right-hand badge appears only when applytype is exactly "1"; any other value clears
		// all compound drawables.
		if (example.applytype!=null&&!"".equals(example.applytype)&&"1".equals(example.applytype)) {
			((TextView)findViewById(R.id.tvWorkerName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
		}else {
			((TextView)findViewById(R.id.tvWorkerName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		((TextView)findViewById(R.id.tvWorkerSex)).setText(example.workerSex);
		// Age is the current calendar year minus the first four characters of workerAge. For example,
		// in 2017 "1990-05-01" shows "27岁". Short or non-numeric values are swallowed here and leave the age text
		// unchanged.
		try {
			if (example.workerAge!=null&&!"".equals(example.workerAge)) {
				((TextView)findViewById(R.id.tvWorkerAge)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)-Integer.parseInt(example.workerAge.substring(0, 4)))+"岁");
			}
		} catch (Exception e) {
		}
		// These optional fields are set only when non-empty; otherwise the TextView keeps its
		// layout default or its earlier text.
		if (example.workerEducation!=null&&!"".equals(example.workerEducation)) {
			((TextView)findViewById(R.id.tvWorkerEducation)).setText(example.workerEducation);
		}
		if (example.school!=null&&!"".equals(example.school)) {
			((TextView)findViewById(R.id.tvWorkerSchool)).setText(example.school);
		}
		if (example.taskTypeName!=null&&!"".equals(example.taskTypeName)) {
			((TextView)findViewById(R.id.tvTaskTypeName)).setText(example.taskTypeName);
		}
		if (example.creditpoint!=null&&!"".equals(example.creditpoint)) {
			((TextView)findViewById(R.id.tvCreditPoint)).setText(" "+example.creditpoint+"分");
		}
		tv1 = (TextView)findViewById(R.id.tv1);
		tv2 = (TextView)findViewById(R.id.tv2);

		tv3 = (TextView)findViewById(R.id.tv3);
		tv4 = (TextView)findViewById(R.id.tv4);
		tv5 = (TextView)findViewById(R.id.tv5);
		// point must be a decimal integer string. This parse sits outside the age try block, so a
		// non-numeric value throws NumberFormatException out of setData.
		if (example.point!=null&&!"".equals(example.point)) {
			score=Integer.valueOf(example.point);
		}
		
		// Each branch shows the first score stars and hides the rest; for score 3, tv1 to tv3 are
		// VISIBLE and tv4 and tv5 are GONE. A score outside 0 to 5 matches no branch and leaves
		// the visibility unchanged.
		if (score==0) {
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);			
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
			
		}else if (score==1) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
			
		}else if (score==2) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.GONE);			
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
			
		}else if (score==3) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);			
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
			
		}else if (score==4) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);			
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.GONE);
			
		}else if (score==5) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);			
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.VISIBLE);
			
		}
	}

}
