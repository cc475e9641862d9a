/*
 * Shows one worker picked by index from the worker list held by AccountManager, and lets the user
 * step to the next worker or send that worker an invitation. The profile part of the screen is
 * filled from the cached WorkerInfo. A resume request then fills two record slots with dates, task
 * names and star ratings, and redraws the profile when its response arrives. The fields position,
 * mWorkerInfo and userinfoid change together in clickNext and are read by both background tasks,
 * so they must stay in step. Invitations are sent with the fields of whichever worker is current
 * when the button is pressed.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 查看工人详细信息界面
 */
public class WorkerMatchdetailActivity extends BaseActivity{
    /**
     * Worker currently on screen. onCreate replaces this initial empty object before any view
     * reads it, and clickNext swaps it; data(), the certificate handler and the invite task all
     * read it at the moment they run.
     */
    private WorkerInfo mWorkerInfo = new WorkerInfo();
    /**
     * Taken from AccountManager in onCreate. This class only reads it by index and never adds or
     * removes entries.
     */
    private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
    /**
     * Views for the resume section filled from the server response. Names ending in 2 belong to
     * the second record slot, ll2, and tvll2 is shown instead when the response has no first
     * record.
     */
    private TextView statedate,statedate2,taskTypeName,taskTypeName2,taskName,taskName2
    ,tvll2,tv1,tv2,tv3,tv4,tv5,tv21,tv22,tv23,tv24,tv25;
    private LinearLayout ll1,ll2;
    private TextView iiWorkerAge;
    private TextView iiWorkerArea;
    private TextView iiWorkerDetail;
    private TextView iiWorkerEducation;
    private TextView iiWorkerHeight;
    private TextView iiWorkerName;
    private TextView iiWorkerPhone;
    private LinearLayout ll_worker_phone_container_f1;
    private TextView iiWorkerSchool;
    private TextView iiWorkerSex;
    private TextView iiWorkerState;
    private TextView iiWorkerWage;
    private LinearLayout hisCertificate;
    /**
     * Intent extra that is only compared with the empty string in clickNext.
     */
    private String dataSizeMax;
    /**
     * Id sent with the resume request. clickNext sets it together with position so that the
     * request matches mWorkerInfo.
     */
    private String userinfoid;
    /**
     * Index of mWorkerInfo within mWorkerInfos.
     */
    private int position;
    private String taskTypeName_Get;
    /**
     * Shown as received. A missing extra is concatenated as the text "null".
     */
    private String creditpoint;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workermatchdetail);
        Intent intent=getIntent();
        creditpoint=intent.getStringExtra("creditpoint");
        taskTypeName_Get=intent.getStringExtra("taskTypeName");
        userinfoid=intent.getStringExtra("userinfoid");
        dataSizeMax=intent.getStringExtra("dataSizeMax");
        // The "position" extra must be a decimal string. A null or non-numeric value makes
        // Integer.valueOf throw and the activity fails to start.
        position=Integer.valueOf(intent.getStringExtra("position"));
        accountModule = AccountManager.getInstance(context);
        mWorkerInfos = accountModule.getmWorkerInfos();
        // The index must be within the list, or get throws IndexOutOfBoundsException.
        mWorkerInfo = mWorkerInfos.get(position);
        // mWorkerInfo must be set before this call, because initView calls data() and data() reads
        // it.
        initView();
        
    }
    
    /**
     * Looks up every view before data() writes to them. It fills the profile from the cached
     * record at once and then starts the resume request, which later overwrites the resume views
     * and calls data() again.
     */
    private void initView(){
        initTitle(R.string.worker_detail);
        iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
        iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
        iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
        iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
        iiWorkerAge = (TextView)findViewById(R.id.iiWorkerAge);
        iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
        iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
        iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
        iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
        iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
        iiWorkerDetail = (TextView)findViewById(R.id.iiWorkerDetail);
        
        statedate = (TextView)findViewById(R.id.statedate);
        statedate2 = (TextView)findViewById(R.id.statedate2);
        taskTypeName = (TextView)findViewById(R.id.taskTypeName);
        taskTypeName2 = (TextView)findViewById(R.id.taskTypeName2);
        taskName = (TextView)findViewById(R.id.taskName);
        taskName2 = (TextView)findViewById(R.id.taskName2);
        tv1 = (TextView)findViewById(R.id.tv1);
        tv2 = (TextView)findViewById(R.id.tv2);
        tv3 = (TextView)findViewById(R.id.tv3);
        tv4 = (TextView)findViewById(R.id.tv4);
        tv5 = (TextView)findViewById(R.id.tv5);
        tvll2 = (TextView)findViewById(R.id.tvll2);
        tv21 = (TextView)findViewById(R.id.tv21);
        tv22 = (TextView)findViewById(R.id.tv22);
        tv23 = (TextView)findViewById(R.id.tv23);
        tv24 = (TextView)findViewById(R.id.tv24);
        tv25 = (TextView)findViewById(R.id.tv25);
        ll1 = (LinearLayout)findViewById(R.id.ll1);
        ll2 = (LinearLayout)findViewById(R.id.ll2);
        
        // tvNext steps to the next worker and tvNext2 sends the invitation.
        getTextView(R.id.tvNext, clickNext);
        getTextView(R.id.tvNext2, clickNext1);
        //点击查看资质证书
        hisCertificate = (LinearLayout)findViewById(R.id.his_certificate);
        hisCertificate.setOnClickListener(clickHisCertificate);
        ((TextView)findViewById(R.id.phone)).setOnClickListener(clickphone);
        ((TextView)findViewById(R.id.sms)).setOnClickListener(clicksms);
        //填充页面
        data();
        // The phone row is hidden after data() has run, so the placeholder text set there is never
        // shown in this container.
        ll_worker_phone_container_f1 = (LinearLayout) findViewById(R.id.ll_worker_phone_container_f1);
        ll_worker_phone_container_f1.setVisibility(View.GONE);
        //填充页面
        TextView tvTaskTypeName_work_matchdet= (TextView) findViewById(R.id.tvTaskTypeName_work_matchdet);
        tvTaskTypeName_work_matchdet.setText(taskTypeName_Get);
        TextView tvCreditPoint_work_matchdet = (TextView) findViewById(R.id.tvCreditPoint_work_matchdet);
        // For example, creditpoint "80" is shown as " 80分".
        tvCreditPoint_work_matchdet.setText(" " + creditpoint + "分");
        //调用获取工人详细信息接口并填充数据
        new SyncTaskSelectEmployUser(context, R.string.job_querybalance, progressDialog).excute();
    }
    /**
     * Fills the profile views from mWorkerInfo alone and makes no request. It runs once at start
     * and again after each resume response, so after clickNext the profile changes only when that
     * response is processed.
     */
    private void data(){
        iiWorkerName.setText(mWorkerInfo.workerName);
        // A worker in state "10END" loses the invite button. Any other worker shows it again.
        if("10END".equals(mWorkerInfo.state)){
            getTextView(R.id.tvNext2).setVisibility(View.GONE);
        }else{
            getTextView(R.id.tvNext2).setVisibility(View.VISIBLE);
        }
        // The icon is removed in the else branch so that it does not carry over when stepping from
        // a worker with applytype "1" to one without.
        if("1".equals(mWorkerInfo.applytype)){
            iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
        }else{
            iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        iiWorkerSex.setText(mWorkerInfo.workerSex);
        // The phone number field is never written on this screen; only this fixed prompt is shown.
        iiWorkerPhone.setText("通知面试可查看联系方式");
        if(mWorkerInfo.workerAge!=null && !"".equals(mWorkerInfo.workerAge)){
            // The age is the current year minus the first four characters of workerAge read as a
            // year. The field must start with four digits; a shorter or
            // non-numeric value throws, and an empty or null one leaves the age blank.
            iiWorkerAge.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(mWorkerInfo.workerAge.substring(0, 4)))+"岁");
        }else{
            iiWorkerAge.setText("");
        }
        iiWorkerSchool.setText(mWorkerInfo.school);
        // Plain concatenation. A null height is shown as "nullcm".
        iiWorkerHeight.setText(mWorkerInfo.workerHeight+"cm");
        iiWorkerEducation.setText(mWorkerInfo.workerEducation);
        iiWorkerState.setText("任职状态："+mWorkerInfo.workerJobState);
        iiWorkerWage.setText("期望薪资："+mWorkerInfo.workerWage);
        // Province, city and area are joined with no separator.
        iiWorkerArea.setText("现居住地："+mWorkerInfo.province
                +mWorkerInfo.city+mWorkerInfo.area);
        iiWorkerDetail.setText(mWorkerInfo.workerDetail);
    }
    
    /**
     * Opens the certificate screen for the worker who is current at click time, passing its
     * userInfoId.
     */
    private View.OnClickListener clickHisCertificate=new View.OnClickListener(){
        @Override
        public void onClick(View v){
            Intent intent=new Intent(WorkerMatchdetailActivity.this,HisCertificateActivity.class);
            intent.putExtra("userInfoId", mWorkerInfo.userInfoId);
            startActivity(intent);
        }
    };
    /**
     * Both the phone and the SMS handlers only show a toast. No dialing or messaging happens from
     * this screen.
     */
    private View.OnClickListener clickphone = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showToast("请点击通知面试后方可查看联系方式");
        }
        
    };
    
    private View.OnClickListener clicksms = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showToast("请点击通知面试后方可查看联系方式");
        }
        
    };
    
    /**
     * Moves to the next worker in the cached list. When there is none left, it closes the screen.
     */
    private View.OnClickListener clickNext=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            //判断该界面是否是最后一位工人
            if("".equals(dataSizeMax)&&dataSizeMax!=null){
                getTextView(R.id.tvNext).setText("最后一位了！");
            }
            // Example: with 3 workers and position 2, 3 <= 3 holds and the activity finishes. With
            // position 1, it moves to index 2 and requests that worker's resume.
            if(mWorkerInfos.size()<=position+1){
                WorkerMatchdetailActivity.this.finish();
            }else{
                userinfoid=mWorkerInfos.get(position+1).userInfoId;
                position=position+1;
                mWorkerInfo=mWorkerInfos.get(position);
                // data() is not called here. The profile keeps showing the previous worker until
                // the response is processed.
                new SyncTaskSelectEmployUser(context, R.string.job_querybalance, progressDialog).excute();
            }
        }
    };
    
    /**
     * Sends the invitation for the mWorkerInfo that is current when the task runs.
     */
    private View.OnClickListener clickNext1=new View.OnClickListener(){
        @Override
        public void onClick(View v){
            //提交邀约
            new SyncTaskiCommitOrder(context, R.string.job_querybalance, progressDialog).excute();
        }
    };
    //根据简历id查看详细
    private class SyncTaskSelectEmployUser extends DinoSyncTask
    {
        
        /**
         * Hands the context, message id and progress dialog to DinoSyncTask unchanged.
         */
        public SyncTaskSelectEmployUser(Context context, int msgid,
                MyProgressDialog progressDialog)
        {
            super(context, msgid, progressDialog);
        }
        
        @Override
        protected Integer doInBackground()
        {
            // Reads the field userinfoid when the task runs, so it uses the value clickNext last
            // set.
            return new HttpRequest().getresume(userinfoid,receive);
        }
        
        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception
        {
            // Any exception below is caught and printed. The remaining steps, including the final
            // data() call, are then skipped for that response.
            try {
                //按返回字段切换显示区域
                if(receivedData.has("statedate")){
                    tvll2.setVisibility(View.GONE);
                    ll1.setVisibility(View.VISIBLE);
                    statedate.setText(receivedData.get("statedate").toString());
                }else{
                    tvll2.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                }
                if(receivedData.has("statedate2")){
                    ll2.setVisibility(View.VISIBLE);
                    statedate2.setText(receivedData.get("statedate2").toString());
                }
                // A missing key leaves the view's old text, which may belong to a previously shown
                // worker.
                if(receivedData.has("taskTypeName")){
                    taskTypeName.setText(receivedData.get("taskTypeName").toString());
                }
                if(receivedData.has("taskTypeName2")){
                    taskTypeName2.setText(receivedData.get("taskTypeName2").toString());
                }
                if(receivedData.has("taskname")){
                    taskName.setText(receivedData.get("taskname").toString());
                }
                if(receivedData.has("taskname2")){
                    taskName2.setText(receivedData.get("taskname2").toString());
                }
                if(receivedData.has("score")){
                    //获取总评分，并按照评分等级显示评星等级
                    int score = (Integer.valueOf(receivedData.get("score").toString()));
                    // Shows the first "score" views of tv1 to tv5 and hides the rest. For example,
                    // a score of 3 shows tv1 to tv3 and hides tv4 and tv5. A score outside 0 to 5
                    // changes nothing.
                    if(score == 0){
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv3.setVisibility(View.GONE);
                        tv4.setVisibility(View.GONE);
                        tv5.setVisibility(View.GONE);
                    }else if(score == 1){
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.GONE);
                        tv3.setVisibility(View.GONE);
                        tv4.setVisibility(View.GONE);
                        tv5.setVisibility(View.GONE);
                    }else if(score == 2){
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        tv3.setVisibility(View.GONE);
                        tv4.setVisibility(View.GONE);
                        tv5.setVisibility(View.GONE);
                    }else if(score == 3){
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        tv3.setVisibility(View.VISIBLE);
                        tv4.setVisibility(View.GONE);
                        tv5.setVisibility(View.GONE);
                    }else if(score == 4){
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        tv3.setVisibility(View.VISIBLE);
                        tv4.setVisibility(View.VISIBLE);
                        tv5.setVisibility(View.GONE);
                    }else if(score == 5){
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        tv3.setVisibility(View.VISIBLE);
                        tv4.setVisibility(View.VISIBLE);
                        tv5.setVisibility(View.VISIBLE);
                    }
                }
                // Same rule for the second slot with tv21 to tv25. For example, a score2 of 1
                // shows only tv21.
                if(receivedData.has("score2")){
                    int score2 = (Integer.valueOf(receivedData.get("score2").toString()));
                    if(score2 == 0){
                        tv21.setVisibility(View.GONE);
                        tv22.setVisibility(View.GONE);
                        tv23.setVisibility(View.GONE);
                        tv24.setVisibility(View.GONE);
                        tv25.setVisibility(View.GONE);
                    }else if(score2 == 1){
                        tv21.setVisibility(View.VISIBLE);
                        tv22.setVisibility(View.GONE);
                        tv23.setVisibility(View.GONE);
                        tv24.setVisibility(View.GONE);
                        tv25.setVisibility(View.GONE);
                    }else if(score2 == 2){
                        tv21.setVisibility(View.VISIBLE);
                        tv22.setVisibility(View.VISIBLE);
                        tv23.setVisibility(View.GONE);
                        tv24.setVisibility(View.GONE);
                        tv25.setVisibility(View.GONE);
                    }else if(score2 == 3){
                        tv21.setVisibility(View.VISIBLE);
                        tv22.setVisibility(View.VISIBLE);
                        tv23.setVisibility(View.VISIBLE);
                        tv24.setVisibility(View.GONE);
                        tv25.setVisibility(View.GONE);
                    }else if(score2 == 4){
                        tv21.setVisibility(View.VISIBLE);
                        tv22.setVisibility(View.VISIBLE);
                        tv23.setVisibility(View.VISIBLE);
                        tv24.setVisibility(View.VISIBLE);
                        tv25.setVisibility(View.GONE);
                    }else if(score2 == 5){
                        tv21.setVisibility(View.VISIBLE);
                        tv22.setVisibility(View.VISIBLE);
                        tv23.setVisibility(View.VISIBLE);
                        tv24.setVisibility(View.VISIBLE);
                        tv25.setVisibility(View.VISIBLE);
                    }
                }
                // Runs last, so the profile views are refreshed only after every resume field
                // above has been applied without error.
                data();
            } catch (Exception e) {
                System.out.println("e:"+e);
            }
        }
        
    }
    /**
     * Posts an invitation for the current worker and then offers to keep inviting or to leave the
     * screen.
     */
    private class SyncTaskiCommitOrder extends DinoSyncTask
    {
        
        public SyncTaskiCommitOrder(Context context, int msgid,
                MyProgressDialog progressDialog)
        {
            super(context, msgid, progressDialog);
        }
        
        @Override
        protected Integer doInBackground()
        {
            // Sends the referee, task id, real name and login name fields of mWorkerInfo as they
            // are when the task runs.
            return new HttpRequest().commitorderhr(mWorkerInfo.referee, mWorkerInfo.taskid, mWorkerInfo.truename, mWorkerInfo.loginname,receive);
        }
        
        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception
        {
            // A new dialog is built on each call. Because it is cancelable, it can also be
            // dismissed with the back button, which keeps the screen open.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("提示");
            dialog.setCancelable(true);
            dialog.setMessage("邀请的电波已发出，请耐心等待千里马接收信号。");
            // Only closes the dialog, leaving this worker on screen so that the user can go on
            // inviting.
            dialog.setPositiveButton("继续邀约", new DialogInterface.OnClickListener(){
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("返回首页", new DialogInterface.OnClickListener(){
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    // Closes the dialog and then finishes this activity, returning to whatever
                    // screen started it.
                    WorkerMatchdetailActivity.this.finish();
                }
            });
            dialog.show();
            
        }
        
    }
}
