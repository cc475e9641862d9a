/*
 * Shows a vertical list of the strings passed in the "data" extra, each wrapped in a StringBean
 * and drawn by StringViewHolder through a BaseLoadMoreClickItemAdapter. The screen title comes
 * from the "activityTitle" extra. Item clicks go to recyclerItemClick, which parses the
 * "taskTypeSuccess" extra as JobTypeBean JSON. The network callbacks are left empty.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StringViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.model.bean.JobTypeBean;
import dino.model.bean.StringBean;

import java.util.ArrayList;
import java.util.List;

public class PullPostSelectTaskTypeActivity extends NetWorkTwoBaseActivity {

    /**
     * The three fields below are filled only from the launch extras in initIntentData.
     */
    private String activityTitle;
    private String taskTypeSuccess;
    private ArrayList<String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_post_select_type);
        initViews();
    }

    /**
     * The keys written here must match the ones read in initIntentData.
     */
    public static void startPullPostSelectTypeActivity(Context context,String activityTitle,
                                                       String taskTypeSuccess,ArrayList<String> data) {
        Intent intent = new Intent(context,PullPostSelectTaskTypeActivity.class);
        intent.putExtra("activityTitle",activityTitle);
        intent.putExtra("taskTypeSuccess",taskTypeSuccess);
        intent.putStringArrayListExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        activityTitle = intent.getStringExtra("activityTitle");
        taskTypeSuccess = intent.getStringExtra("taskTypeSuccess");
        // getStringArrayListExtra returns null when the extra is absent. initViews calls
        // data.size(), so callers must pass a non-null list.
        data = intent.getStringArrayListExtra("data");
    }

    @Override
    protected String offerActivityTitle() {
        // Null when no title extra was passed.
        return activityTitle;
    }

    private void initViews() {
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.pull_post_select_type_rv);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(layoutManager);
        List<StringBean> array_sexList = new ArrayList<>();
        // Wraps the strings in order, so adapter position i corresponds to data.get(i).
        for (int i = 0; i < data.size(); i++) {
            StringBean stringBean = new StringBean(data.get(i));
            array_sexList.add(stringBean);
        }
        BaseLoadMoreClickItemAdapter recyclerAdapter = new BaseLoadMoreClickItemAdapter<StringBean>(array_sexList,recycler_view){
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // recyclerItemClick is a field initializer, so it already exists when the adapter
                // creates holders.
                return new StringViewHolder(PullPostSelectTaskTypeActivity.this,recyclerItemClick,parent);
            }
        };
        recycler_view.setAdapter(recyclerAdapter);
    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * Built during construction, before onCreate, which lets initViews hand it to every view
     * holder.
     */
    RecyclerViewItemListener recyclerItemClick = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Parses the whole JSON string again on every click. The parsed bean's data list must
            // be non-null for the loop below.
            JobTypeBean jobTypeBean = new Gson().fromJson(taskTypeSuccess,JobTypeBean.class);
            List<JobTypeBean.DataBean> dataList = jobTypeBean.data;
            for (int i = 0; i < dataList.size(); i++) {
                JobTypeBean.DataBean dataBean = dataList.get(i);
                if ("兼职".equals(dataBean.name)) {
                    List<JobTypeBean.DataBean.ListBean> list = dataBean.list;
                } else if ("实习".equals(dataBean.name)) {
                    List<JobTypeBean.DataBean.ListBean> list = dataBean.list;
                } else if ("全职".equals(dataBean.name)) {
                    List<JobTypeBean.DataBean.ListBean> list = dataBean.list;
                } else if ("猎头".equals(dataBean.name)) {
                    List<JobTypeBean.DataBean.ListBean> list = dataBean.list;
                }

            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
}
