/*
 * Shows a vertical list of strings passed in through the launching intent, under a title that also
 * comes from the intent. startPullPostSelectTypeActivity packs the title, a JSON text and the
 * string list into extras, and initIntentData reads them back into fields. initViews wraps each
 * string in a StringBean and binds the list to a RecyclerView whose rows report taps to
 * recyclerItemClick. A tap parses the stored JSON into a JobTypeBean and walks its groups by name.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class PullPostSelectTypeActivity extends NetWorkTwoBaseActivity {
    private String activityTitle;
    private ArrayList<String> data;
    private String taskTypeSuccess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_post_select_type);
        initViews();
    }

    /**
     * The extra keys must match the ones read in initIntentData. data must not be null, because
     * initViews calls data.size() on it without a check.
     */
    public static void startPullPostSelectTypeActivity(Context context, String activityTitle, String taskTypeSuccess, ArrayList<String> data) {
        Intent intent = new Intent(context, PullPostSelectTypeActivity.class);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("taskTypeSuccess", taskTypeSuccess);
        intent.putStringArrayListExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        activityTitle = intent.getStringExtra("activityTitle");
        data = intent.getStringArrayListExtra("data");
        taskTypeSuccess = intent.getStringExtra("taskTypeSuccess");
    }

    @Override
    protected String offerActivityTitle() {
        return activityTitle;
    }

    /**
     * Needs the data field to be filled first, and only initIntentData assigns it in this class.
     */
    private void initViews() {
        RecyclerView recycler_view = findViewById(R.id.pull_post_select_type_rv);

        // Tells the RecyclerView that changes in adapter content do not change its own size, so it
        // can skip some layout passes.
        recycler_view.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);


        // Builds one StringBean per incoming string, in the same order, so adapter position i
        // shows data.get(i). An empty list gives an empty view.
        List<StringBean> array_sexList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            StringBean stringBean = new StringBean(data.get(i));
            array_sexList.add(stringBean);
        }

        // The anonymous subclass only supplies the holder. Each StringViewHolder gets
        // recyclerItemClick, which is how row taps reach this activity.
        BaseLoadMoreClickItemAdapter adapter = new BaseLoadMoreClickItemAdapter<StringBean>(array_sexList, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup viewGroup) {

                return new StringViewHolder(PullPostSelectTypeActivity.this, recyclerItemClick, viewGroup);
            }

        };
        recycler_view.setAdapter(adapter);

    }

    /**
     * As a field initializer this runs when the activity object is constructed, before onCreate,
     * so it already exists when initViews hands it to the holders.
     */
    RecyclerViewItemListener recyclerItemClick = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // The JSON is parsed again on every tap. If taskTypeSuccess is null, Gson returns null
            // and the next line throws. jobTypeBean.data must also be non-null for the loop to
            // run.
            JobTypeBean jobTypeBean = new Gson().fromJson(taskTypeSuccess, JobTypeBean.class);
            List<JobTypeBean.DataBean> dataList = jobTypeBean.data;
            for (int i = 0; i < dataList.size(); i++) {
                JobTypeBean.DataBean dataBean = dataList.get(i);
                // Groups are matched by exact name with the constant on the left, so a group with
                // a null name matches no branch. Only the first branch logs its list.
                if ("兼职".equals(dataBean.name)) {
                    List<JobTypeBean.DataBean.ListBean> mJzJobInfos = dataBean.list;
                    Log.d("mylog", "onItemClick: mJzJobInfos " + mJzJobInfos.toString());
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
    

    @Override
    public void toMainActivity(String success) {

    }




    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }
}
