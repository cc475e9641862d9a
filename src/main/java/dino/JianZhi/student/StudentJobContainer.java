/*
 * Activity that shows the jobs of one task property as a list loaded ten at a time, taking the
 * property and the title from the launching intent. initView wires up the list, its loading footer
 * and a scroll listener, then starts the first SyncTaskSelectJob. Each later page starts when
 * scrolling stops with the footer as the last visible row. Paging state lives in shared fields:
 * lasttaskid is the cursor sent with each request and advanced from the last job received,
 * foolflag stops further loads once a short page arrives, and isNotMoreData keeps an end-of-list
 * footer from being added twice. Tapping a job row opens UserJobDetail with that job.
 */
package dino.JianZhi.student;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJobStuF3;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 按任务属性分页展示任务列表
 */
public class StudentJobContainer extends BaseActivity {
    private ListView lvRecord;
    private View footerView;
    private AdapterUserJobStuF3 mAdapter;
    private WorkerInfo mWorkerInfo = new WorkerInfo();
    private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
    private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();
    public AccountManager accountModule;
    private JobInfo mSelectJob;
    private Intent intent;
    private String lasttaskid;
    /**
     * Position of the bottom row on screen, footer included, as computed in onScroll; it is
     * compared with the adapter's job count to detect that the footer is showing.
     */
    private int lastVisibleIndex;
    private final int MAXNUM = 10000;
    /**
     * Stays true while more pages may exist; it is set false when a page shorter than ten jobs
     * arrives, after which scrolling starts no more requests.
     */
    private boolean foolflag = true;
    /**
     * Guards against adding a second end-of-list footer, whether the first-load-empty one or the
     * no-more-data one.
     */
    private boolean isNotMoreData = false;

