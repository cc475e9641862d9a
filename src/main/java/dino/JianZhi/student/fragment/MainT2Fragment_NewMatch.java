/*
 * Fragment in MainActivity that lists matched jobs from selectCfgJob in pages of twenty inside a
 * scroll view, with shortcuts to CustomJob and UserUpdateDetail. The first page is requested on
 * creation while a header view is shown. Each further page is requested when the scroll view
 * reports reaching the bottom, with jobFlag holding back new requests until a page has been
 * applied. SyncTaskSelectJob and the fragment share lasttaskid as the paging cursor and footerView
 * for the loading or no-more-data row. Returning from CustomJob with a finish result clears the
 * lists and the cursor and reloads from the first page.
 */
package dino.JianZhi.student.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserJobPiPei;
import dino.EasyPay.UI.CustomWidget.MyListView;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.MyScrollView;
import dino.JianZhi.R;
import dino.JianZhi.student.CustomJob;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserJobDetail;
import dino.JianZhi.student.UserUpdateDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainT2Fragment_NewMatch extends Fragment implements View.OnClickListener {
    public ArrayList<String> mImageUrl = new ArrayList<String>();

    private TextView tvCustomJob;//定制工作tv

    public AccountManager accountModule;

    protected ProgressDialog dialog;

    /**
     * False until the first response arrives; the header view added before the first request is
     * removed once, on that response.
     */
    private boolean isRemoveHeaderView;
    private View listHeaderView;

    private View t1Layout;//t2的父布局
    private MyListView listViewMatching;//完美匹配listview
    private MainActivity mainActivity;//mainactivity的引用
    private AdapterUserJobPiPei mAdapter;
    private WorkerInfo mWorkerInfo = new WorkerInfo();
    private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
    private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();
    private JobInfo mSelectJob;
    /**
     * Set false just before each request and back to true only after a page is parsed, so repeated
     * bottom events don't start overlapping loads.
     */
    private Boolean jobFlag=true;//是否可以加载数据的标示
    private MyScrollView scotollViewListViewContainer;//包含listview的scroview
    /**
     * Shown in place of the scroll view when the first request returns no jobs.
     */
    private RelativeLayout rlEmptyPeopleContainer;//空人数据显示

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        t1Layout = inflater.inflate(R.layout.student_t2_new_layout, container, false);
        // The host must be a MainActivity; the cast is used for its switchToTargetWithData and as
        // the context for requests.
        mainActivity = (MainActivity) getActivity();
        accountModule = AccountManager.getInstance(mainActivity);
        initView();
        initListViewData();
        return t1Layout;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        tvCustomJob = (TextView) t1Layout.findViewById(R.id.tv_custom_job_student_t2_new_layout);
        listViewMatching = (MyListView) t1Layout.findViewById(R.id.listview_student_t2_new_layout);
        scotollViewListViewContainer = (MyScrollView) t1Layout.findViewById(R.id.scrollview_listview_container_student_t2_new_layout);
        rlEmptyPeopleContainer = (RelativeLayout) t1Layout.findViewById(R.id.rl_empty_people_container_student_t2_new_layout);
        tvCustomJob.setOnClickListener(this);
        ImageView ivSelectJob = (ImageView) t1Layout.findViewById(R.id.img_to_job_select_click_student_t2_new_layout);
        ImageView ivPartTimeJob = (ImageView) t1Layout.findViewById(R.id.img_to_part_time_click_student_t2_new_layout);
        ImageView ivResume = (ImageView) t1Layout.findViewById(R.id.img_to_resume_click_student_t2_new_layout);

        ivSelectJob.setOnClickListener(this);
        ivPartTimeJob.setOnClickListener(this);
        ivResume.setOnClickListener(this);

        scotollViewListViewContainer.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                System.out.println("******************SCROLLVIEW"+isBottom);
                // The scroll view reports every bottom event; only one arriving while jobFlag is
                // true starts a load.
                if(jobFlag) {
                    jobFlag = false;
                    new SyncTaskSelectJob(mainActivity, 1, null).excute();
                }
            }
        });
    }


    private void initListViewData() {
        // jobFlag is cleared first so a bottom event during the first load starts no second
        // request.
        jobFlag = false;
        new SyncTaskSelectJob(mainActivity, 1, null).excute();
        isRemoveHeaderView = false;
        // The header view stands in while the first page loads and is removed by
        // processReceivedData.
        listHeaderView = LayoutInflater.from(mainActivity).inflate(R.layout.comp_t2_listview_headerview, null);
        listViewMatching.addHeaderView(listHeaderView);
        mAdapter = new AdapterUserJobPiPei(mainActivity);
        mAdapter.setData(mJobInfos);
        listViewMatching.setAdapter(mAdapter);
        listViewMatching.setOnItemClickListener(clickItem);
        listViewMatching.setDivider(new ColorDrawable(Color.parseColor("#FFEDF0F2")));
        listViewMatching.setDividerHeight(1);
    }

    /**
     * 点击列表项时，将所选任务的信息传递给任务详情界面
     */
    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Once the header is removed, positions match mJobInfos; a tap on a footer row
                // indexes past the list, and the catch prints the exception instead of opening a
                // detail screen.
                mSelectJob = mJobInfos.get(position);
                mainActivity.switchToTargetWithData(UserJobDetail.class, mSelectJob);
            } catch (Exception e) {
                System.out.println("e:" + e);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //进入定制工作界面
            case R.id.tv_custom_job_student_t2_new_layout:
            // The custom-job text falls through to this case, so both views launch CustomJob, with
            // requestCode routing the result back to onActivityResult.
            case R.id.img_to_job_select_click_student_t2_new_layout:
                Intent intent = new Intent(mainActivity, CustomJob.class);
                startActivityForResult(intent, requestCode);
                break;

            /**
             * 跳转到完善简历页面
             */
            case R.id.img_to_resume_click_student_t2_new_layout:
                mWorkerInfo.isHide = "1";
                mainActivity.switchToTargetWithData(UserUpdateDetail.class, mWorkerInfo);
                break;

            default:
                break;
        }

    }

    //定制工作界面的请求码
    final int REQUESTCODE_TO_CUSTOMJOB = 666;
    /**
     * Field read by onClick's startActivityForResult; it must stay equal to
     * REQUESTCODE_TO_CUSTOMJOB for onActivityResult to match it.
     */
    int requestCode = REQUESTCODE_TO_CUSTOMJOB;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_TO_CUSTOMJOB:
                if (resultCode == Activity.RESULT_OK) {
                    String finishCustomJob = data.getStringExtra("finishCustomJob");
                    // A reload happens only when the result carries the finishCustomJob extra with
                    // that same text.
                    if ("finishCustomJob".equals(finishCustomJob)) {
                        // Undoes the empty-state view left by an earlier empty first load.
                        if(scotollViewListViewContainer.getVisibility()==View.GONE){
                            rlEmptyPeopleContainer.setVisibility(View.GONE);
                            scotollViewListViewContainer.setVisibility(View.VISIBLE);
                        }
                        // Drops whichever footer, loading or no-more-data, is currently attached.
                        if(footerView != null){
                            listViewMatching.removeFooterView(footerView);
                        }
                        // Fresh lists replace the old ones; the adapter picks up the new mJobInfos
                        // when the next response calls setData.
                        mJobInfos = new ArrayList<JobInfo>();
                        mJobInfosIndex = new ArrayList<JobInfo>();
                        // The cursor must be reset before the task is constructed: the constructor
                        // adds a loading footer only when lasttaskid is non-null, and the response
                        // handler treats a null cursor as a first load.
                        lasttaskid = null;
                        jobFlag = false;
                        new SyncTaskSelectJob(mainActivity, 1, null).excute();
                        // The header is re-added and flagged for removal so the first response of
                        // the reload takes it off again.
                        isRemoveHeaderView = false;
                        listHeaderView = LayoutInflater.from(mainActivity).inflate(R.layout.comp_t2_listview_headerview, null);
                        listViewMatching.addHeaderView(listHeaderView);
                    }
                }

                break;
            default:
                break;
        }
    }


    //----------------------------job---------------------

    private String lasttaskid;
    /**
     * Holds whichever footer is attached: the loading row added by the task constructor or the
     * no-more-data row added on an empty later page.
     */
    private View footerView = null;//加载更多底层

    private class SyncTaskSelectJob extends DinoSyncTask {
        public SyncTaskSelectJob(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
            // Pages after the first get a loading footer while the request runs;
            // processReceivedData removes it.
            if(lasttaskid != null){
                footerView= LayoutInflater.from(mainActivity).inflate(R.layout.loading,null);
                listViewMatching.addFooterView(footerView);
            }
        }

        @Override
        protected Integer doInBackground() {
            JobInfo jobInfo = new JobInfo();
            jobInfo.state = "10F";
            jobInfo.userinfoid = accountModule.getUserInfoId();
            jobInfo.lasttaskid = lasttaskid;
            // Twenty jobs per page, with no taskProperty filter set.
            jobInfo.pagenum = "20";
            // A null or empty city code falls back to a fixed area id.
            if (CallEntry.getInstance().citycode != null &&
                    !"".equals(CallEntry.getInstance().citycode)) {
                jobInfo.areaInfoId = CallEntry.getInstance().citycode;
            } else {
                jobInfo.areaInfoId = "350000";
            }
            return new HttpRequest().selectCfgJob(jobInfo, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            // The loading footer is removed first, whatever the response contains.
            if(footerView != null){
                listViewMatching.removeFooterView(footerView);
            }
            if (!isRemoveHeaderView) {
                listViewMatching.removeHeaderView(listHeaderView);
                isRemoveHeaderView = true;
            }
            try {
                StringBuffer total = new StringBuffer();
                //判断第一次加载是否没有数据
                JSONArray array = receivedData.getJSONArray("data");
                // An empty first page switches to the empty-state layout and leaves jobFlag false,
                // so bottom events start no more requests.
                if (array.length() == 0 && lasttaskid==null) {
                    scotollViewListViewContainer.setVisibility(View.GONE);
                    rlEmptyPeopleContainer.setVisibility(View.VISIBLE);
                }else {
                    if(lasttaskid!=null){
                        // An empty later page adds the no-more-data footer, which footerView now
                        // refers to.
                        if (array.length() == 0){
                            //显示没有更多数据脚部
                            footerView= LayoutInflater.from(mainActivity).inflate(R.layout.not_more_data,null);
                            listViewMatching.addFooterView(footerView);
                        }
                    }

                    if (MainPro.getJobsFromJson(receivedData, mJobInfosIndex, total)) {
                        if (mJobInfosIndex.size() < 10) {
                        }
                        // lasttaskid advances to the taskId of the last entry in mJobInfosIndex;
                        // if that list is empty, get(-1) throws, the catch swallows it and jobFlag
                        // stays false.
                        int n = mJobInfosIndex.size() - 1;
                        lasttaskid = mJobInfosIndex.get(n).taskId;

                        for (int i = 0; i < mJobInfosIndex.size(); i++) {
                            mJobInfos.add(mJobInfosIndex.get(i));
                        }

                        // Passing mJobInfos again matters after a reload, since onActivityResult
                        // replaced the list object the adapter held.
                        mAdapter.setData(mJobInfos);
                        mAdapter.notifyDataSetChanged();
                        // Scroll-triggered loading reopens only after a page has been applied.
                        jobFlag=true;
                    }
                }


            } catch (Exception e) {
            }

        }

    }
    //----------------------------job---------------------

}
