/*
 * A job-management list row that inflates item_job_manage into itself and fills it from a JobInfo
 * in setData. setData sets the texts, picks a badge background from the job property name, and
 * shows or hides the llTab2 strip by job state. It also attaches three click listeners, and each
 * one turns the job into JSON with toJsonString and opens another screen through
 * ActivityFun.SwitchTo. Until setData runs, no click listeners are attached.
 */
package dino.JianZhi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Entity.JobInfo;
import dino.JianZhi.R;
import dino.JianZhi.comp.ApplyManageActivity;
import dino.JianZhi.comp.JobdetailBtg;
import dino.JianZhi.comp.JobdetailDsh;
import dino.JianZhi.comp.JobdetailYsh;
import dino.JianZhi.comp.JobdetailYxj;
import dino.JianZhi.comp.WorkerManageActivity;

public class Item_jobManage extends RelativeLayout {
    
	private Context mContext;
	private JobInfo jobInfo;
	
	public Item_jobManage(Context context){
	    super(context);
	    mContext=context;
	    LayoutInflater.from(context).inflate(R.layout.item_job_manage, this, true);
	}
	
	/**
	 * The item is kept in jobInfo because the click listeners read that field when clicked, so
	 * calling setData again makes every listener act on the newest item.
	 */
	public void setData(JobInfo item){
		this.jobInfo = item;
		
		
		((TextView)findViewById(R.id.tvJobSethod)).setText(item.taskPropertyName);		
		
		// Only four property names have a badge drawable; any other name leaves the badge with
		// whatever background the view already had.
		if("兼职".equals(item.taskPropertyName)){
			((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);	
		}else if("全职".equals(item.taskPropertyName)){
			((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);	
		}
		else if("实习".equals(item.taskPropertyName)){
			((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);	
		}
		else if("猎头".equals(item.taskPropertyName)){
			((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);	
		}
		((TextView)findViewById(R.id.tvJobName)).setText(item.taskName);
		((TextView)findViewById(R.id.tvArea)).setText(item.taskArea);
		((TextView)findViewById(R.id.tvMoney)).setText(item.price+item.unit);
		((TextView)findViewById(R.id.tvDate)).setText(item.startDate.substring(5,7)+"."+item.startDate.substring(8,10)+" ~"+item.endDate.substring(5,7)+"."+item.endDate.substring(8,10));
		((TextView)findViewById(R.id.tvState)).setText(item.stateName);
		((TextView)findViewById(R.id.tvNum)).setText(item.recruitment+"人");
		((TextView)findViewById(R.id.tvUseNum_usernum)).setText(item.usernum+"人");
		((TextView)findViewById(R.id.tvUseNum_val2)).setText(","+item.val2+"人待面试");
		((TextView)findViewById(R.id.tvApplyNum)).setText(item.val1+"人已录用");
		
		// States "10N" and "10A" hide llTab2, and every other state shows it again, which matters
		// when a row is filled a second time.
		if(jobInfo.state.equals("10N")){
			((LinearLayout)findViewById(R.id.llTab2)).setVisibility(View.GONE);	
		}else if(jobInfo.state.equals("10A")){
			((LinearLayout)findViewById(R.id.llTab2)).setVisibility(View.GONE);	
		}else{
			((LinearLayout)findViewById(R.id.llTab2)).setVisibility(View.VISIBLE);	
		}
		
		((LinearLayout)findViewById(R.id.llTab)).setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				System.out.println("jobInfo.areainfoid"+jobInfo.areaInfoId);
				String data = jobInfo.toJsonString();
				// Each of the four states opens its own detail screen with the job JSON; a state
				// matching none of them makes the tap do nothing.
				if(jobInfo.state.equals("10N")){
	    			   ActivityFun.SwitchTo(mContext, JobdetailBtg.class, data);
	    		   }else if(jobInfo.state.equals("10A")){
	    			   ActivityFun.SwitchTo(mContext, JobdetailDsh.class, data);		
	    		   }else if(jobInfo.state.equals("10F")){
	    			   ActivityFun.SwitchTo(mContext, JobdetailYsh.class, data);		
	    		   }else if(jobInfo.state.equals("10D")){
	    			   ActivityFun.SwitchTo(mContext, JobdetailYxj.class, data);		
	    		   }
			}
		});

		((LinearLayout)findViewById(R.id.tvUseNum_container)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = jobInfo.toJsonString();
				// The applicant-count area opens ApplyManageActivity, passing the whole job as
				// JSON.
				ActivityFun.SwitchTo(mContext, ApplyManageActivity.class, data);	
				
			}
		});
		((TextView)findViewById(R.id.tvApplyNum)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = jobInfo.toJsonString();
				// The hired-count text opens WorkerManageActivity with the same JSON payload.
				ActivityFun.SwitchTo(mContext, WorkerManageActivity.class, data);						
			}
		});
	}	
}