    protected ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_job_container);
        intent = getIntent();
        String title = intent.getStringExtra("title");
        initTitle(title, "toF1");
        initView();

        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 初始化布局
     */
    private void initView() {
        accountModule = AccountManager.getInstance(this);
        initViewRecord();
        mAdapter = new AdapterUserJobStuF3(this);
        mAdapter.setData(mJobInfos);
        lvRecord.setAdapter(mAdapter);
        lvRecord.setOnItemClickListener(clickItem);
        //listview滑动监听，解决数据加载与上滑更新
        lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter count covers only jobs, so it equals the footer's row position.
                // Example: with 10 jobs the footer sits at position 10; a first visible row of 3
                // with 8 rows visible gives lastVisibleIndex 10, which matches and loads the next
                // page once scrolling is idle.
                int itemLastIndex = mAdapter.getCount();

                if (lastVisibleIndex != MAXNUM && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && itemLastIndex == lastVisibleIndex
                        && foolflag) {
                    new SyncTaskSelectJob(StudentJobContainer.this, 1, null).excute();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Zero-based index of the bottom visible row, e.g. first row 3 plus 8 visible
                // minus 1 gives 10.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

                // Once the list holds MAXNUM jobs plus the footer row, the loading footer is taken
                // off.
                if (totalItemCount == MAXNUM + 1) {
                    lvRecord.removeFooterView(footerView);
                }

            }
        });

        //lasttaskid为null表示第一次进入界面加载数据
        lasttaskid = null;
        mWorkerInfo.workerName = CallEntry.getInstance().resumename;
        // First request: lasttaskid is null here, so processReceivedData can tell a first load
        // from a later page.
        new SyncTaskSelectJob(this, 1, null).excute();
    }

    @Override
    public void onResume() {
        // Clears the shared CallEntry back-to-home flag whenever this screen comes to the front.
        if (CallEntry.getInstance().isBackToHome()) {
            CallEntry.getInstance().setBackTome(false);
        }
        super.onResume();
    }

    @Override
    public Drawable stringtoDrawable(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // If decoding fails, bitmap stays null and a drawable
            // without a bitmap is still returned.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapDrawable draw = new BitmapDrawable(bitmap);
        Drawable drawable = (Drawable) draw;
        return drawable;
    }

    /**
     * 创建listview对象
     */
    private void initViewRecord() {
        lvRecord = (ListView) findViewById(
                R.id.listview_student_job_container);
        footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
        footerView.setOnClickListener(clickfooterView);
        // The loading footer is added before setAdapter in initView, so it shows from the start as
        // the row after the last job.
        lvRecord.addFooterView(footerView);
    }

    private View.OnClickListener clickfooterView = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Tapping the footer only removes it; it starts no load.
            lvRecord.removeFooterView(footerView);
        }
    };


    /**
     * 点击列表项时，将所选任务的信息传递给任务详情界面
     */
    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer occupies the position equal to the job count, so a tap on it is ignored
            // rather than indexing past the list.
            if (position != mJobInfos.size()) {
                mSelectJob = mJobInfos.get(position);
                switchToTargetWithData(UserJobDetail.class, mSelectJob);
            }
        }
    };


    private class SyncTaskSelectJob extends DinoSyncTask {
        public SyncTaskSelectJob(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            JobInfo jobInfo = new JobInfo();
            // Filters are rebuilt on every request: taskProperty is reread from the launching
            // intent, lasttaskid supplies the paging cursor and pagenum asks for ten jobs.
            String taskProperty = intent.getStringExtra("taskProperty");
            jobInfo.taskProperty = taskProperty;
            jobInfo.state = "10F";
            jobInfo.userinfoid = accountModule.getUserInfoId();
            jobInfo.lasttaskid = lasttaskid;
            jobInfo.pagenum = "10";
            // A null or empty city code from CallEntry falls back to a fixed area id.
            if (CallEntry.getInstance().citycode != null &&
                    !"".equals(CallEntry.getInstance().citycode)) {
                jobInfo.areaInfoId = CallEntry.getInstance().citycode;
            } else {
                jobInfo.areaInfoId = "350000";
            }

            return new HttpRequest().selectJob(jobInfo, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            try {
                StringBuffer total = new StringBuffer();
                if (MainPro.getJobsFromJson(receivedData, mJobInfosIndex, total)) {
                    // A page shorter than the requested ten means there is nothing more to fetch.
                    // The second part leaves out the empty first load, which is handled below with
                    // its own footer. Example: a later page of 7 jobs sets foolflag false and
                    // swaps the loading footer for the not-more-data one.
                    if (mJobInfosIndex.size() < 10 && (mJobInfosIndex.size() != 0 || lasttaskid != null)) {
                        foolflag = false;
                        lvRecord.removeFooterView(footerView);
                        //加载更多没有数据时显示提示信息
                        if (!isNotMoreData) {
                            View footerNotMoreDataView = LayoutInflater.from(StudentJobContainer.this).inflate(R.layout.not_more_data, null);
                            lvRecord.addFooterView(footerNotMoreDataView);
                            isNotMoreData = true;
                        }
                    }

                    // Nothing came back on the very first request, so the first-entry empty footer
                    // is shown instead.
                    if (mJobInfosIndex.size() == 0 && lasttaskid == null) {
                        lvRecord.removeFooterView(footerView);
                        //第一次进入加载数据显示提示信息
                        if (!isNotMoreData) {
                            View footerNotMoreDataView = LayoutInflater.from(StudentJobContainer.this).inflate(R.layout.first_enter_not_more_data, null);
                            lvRecord.addFooterView(footerNotMoreDataView);
                            isNotMoreData = true;
                        }

                    }
                    // With an empty result n is -1 and get throws; the catch below then ends the
                    // method, so the list and the cursor stay as they were.
                    int n = mJobInfosIndex.size() - 1;
                    // The cursor for the next request is the taskId of the last job in this page.
                    lasttaskid = mJobInfosIndex.get(n).taskId;

                    for (int i = 0; i < mJobInfosIndex.size(); i++) {
                        mJobInfos.add(mJobInfosIndex.get(i));
                    }

                    // mJobInfos is the same list given to the adapter in initView; setting it
                    // again and notifying redraws the appended rows.
                    mAdapter.setData(mJobInfos);
                    mAdapter.notifyDataSetChanged();

                    System.out.println("n:" + n);
                    System.out.println("lasttaskid:" + lasttaskid);
                }

            } catch (Exception e) {
            }
        }

    }

}
