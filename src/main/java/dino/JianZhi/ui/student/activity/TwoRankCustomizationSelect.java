/*
 * Lets a job seeker pick up to six second-level job types, grouped under first-level categories
 * loaded from the server. The caller passes the current picks; netData requests the full type
 * tree, toMainActivity parses it, and initRecyclerViewData seeds the selection maps from the
 * passed list, adds one chip per pick to flowlayout_title and shows the first category. Clicking a
 * left-hand row in rv_main switches the category, and changAssistView refills flowlayout with that
 * category's children. Toggling a child or tapping a chip's clear icon updates
 * mSelectAllIdBeanMap, childIdParentIdMap and the view maps together. Saving returns the picks
 * with result code 5869.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import dino.model.bean.SeekerPackagJsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 求职者二级定制化选择
 */
public class TwoRankCustomizationSelect extends NetWorkTwoBaseActivity implements View.OnClickListener {
    private FluidLayout flowlayout;
    private FluidLayout flowlayout_title;
    private BaseLoadMoreClickItemAdapter adapter;

    /**
     * The caller's onActivityResult receives this request code, 5868.
     */
    private static int REQUEST_CODE_SELECT = 5868;

    /**
     * The "jobTypeList" key must match the one initIntentData reads. An Activity is required
     * because the screen is started for a result.
     */
    public static void startTwoRankCustomizationSelect(Activity context, ArrayList<SeekerPackagJsonBean> jobTypeList) {
        Intent intent = new Intent(context, TwoRankCustomizationSelect.class);
        intent.putParcelableArrayListExtra("jobTypeList", jobTypeList);
        context.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }


    /**
     * Holds the picks passed in on entry; onClick replaces it with the current selection before it
     * is returned.
     */
    private ArrayList<SeekerPackagJsonBean> jobTypeList;

    /**
     * First-level categories from the server. Each one's isSelectItem and isContainCity flags are
     * set here before the adapter is notified.
     */
    private List<JobTypeBean.DataBean> mainDataList;

    /**
     * 操作的左侧哪一个类别
     */
    private int selectProvinceId;
    /**
     * 操作的左侧哪一个类别name
     */
    private String selectParentName;
    private RecyclerView rv_main;
    /**
     * Set in toMainActivity to the child list of the category named 兼职; stays an empty list if no
     * category has that name.
     */
    private List<JobTypeBean.DataBean.ListBean> mJzJobInfos = new ArrayList<JobTypeBean.DataBean.ListBean>();

    /**
     * Maps a child id string to its bean. Its size enforces the six-item limit, and its values
     * become the saved result.
     */
    private Map<String, SeekerPackagJsonBean> mSelectAllIdBeanMap = new HashMap<>();

    /**
     * 保存titleView的容器
     */
    private Map<String, View> selectTitleIdViewMap = new HashMap<>();
    /**
     * 保存 辅助textView的容器
     */
    private Map<String, TextView> selectAssistIdViewMap = new HashMap<>();

    /**
     * 保存选择 所有的childId parentId map 关系
     */
    private Map<String, String> childIdParentIdMap = new HashMap<>();

