/*
 * Shows a read-only detail view of one job the user has applied to. onCreate parses the job JSON
 * handed over in the intent into mJobInfo. A nonzero parse result shows an error toast and closes
 * the screen; otherwise initView binds the fields. Dates and work hours are cut from fixed
 * character positions, the property name picks a badge background and text, and the state code
 * picks a status message.
 */
package dino.JianZhi.student;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UserJobCenterDetail extends BaseActivity {
    private TextView iiJobName;
    private TextView iiJobMoney;
    private TextView iiXsMoney;
    private TextView iiJobPersonNum;
    private TextView iiJobApplyNum;
    private TextView iiJobPayMethod;
    private TextView iiJobTime;
    private TextView iiJobAddr;
    private TextView iiJobDetail;
    private TextView iiCompName;
    private TextView iiJobDate;
    private TextView iiJobComp;
    private LinearLayout addr;
    private String workaddr;
    private TextView tvJobType;
    private TextView tvPoint;
    private TextView tvJobSethod;
    /**
     * Filled once from the intent JSON in onCreate; initView reads it on the assumption that the
     * parse returned 0.
     */
    private JobInfo mJobInfo = new JobInfo();
    private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
    private LinearLayout lljobdeal;
    private TextView iiJobState;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_jobcenterdetail);
        accountModule = AccountManager.getInstance(context);
        
        String jobString = getDefaultExtraString();
        int result = -1;
        // getFromJson returns 0 on success; any other value closes the screen before initView
        // runs, so no view field is touched.
        result = mJobInfo.getFromJson(jobString);
        if (result != 0) {
            showToast(getString(R.string.err_postdata, className));
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        initTitle(R.string.user_center_detail);
        addr = (LinearLayout) findViewById(R.id.addr);
        iiJobName = (TextView) findViewById(R.id.iiJobName);
        iiJobMoney = (TextView) findViewById(R.id.iiJobMoney);
        iiXsMoney = (TextView) findViewById(R.id.tvXsMoney);
        iiJobPersonNum = (TextView) findViewById(R.id.iiJobPersonNum);
        iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
        iiJobPayMethod = (TextView) findViewById(R.id.iiJobPayMethod);
        iiJobDate = (TextView) findViewById(R.id.iiJobDate);
        iiJobTime = (TextView) findViewById(R.id.iiJobTime);
        iiJobAddr = (TextView) findViewById(R.id.iiJobAddr);
        iiJobDetail = (TextView) findViewById(R.id.iiJobDetail);
        iiJobApplyNum = (TextView) findViewById(R.id.iiJobApplyNum);
        tvJobType=(TextView)findViewById(R.id.tvJobType);
        tvJobSethod=(TextView)findViewById(R.id.tvJobSethod);
        tvPoint=(TextView)findViewById(R.id.tvPoint);
        iiCompName=(TextView)findViewById(R.id.iiCompName);
        iiJobState=(TextView)findViewById(R.id.iiJobState);

        iiJobName.setText(mJobInfo.taskName);
        // Money and unit are joined with no separator, and xsmoney gets the yuan suffix.
        iiJobMoney.setText(mJobInfo.money + mJobInfo.unit);
        iiXsMoney.setText(mJobInfo.xsmoney + "元");
        // Recruitment count and applicant count share a line as recruited, slash, applied; for
        // example 5 and 3 give 5人/ followed by 3人.
        iiJobPersonNum.setText(mJobInfo.recruitment + "人/");
        iiJobApplyNum.setText(mJobInfo.applyNum + "人");
        iiJobPayMethod.setText("" + mJobInfo.settlementPeriodName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Keeps characters 0–3, 5–6 and 8–9 of startDate and endDate and joins them with dots.
        // Both strings therefore need at least 10 characters, with separators at index 4 and 7. A
        // shorter value throws StringIndexOutOfBoundsException here, outside the try block below.
        iiJobDate.setText(mJobInfo.startDate.substring(0, 4)
                + "."+ mJobInfo.startDate.substring(5, 7)
                +"."+ mJobInfo.startDate.substring(8, 10)
                +" ~" + mJobInfo.endDate.substring(0, 4)
                + "."+ mJobInfo.endDate.substring(5, 7)
                +"."+ mJobInfo.endDate.substring(8, 10)
                );
        // Shows characters 0–4 and 10–15 of workHours joined by a tilde, so the string needs at
        // least 16 characters.
        iiJobTime.setText(mJobInfo.workHours.substring(0,5)
                + "~" +mJobInfo.workHours.substring(10, 16));
        iiJobAddr.setText(mJobInfo.workPlace);
        workaddr = mJobInfo.workPlace;
        iiJobDetail.setText("" + mJobInfo.taskDesc);
        iiCompName.setText(mJobInfo.compname);
        tvJobType.setText(mJobInfo.taskTypeName);
        tvPoint.setText(mJobInfo.point +"蜂币");
        
        
        //根据类型设置图片
        if("兼职".equals(mJobInfo.taskPropertyName)){
            ((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);
            ((TextView)findViewById(R.id.tvJobSethod)).setText("兼职");
        }else if("全职".equals(mJobInfo.taskPropertyName)){
            ((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
            ((TextView)findViewById(R.id.tvJobSethod)).setText("全职");
        }else if("实习".equals(mJobInfo.taskPropertyName)){
            ((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
            ((TextView)findViewById(R.id.tvJobSethod)).setText("实习");
        }else if("猎头".equals(mJobInfo.taskPropertyName)){
            ((TextView)findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
            ((TextView)findViewById(R.id.tvJobSethod)).setText("猎头");
        }
        
        
        
        // Maps the application state code to a status message; an unrecognised or null code leaves
        // iiJobState as the layout set it.
        try{
            if("10A".equals(mJobInfo.state)){
                iiJobState.setText("已报名，请等待雇主通知");
            }else if("10Z".equals(mJobInfo.state)){
                iiJobState.setText("雇主已通知您面试，请等待雇主录用");
            }else if("10X".equals(mJobInfo.state)){
                iiJobState.setText("您报名的岗位已被拒绝录用");
            }else if("10M".equals(mJobInfo.state)){
                iiJobState.setText("您报名的岗位已被录用");
            }else if("10R".equals(mJobInfo.state)){
                iiJobState.setText("您报名的岗位您已取消报名");
            }else if("10N".equals(mJobInfo.state)){
                iiJobState.setText("您报名的岗位您已放鸽子");
            }
        }catch(Exception e){
        }
    }
    
}
