/*
 * A two-level picker for a desired job category. It fetches every job type from
 * "dict/jobTypeAll.jhtml", lists the top-level groups in rv_main, and shows the sub-items of the
 * selected group as tappable tags in flowlayout. The click* fields track which group is on
 * display, while the select* fields hold the committed choice. The committed choice changes only
 * when a tag is tapped, so browsing other groups keeps the earlier pick. Confirming posts a
 * PullPostSelectTypeBean on EventBus and finishes. The intent* copies of the launch values decide
 * whether back or home may leave without a choice.
 */
package dino.JianZhi.ui.comp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.TwoRankCustomizationViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.FluidLayout;
import dino.model.bean.JobTypeBean;
import dino.model.bean.event.PullPostSelectTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PullPostSelectType extends NetWorkTwoBaseActivity implements View.OnClickListener {

    /**
     * Stays null until the job-type response is parsed, and group clicks index into it by adapter
     * position.
     */
    private List<JobTypeBean.DataBean> mainDataList;
    /**
     * Rebuilt on each changAssistView call, so the deselect loop touches only the tags currently
     * shown.
     */
    private List<TextView> listAllTextView;
    private BaseLoadMoreClickItemAdapter adapter;
    private RecyclerView rv_main;
    private FluidLayout flowlayout;
    private String intentSelectJobType;
    private String intentSelectJob;
    /**
     * Holds -1 when the launcher passed no id.
     */
    private int intentSelectJobId;
    private String selectJobType;
    private String selectJob;
    private int selectJobId;
    /**
     * The id of the group that owns the committed choice. It is compared with each tag's pid to
     * decide whether to highlight that tag.
     */
    private int selectProvinceId;
    /**
     * clickProvinceId and clickProvinceJobType describe the group shown in flowlayout. They are
     * copied into the select* fields only when a tag is tapped.
     */
    private int clickProvinceId;
    private String clickProvinceJobType;

    public static void startPullPostSelectType(Activity context,String selectJobType,String selectJob,int selectJobId) {
        Intent intent = new Intent(context,PullPostSelectType.class);
        intent.putExtra("selectJobType",selectJobType);
        intent.putExtra("selectJob",selectJob);
        intent.putExtra("selectJobId",selectJobId);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentSelectJobType = intent.getStringExtra("selectJobType");
        intentSelectJob = intent.getStringExtra("selectJob");
        // Reading the extra as an int means the launcher must put an int, or the -1 default
        // applies.
        intentSelectJobId = intent.getIntExtra("selectJobId",-1);

        // Working copies of the launch values. The intent* originals stay unchanged for the back
        // and home checks.
        selectJobType = intentSelectJobType;
        selectJob = intentSelectJob;
        selectJobId = intentSelectJobId;
        Log.d("mylog", "initIntentData: selectJobType " + selectJobType + " selectJob " + selectJob);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "选择期望岗位类型";
    }

    private void initViews() {
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("确定");
        activity_function.setOnClickListener(this);

        rv_main = (RecyclerView) findViewById(R.id.select_type_select_rv_main);
        flowlayout = (FluidLayout) findViewById(R.id.select_type_select_flowlayout);

        initMainRecyclerView();
        netData();
    }

    private void initMainRecyclerView() {
        rv_main.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_main.setLayoutManager(layoutManager);
    }

    private void netData() {
        // The progress dialog is created lazily once and reused on later calls.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> map = new HashMap<>();
        String url = "dict/jobTypeAll.jhtml";
        // The map is empty, so the request sends no parameters.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map, url, this);
    }

    @Override
    public void toMainActivity(String success) {
        JobTypeBean jobTypeBean = new Gson().fromJson(success, JobTypeBean.class);
        mainDataList = jobTypeBean.data;

        // The dialog is dismissed only after parsing, before the lists are built.
        customProgressDialog.dismissDialog();
        initRecyclerViewData();
    }

    private void initRecyclerViewData() {
        // For example, if selectJobType is "全职" and that is the third group, selectPosition
        // becomes 2, only that group is flagged, and selectProvinceId takes its id. If no name
        // matches, selectPosition stays 0 but no group is flagged.
        int selectPosition = 0;

        if (!TextUtils.isEmpty(selectJobType)) {
            for (int j = 0; j < mainDataList.size(); j++) {
                JobTypeBean.DataBean dataBeanRv = mainDataList.get(j);
                if (selectJobType.equals(dataBeanRv.name)) {
                    dataBeanRv.isSelectItem = true;
                    selectPosition = j;
                    selectProvinceId = dataBeanRv.id;
                } else {
                    dataBeanRv.isSelectItem = false;
                }
            }
        } else {
            selectPosition = 0;
            // Throws if the response holds no groups.
            JobTypeBean.DataBean dataBean = mainDataList.get(0);
            dataBean.isSelectItem = true;
        }

        adapter = new BaseLoadMoreClickItemAdapter<JobTypeBean.DataBean>(mainDataList,rv_main) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new TwoRankCustomizationViewHolder(PullPostSelectType.this, recyclerViewItemListener, parent);
            }
        };
        rv_main.setAdapter(adapter);

        // The group chosen above becomes the displayed group, and its sub-items fill flowlayout.
        JobTypeBean.DataBean dataBeanZero = mainDataList.get(selectPosition);
        clickProvinceId = dataBeanZero.id;
        clickProvinceJobType = dataBeanZero.name;
        changAssistView(dataBeanZero.list);
    }

    //接口调用成功，回调的方法==》网络请求的结果
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    //接口调用成功，回调的方法==》网络请求的结果
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * Initialised as a field so it exists before the adapter creates holders.
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            JobTypeBean.DataBean dataBeanClick = mainDataList.get(position);
            // Clicking the group already on display does nothing, which keeps its tags and their
            // highlight as they are.
            if (clickProvinceId != dataBeanClick.id) {
                for (int i = 0; i < mainDataList.size(); i++) {
                    JobTypeBean.DataBean dataBean = mainDataList.get(i);
                    dataBean.isSelectItem = false;
                    // Every group's flags are cleared before flagging the clicked one, and
                    // notifyDataSetChanged then redraws all rows.
                    dataBean.isContainCity = false;
                }

                clickProvinceId = dataBeanClick.id;
                clickProvinceJobType = dataBeanClick.name;

                dataBeanClick.isSelectItem = true;
                adapter.notifyDataSetChanged();

                changAssistView(dataBeanClick.list);
            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    /**
     * Replaces every tag. Each inflated root stores the item id as its tag, and each TextView
     * stores a Boolean selected state as its tag.
     */
    private void changAssistView(List<JobTypeBean.DataBean.ListBean> jobInfos) {
        flowlayout.removeAllViews();
        listAllTextView = new ArrayList<>();

        for (int i = 0; i < jobInfos.size(); i++) {
            final View inflate = LayoutInflater.from(this).inflate(R.layout.layout_flow_item_text_view, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.flow_item_text_view);

            JobTypeBean.DataBean.ListBean listBean = jobInfos.get(i);

            String name = listBean.name;
            String type = listBean.type;
            final int id = listBean.id;
            int pid = listBean.pid;

            textView.setText(name);
            inflate.setTag(id);
            listAllTextView.add(textView);

            textView.setTag(false);
            // A tag is highlighted only if it belongs to the committed group and matches the
            // committed name. selectJob is dereferenced here, so it must be non-null whenever a
            // group is shown.
            if (selectProvinceId == pid && selectJob.equals(name)) {
                textView.setTag(true);
                textView.setBackground(getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean inflateTag = (boolean) textView.getTag();
                    // Tapping the tag that is already selected does nothing, so a choice can be
                    // changed but not cleared.
                    if (!inflateTag) {
                        for (int j = 0; j < listAllTextView.size(); j++) {
                            TextView textViewEver = listAllTextView.get(j);
                            textViewEver.setTag(false);
                            textViewEver.setBackground(getResources().getDrawable(R.drawable.shape_box_solid_grey));
                            textViewEver.setTextColor(getResources().getColor(R.color.text_gray_02));
                        }

                        textView.setTag(true);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));

                        selectJob = textView.getText().toString();
                        // The id comes back from the root view's tag set above. The committed
                        // group is taken from the group currently on display.
                        selectJobId = (int) inflate.getTag();
                        selectProvinceId = clickProvinceId;
                        selectJobType = clickProvinceJobType;
                    }
                }
            });
            flowlayout.addView(inflate);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // Both the name and the group are required, but selectJobId is not checked and can
                // still be -1.
                if (TextUtils.isEmpty(selectJob) || TextUtils.isEmpty(selectJobType)) {
                    showToastShort(this,"没有选中期望岗位类型");
                } else {
                    Log.d("mylog", "onClick: selectJob " + selectJob + " selectJobType " + selectJobType + " selectJobId " + selectJobId);
                    EventBus.getDefault().post(new PullPostSelectTypeBean(selectJob,selectJobType,selectJobId));
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean baseClickHomeFinish() {
        // Decided by the launch values only, so a screen opened without a selection keeps blocking
        // even after the user picks one. Returning true reports the home click as handled.
        if (TextUtils.isEmpty(intentSelectJob) || TextUtils.isEmpty(intentSelectJobType)) {
            showNotBackDialog();
            return true;
        }

        return false;
    }

    private void showNotBackDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(PullPostSelectType.this).create();
        alertDialog.setMessage("还没有选中期望岗位类型");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
        alertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Without an initial selection, block leaving and show a hint, like the home button does
            if (TextUtils.isEmpty(intentSelectJob) || TextUtils.isEmpty(intentSelectJobType)) {
                showNotBackDialog();
                return true;
            }
        }
        // Other keys, and back when a launch selection exists, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
