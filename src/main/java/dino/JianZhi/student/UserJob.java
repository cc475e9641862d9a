/*
 * Lists open jobs for the current user and loads them page by page. The list is filtered by the
 * type, settlement period and property passed in the launching intent, plus an optional search
 * keyword. Each request sends lasttaskid as a cursor, and processReceivedData appends the returned
 * jobs to mJobInfos and moves the cursor to the last returned job's taskId. A search resets the
 * cursor and the list and re-adds the loading footer, and scrolling to the bottom while idle asks
 * for the next page. Tapping a row opens UserJobDetail with that job.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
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

public class UserJob extends BaseActivity {
    private ListView lvRecord;
    public AccountManager accountModule;
    private String tasktype;
    private String settlementperiod;
    private String taskProperty;
    private String lasttaskid;
    /**
     * Index of the last row on screen, set by onScroll. For example, firstVisibleItem 5 with 6
     * visible rows gives 10; with 11 adapter items that reaches itemLastIndex 10 and starts a page
     * load once scrolling stops.
     */
    private int lastVisibleIndex;
    /**
     * Everything shown so far. The adapter and clickItem both read this list, so any replacement
     * must be passed to setData again.
     */
    private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
    /**
     * Receives each parsed page before its jobs are appended to mJobInfos.
     */
    private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();
    private JobInfo mSelectJob;
    private AdapterUserJob mAdapter;
    private EditText etKey;
    private TextView tvSearch;
    /**
     * Search keyword sent with every request; it is null until the first search and is kept across
     * page loads, so later pages match the same query.
     */
    private String key;
    private View footerView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_job);
        accountModule = AccountManager.getInstance(context);
        this.tasktype = getIntent().getStringExtra("tasktype");
        this.settlementperiod=getIntent().getStringExtra("settlementperiod");
        this.taskProperty = getIntent().getStringExtra("taskProperty");
        
        etKey = (EditText) findViewById(R.id.etKey);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(clickSearch);
        
        initViewRecord();
        
        mAdapter = new AdapterUserJob(context);
        mAdapter.setData(mJobInfos);
        lvRecord.setAdapter(mAdapter);
        lvRecord.setOnItemClickListener(clickItem);
        lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only when scrolling stops with the last visible index at or
                // past the adapter's last item, since the footer is gone once a response arrives.
                int itemLastIndex = mAdapter.getCount() - 1;
                // A lastVisibleIndex equal to MAXNUM blocks any further page loads.
                if (lastVisibleIndex != MAXNUM) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && lastVisibleIndex >= itemLastIndex) {
                        new SyncTaskSelectJob(context, 1, null).excute();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // 最后一个可见条目的索引
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
                // 所有的条目已经和最大条数相等，则移除底部的View
                if (totalItemCount == MAXNUM+1 ) {
                    lvRecord.removeFooterView(footerView);
                }
            }
        });
        
        // A null cursor is sent with the next request; clickSearch resets it the same way to
        // restart paging from the top.
        lasttaskid = null;
    }
    
    private void initViewRecord() {
        // A shopcode extra replaces the default title text.
        String shopcode = getIntent().getStringExtra("shopcode");
        if (shopcode != null) {
            initTitle(shopcode);
        } else {
            initTitle(R.string.user_job);
        }

        lvRecord = (ListView) findViewById(R.id.lvRecord);
        // The loading footer is inflated once here and attached only by clickSearch;
        // processReceivedData detaches it on every response.
        footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
        footerView.setOnClickListener(clickfooterView);
    }
    
    /**
     * 监听搜索
     * 初始化，并查找
     */
    public View.OnClickListener clickSearch = new View.OnClickListener() {
        public void onClick(View v) {
            lasttaskid = null;
            // A new list rather than a cleared one, so it must be handed to the adapter again;
            // clickItem indexes this same list.
            mJobInfos=new ArrayList<JobInfo>();
            mAdapter.setData(mJobInfos);
            mAdapter.notifyDataSetChanged();
            // Shows the loading footer until the response arrives and processReceivedData removes
            // it.
            lvRecord.addFooterView(footerView);
            
            key = etKey.getText().toString();
            new SyncTaskSelectJob(context, 1, null)
            .excute();
        }
    };
    
    private View.OnClickListener clickfooterView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    
    /**
     * Cap used by the scroll listener: the footer is removed when totalItemCount reaches MAXNUM+1,
     * and a lastVisibleIndex of MAXNUM stops further loads.
     */
    private final int MAXNUM = 10000;
    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (setNetWorkOnDisconnect()) {
                // Position maps straight to mJobInfos because the footer sits after the job rows.
                mSelectJob = mJobInfos.get(position);
                switchToTargetWithData(UserJobDetail.class, mSelectJob);
            }
        }
    };

    private class SyncTaskSelectJob extends DinoSyncTask {
        public SyncTaskSelectJob(Context context, int msgid,
                MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected Integer doInBackground() {
            JobInfo jobInfo = null;
            jobInfo = new JobInfo();
            // "00000" 表示不按类型筛选
            if(!"00000".equals(tasktype)&&tasktype!=null){
                jobInfo.taskType = tasktype;
            }
            if(settlementperiod!=null){
                jobInfo.settlementPeriod = settlementperiod;
            }
            if(taskProperty!=null){
                jobInfo.taskProperty = taskProperty;
            }
            
            // Fixed request values are state 10F and a page size of 10; lasttaskid and key carry
            // the paging cursor and the search term.
            jobInfo.state="10F";
            jobInfo.userinfoid=accountModule.getUserInfoId();
            jobInfo.lasttaskid=lasttaskid;
            jobInfo.key=key;
            jobInfo.pagenum = "10";
            // 未选择城市时使用默认地区
            if(CallEntry.getInstance().citycode!=null&&!"".equals(CallEntry.getInstance().citycode)){
                jobInfo.areaInfoId=CallEntry.getInstance().citycode;
            }else{
                jobInfo.areaInfoId="350000";
            }
            return new HttpRequest().selectJob(jobInfo, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {
            try {
                StringBuffer total = new StringBuffer();
                // The footer is removed before parsing, so it disappears even when the response
                // holds no jobs or parsing fails.
                lvRecord.removeFooterView(footerView);
                if (MainPro.getJobsFromJson(receivedData, mJobInfosIndex, total)) {
                    int newjobnum=mJobInfosIndex.size();
                    
                    int n=mJobInfosIndex.size()-1;
                    // The last job of this page becomes the cursor for the next request.
                    lasttaskid=mJobInfosIndex.get(n).taskId;
                    
                    // Appending keeps earlier pages above the new ones.
                    for(int i=0;i<mJobInfosIndex.size();i++){
                        mJobInfos.add(mJobInfosIndex.get(i));
                    }
                    mAdapter.setData(mJobInfos);
                    mAdapter.notifyDataSetChanged();
                    
                    
                    System.out.println("n:"+n);
                    System.out.println("lasttaskid:"+lasttaskid);
                }

            } catch (Exception e) {
            }

        }
    }

}