    @Override
    public void initIntentData() {
        // initRecyclerViewData iterates this list, so the extra must be present by the time the
        // server response arrives.
        jobTypeList = getIntent().getParcelableArrayListExtra("jobTypeList");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.activity_two_rank_customization_select);

        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "选择期望岗位类型";
    }

    private void initViews() {
        // The toolbar's function text becomes the save button, which is handled in onClick by its
        // view id.
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);

        rv_main = (RecyclerView) findViewById(R.id.two_rank_customization_select_rv_main);
        flowlayout = (FluidLayout) findViewById(R.id.two_rank_customization_select_flowlayout);
        flowlayout_title = (FluidLayout) findViewById(R.id.two_rank_customization_select_flowlayout_title);

        initMainRecyclerView();
        // The layout manager is set before the request so toMainActivity can attach the adapter
        // straight away.
        netData();
    }

    private void initMainRecyclerView() {
        rv_main.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_main.setLayoutManager(layoutManager);
    }

    /**
     * Shows a progress dialog and requests the whole type tree with no parameters.
     * CONNECTNETNUMBER01 routes the reply to toMainActivity.
     */
    private void netData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "dict/jobTypeAll.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        // mainDataList must not be empty, because initRecyclerViewData reads element 0 without a
        // check.
        JobTypeBean jobTypeBean = new Gson().fromJson(success, JobTypeBean.class);
        mainDataList = jobTypeBean.data;
        for (int i = 0; i < mainDataList.size(); i++) {
            JobTypeBean.DataBean dataBean = mainDataList.get(i);
            if ("兼职".equals(dataBean.name)) {
                mJzJobInfos = dataBean.list;
            }
        }

        // The dialog is dismissed before the views are built from the parsed data.
        customProgressDialog.dismissDialog();
        initRecyclerViewData();
    }

    /**
     * Marks the first category as active, then replays each incoming pick into the maps and chips,
     * so later toggles and removals find them.
     */
    private void initRecyclerViewData() {
        JobTypeBean.DataBean dataBean = mainDataList.get(0);
        dataBean.isSelectItem = true;
        selectParentName = dataBean.name;
        for (int i = 0; i < jobTypeList.size(); i++) {
            SeekerPackagJsonBean seekerPackagJsonBean = jobTypeList.get(i);
            Log.d("mylog", "initRecyclerViewData: seekerPackagJsonBean 选中数据  " + seekerPackagJsonBean.toString());

            String id = seekerPackagJsonBean.id;
            String name = seekerPackagJsonBean.name;
            String parentId = seekerPackagJsonBean.parentId;
            String parentName = seekerPackagJsonBean.parentName;
            mSelectAllIdBeanMap.put(id, seekerPackagJsonBean);
            // Stores the parent id as a string; onItemClick compares it with String.valueOf of
            // each category id.
            childIdParentIdMap.put(id, parentId);

            creatChildViewToTitle(seekerPackagJsonBean);

            // On entry a category is marked as containing picks by matching parentName against its
            // name. Later refreshes match by id instead.
            for (int j = 0; j < mainDataList.size(); j++) {
                JobTypeBean.DataBean dataBeanRv = mainDataList.get(j);
                if (parentName.equals(dataBeanRv.name)) {
                    dataBeanRv.isContainCity = true;
                }
            }
        }

        // The adapter only supplies the view holder; row clicks reach the shared
        // recyclerViewItemListener.
        adapter = new BaseLoadMoreClickItemAdapter<JobTypeBean.DataBean>(mainDataList, rv_main) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new TwoRankCustomizationViewHolder(TwoRankCustomizationSelect.this, recyclerViewItemListener, parent);
            }
        };
        rv_main.setAdapter(adapter);

        JobTypeBean.DataBean dataBeanZero = mainDataList.get(0);
        // selectProvinceId tracks the active category, so a repeat click on it can be ignored.
        selectProvinceId = dataBeanZero.id;
        changAssistView(dataBeanZero.list);
    }


    /**
     * Handles row clicks in the left-hand category list.
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            JobTypeBean.DataBean dataBeanClick = mainDataList.get(position);
            // Clicking the already active category does nothing, which avoids rebuilding its
            // children.
            if (selectProvinceId != dataBeanClick.id) {
                // Recomputes every row's flags from childIdParentIdMap, because removals may have
                // left a category with no picks. For example, if child "12" with parent "3" was
                // removed, category 3 loses its mark on the next switch.
                for (int i = 0; i < mainDataList.size(); i++) {
                    JobTypeBean.DataBean dataBean = mainDataList.get(i);
                    dataBean.isSelectItem = false;
                    dataBean.isContainCity = false;
                    if (childIdParentIdMap.containsValue(String.valueOf(dataBean.id))) {
                        dataBean.isContainCity = true;
                    }
                }
                selectProvinceId = dataBeanClick.id;
                // Beans created by later toggles take this name as their parent name.
                selectParentName = dataBeanClick.name;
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
     * Rebuilds flowlayout with one toggle view per child of the active category.
     */
    private void changAssistView(List<JobTypeBean.DataBean.ListBean> jobInfos) {
        flowlayout.removeAllViews();
        for (int i = 0; i < jobInfos.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_flow_item_text_view, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.flow_item_text_view);
            JobTypeBean.DataBean.ListBean listBean = jobInfos.get(i);
            final String name = listBean.name;
            final String parentType = listBean.type;
            final int id = listBean.id;
            textView.setText(name);
            // The Boolean tag is the selected state the click handler reads.
            textView.setTag(false);

            // Scans every selected id. A matching child is highlighted and registered in
            // selectAssistIdViewMap, so a chip's clear icon can unhighlight it later.
            Set<String> strings = mSelectAllIdBeanMap.keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String childId = iterator.next();
                if (String.valueOf(id).equals(childId)) {
                    textView.setTag(true);
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                    textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                    selectAssistIdViewMap.put(String.valueOf(id),textView);
                }
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the child. Either branch builds an equivalent bean whose id is the
                    // map key, so removal and insertion hit the same entries.
                    boolean inflateTag = (boolean) textView.getTag();
                    if (inflateTag) {
                        textView.setTag(false);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_box_solid_grey));
                        textView.setTextColor(getResources().getColor(R.color.text_gray_02));
                        final SeekerPackagJsonBean seekerPackagJsonBean = new SeekerPackagJsonBean(selectParentName, parentType, name, String.valueOf(id));
                        mSelectAllIdBeanMap.remove(seekerPackagJsonBean.id);
                        childIdParentIdMap.remove(seekerPackagJsonBean.id);
                        removeChildViewToTitle(seekerPackagJsonBean);
                        selectAssistIdViewMap.remove(String.valueOf(id));
                    } else {
                        // The check runs before adding. With five picks (size 5) a sixth is
                        // accepted; after that, size 6 blocks any further pick.
                        int selectLabelNumber = 6;
                        if (mSelectAllIdBeanMap.size() >= selectLabelNumber) {
                            showToastShort(TwoRankCustomizationSelect.this, "最多可选择六个岗位");
                            return;
                        }
                        textView.setTag(true);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                        final SeekerPackagJsonBean seekerPackagJsonBean = new SeekerPackagJsonBean(selectParentName, parentType, name, String.valueOf(id));
                        selectAssistIdViewMap.put(String.valueOf(id),textView);
                        mSelectAllIdBeanMap.put(seekerPackagJsonBean.id, seekerPackagJsonBean);
                        // Recording the parent id lets onItemClick mark this category as
                        // containing picks.
                        childIdParentIdMap.put(seekerPackagJsonBean.id, seekerPackagJsonBean.parentId);
                        creatChildViewToTitle(seekerPackagJsonBean);
                    }
                }
            });
            flowlayout.addView(inflate);
        }
    }

    /**
     * Builds a chip showing "parentName-name" and keys it by child id, so removeChildViewToTitle
     * can find it.
     */
    private void creatChildViewToTitle(final SeekerPackagJsonBean seekerPackagJsonBean) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.layout_flow_item_clear_text_view, null);

        TextView textView = (TextView) inflate.findViewById(R.id.flow_item_clear_text_view);
        ImageView iv_clear = (ImageView) inflate.findViewById(R.id.flow_item_clear_iv_clear);
        // Removing through the chip clears both maps and the chip. If the child's toggle view is
        // registered, it is unhighlighted too.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectAllIdBeanMap.remove(seekerPackagJsonBean.id);
                childIdParentIdMap.remove(seekerPackagJsonBean.id);
                removeChildViewToTitle(seekerPackagJsonBean);
                //移除辅助textView的选中
                if (selectAssistIdViewMap.containsKey(seekerPackagJsonBean.id)) {
                    TextView assistChildTextView = selectAssistIdViewMap.get(seekerPackagJsonBean.id);
                    if (assistChildTextView!=null) {
                        assistChildTextView.setTag(false);
                        assistChildTextView.setBackground(getResources().getDrawable(R.drawable.shape_box_solid_grey));
                        assistChildTextView.setTextColor(getResources().getColor(R.color.text_gray_02));
                    }
                }
            }
        });
        // parentName must not be null here, since concat is called on it.
        textView.setText(seekerPackagJsonBean.parentName.concat("-").concat(seekerPackagJsonBean.name));
        selectTitleIdViewMap.put(seekerPackagJsonBean.id, inflate);
        flowlayout_title.addView(inflate);
    }

    /**
     * Removes the chip keyed by the bean's id; does nothing if no chip was registered for that id.
     */
    private void removeChildViewToTitle(final SeekerPackagJsonBean seekerPackagJsonBean) {
        if (selectTitleIdViewMap.containsKey(seekerPackagJsonBean.id)) {
            View titleView = selectTitleIdViewMap.get(seekerPackagJsonBean.id);
            if (titleView!=null) {
                flowlayout_title.removeView(titleView);
            }
        }
    }

    //三种回调-------------------------------------------------
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * The caller's onActivityResult receives this result code, 5869, when the picks are saved.
     */
    private int RESULT_CODE_JOB_TYPE=5869;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // The returned list follows the HashMap's iteration order, not the order in which
                // items were picked.
                jobTypeList = new ArrayList<SeekerPackagJsonBean>();

                // An empty selection shows a toast and keeps the screen open instead of returning
                // an empty list.
                if (mSelectAllIdBeanMap.size()>0) {

                    for (String childId : mSelectAllIdBeanMap.keySet()) {
                        SeekerPackagJsonBean seekerPackagJsonBean = mSelectAllIdBeanMap.get(childId);
                        jobTypeList.add(seekerPackagJsonBean);
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("jobTypeList", jobTypeList);
                    // The result intent uses the same "jobTypeList" key as the launch intent.
                    setResult(RESULT_CODE_JOB_TYPE,intent);
                    finish();
                }else{
                    showToastShort(this, "没有定制求职意向");
                }
                break;
        }
    }

}
