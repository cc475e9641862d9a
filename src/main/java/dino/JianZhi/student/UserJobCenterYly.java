/*
 * Lists the current user's jobs filtered by one of two state codes chosen by tabs: 10F under tvysq
 * and 10N under tvyly. The state field holds the current filter and is read by SyncTaskStdOrder
 * when its request is built. A tab click therefore sets the state before starting a new fetch.
 * Each tab switch swaps in an empty list first, and tapping a row opens UserJobCenterDetail with
 * that job.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJob;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserJobCenterYly extends BaseActivity {
    private ListView lvRecord;
    public AccountManager accountModule;
    private String tasktype;
    private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
    private JobInfo mSelectJob;
    private AdapterUserJob mAdapter;
    private LinearLayout llTab;
    /**
     * Current filter; it starts as 10F, so the first fetch from initViewRecord matches the first
     * tab.
     */
    private String state="10F";
    private TextView tvysq;
    private TextView tvyly;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_jobcenteryly);
        accountModule = AccountManager.getInstance(context);
        initViewRecord();
    }
    
    private void initViewRecord() {
        initTitle("完成");
        lvRecord = (ListView) findViewById(R.id.lvRecord);

        mAdapter = new AdapterUserJob(context);
        mAdapter.setData(mJobInfos);
        lvRecord.setAdapter(mAdapter);
        lvRecord.setOnItemClickListener(clickItem);
        
        tvysq=getTextView(R.id.tvysq, switchFunction);
        tvyly=getTextView(R.id.tvyly, switchFunction);
        llTab=getLinearLayout(R.id.llTab);
        
        // Highlights the tab that matches the starting state before the first request.
        if("10F".equals(state)){
            setSelection(0, llTab);
        }else if("10N".equals(state)){
            setSelection(2, llTab);
        }
        
        // This fetch runs once per creation; later refreshes come only from tab clicks.
        new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog)
        .excute();
    }
    
    private View.OnClickListener switchFunction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tvysq selects tab 0 with state 10F and tvyly selects tab 1 with state 10N; any other
            // view keeps the current state but still refetches.
            if(v.getId() == R.id.tvysq){
                setSelection(0, llTab);
                state = "10F";
            }
            else if(v.getId() == R.id.tvyly)
            {
                setSelection(1, llTab);
                state = "10N";
            }
            
            
                // A fresh list is bound to the adapter and drawn before the request. Rows from the
                // previous tab vanish at once, and clickItem keeps indexing the same list the
                // adapter shows.
                mJobInfos = null;
                mJobInfos = new ArrayList<JobInfo>();
                mAdapter.setData(mJobInfos);
                mAdapter.notifyDataSetChanged();
                new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog)
                .excute();
            
        }
    };

    
    
    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (setNetWorkOnDisconnect()) {
                // position maps to mJobInfos because the adapter was given this same list.
                mSelectJob = mJobInfos.get(position);
                switchToTargetWithData(UserJobCenterDetail.class, mSelectJob);
            }
        }
    };

    
    private class SyncTaskStdOrder extends DinoSyncTask {

        public SyncTaskStdOrder(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            JobInfo jobInfo = null;
            jobInfo = new JobInfo();
            // Read when the request is built, so it holds whichever tab was selected last.
            jobInfo.state=state;
            
            jobInfo.userinfoid=accountModule.getUserInfoId();
            return new HttpRequest().stdorder(jobInfo, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            StringBuffer total = new StringBuffer();
            if (MainPro.getJobsFromJson(receivedData, mJobInfos, total)) {
                int newjobnum=mJobInfos.size();
            }
            // Runs even when parsing fails, redrawing whatever mJobInfos holds.
            mAdapter.setData(mJobInfos);
            mAdapter.notifyDataSetChanged();
        }
    }
    
}
