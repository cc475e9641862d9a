/*
 * Lists the current user's jobs in state 10Y and opens UserJobDetailYbm for a tapped row. The
 * request runs in onResume, so the list is fetched on first display and again whenever the screen
 * returns to the foreground. A progress dialog bound to the job_querybalance message is shown
 * during the request.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJobYbm;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserJobCenterYbm extends BaseActivity {
    private ListView lvRecord;
    public AccountManager accountModule;
    private String tasktype;
    /**
     * Shared by the adapter and clickItem, so a row position indexes this list directly.
     */
    private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
    private JobInfo mSelectJob;
    private AdapterUserJobYbm mAdapter;
    private LinearLayout llTab;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_jobcenterybm);
        accountModule = AccountManager.getInstance(context);
        initViewRecord();
    }
    
    private void initViewRecord() {
        initTitle("预报名");
        lvRecord = (ListView) findViewById(R.id.lvRecord);

        mAdapter = new AdapterUserJobYbm(context);
        mAdapter.setData(mJobInfos);
        lvRecord.setAdapter(mAdapter);
        lvRecord.setOnItemClickListener(clickItem);
    }

    
    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (setNetWorkOnDisconnect()) {
                mSelectJob = mJobInfos.get(position);
                switchToTargetWithData(UserJobDetailYbm.class, mSelectJob);
            }
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        new SyncTaskStdOrder(context, R.string.job_querybalance, progressDialog)
        .excute();
    }
    
    private class SyncTaskStdOrder extends DinoSyncTask {

        public SyncTaskStdOrder(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            JobInfo jobInfo = null;
            jobInfo = new JobInfo();
            // Only the state filter and the user id are sent, with no paging cursor or keyword.
            jobInfo.state="10Y";
            
            jobInfo.userinfoid=accountModule.getUserInfoId();
            return new HttpRequest().stdorder(jobInfo, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            StringBuffer total = new StringBuffer();
            if (MainPro.getJobsFromJson(receivedData, mJobInfos, total)) {
                int newjobnum=mJobInfos.size();
            }
            // Whether or not parsing succeeds, the adapter is rebound to mJobInfos and redrawn.
            mAdapter.setData(mJobInfos);
            mAdapter.notifyDataSetChanged();
        }
    }
    
}
