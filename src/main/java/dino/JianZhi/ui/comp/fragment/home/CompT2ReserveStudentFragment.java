/*
 * Company-side list of reserve students with three filter tabs, fetched from reserve/query.jhtml
 * ten rows at a time. initViews, whose timing the subclass start hook decides, requests page 1;
 * toMainActivity then builds a new adapter. When that page is full, it attaches a load-more
 * listener that appends a null placeholder row and asks for page pageNo.
 * connectNet02toMainActivity removes the placeholder and appends the next page. refreshList
 * restarts from page 1 and marks any load-more still in flight to be dropped. Both requests build
 * their filters in putCommonalityParam, and tapping a row opens the résumé, with a warning first
 * for hidden ones.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreTypeEmptyAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.JobTypeViewHolder;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.CompStudentRoughInfoBean;
import dino.model.bean.CompStudentRoughInfoListBean;
import dino.model.bean.JobTypeBean;
import dino.model.constant.ConstantRequestKey;
import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CompT2ReserveStudentFragment extends JobTypeSelectFatherFragment implements View.OnClickListener {

    private Activity mCompMainActivity;
    private View inflateReserveStudent;
    /**
     * Backing list of the current adapter. Each page-1 response replaces it, and during a
     * load-more it ends with a null placeholder.
     */
    public List<CompStudentRoughInfoListBean> data;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recycler_view;
    /**
     * Set once a load-more page comes back with fewer than PAGE_NUM rows, after which the listener
     * stops requesting.
     */
    public boolean loadMoreEnd;
    /**
     * Lets only one page-1 request be out at a time; it is cleared when that response is handled.
     */
    private boolean inNetData;
    private BaseLoadMoreTypeEmptyAdapter adapter;
    /**
     * Next page the load-more will request. Page 1 always comes from netResumeList, so this starts
     * at 2 and goes up by one after each send.
     */
    public int pageNo = 2;
    /**
     * Sent as pageSize and used as the last-page threshold: a page with fewer rows, say 7 of 10,
     * ends paging.
     */
    private int PAGE_NUM = 10;
    /**
     * Becomes true at the end of the first page-1 response; until then the load-more listener does
     * nothing.
     */
    public boolean loadDataEnd;
    /**
     * True while the null placeholder row is in data, so a second trigger does not add another.
     */
    public boolean showProgressBar = false;
    /**
     * True while a load-more request has been sent and its response has not arrived yet.
     */
    private boolean loadMorePending;
    /**
     * True when the pending load-more response belongs to the list before a refresh.
     */
    private boolean skipLoadMoreResponse;


    /**
     * Job types kept after the first non-empty dict response, so later taps on tab 1 skip the
     * network.
     */
    private List<JobTypeBean.DataBean> jobTypeData;


    @Override
    protected View onWorkBaseCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateReserveStudent = inflater.inflate(R.layout.layout_linear_fragment_reserve_student, container, false);
        mCompMainActivity = getActivity();
        // initViews is not called here, so the list stays empty until the subclass loads it.
        initOtherStart();
        return inflateReserveStudent;
    }


    /**
     * 初始化视图 并请求第1页数据
     */
    public void initViews() {

        // Hidden once the first page arrives in toMainActivity.
        rv_loading = (RelativeLayout) inflateReserveStudent.findViewById(R.id.av_indicator_view_rv_loading);
        initSelectView();

        swipe_refresh_layout = (SwipeRefreshLayout) inflateReserveStudent.findViewById(R.id.fragment_reserve_student_swipe_refresh);

        recycler_view = (RecyclerView) inflateReserveStudent.findViewById(R.id.fragment_reserve_student_recycler_view);
        //设置进度刷的颜色
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        //设置刷新数据的监听，数据刷新成功后停止刷新，
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCompMainActivity, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        // The spinner runs until toMainActivity stops it.
        swipe_refresh_layout.setRefreshing(true);
        netResumeList();
    }


    /**
     * 刷新数据
     */
    @Override
    protected void refreshList() {
        swipe_refresh_layout.setRefreshing(true);
            // data is null before the first response. Once it is set, an adapter built on it
            // exists, so clearing it empties the screen while the new page loads.
            if (data!=null){
                data.clear();
                adapter.notifyDataSetChanged();
            }
            loadMoreEnd = false;
            showProgressBar = false;
            // A request already sent cannot be recalled. Its answer is flagged so
            // connectNet02toMainActivity discards it instead of appending rows from the old query
            // after the refreshed list.
            if (loadMorePending) {
                skipLoadMoreResponse = true;
            }
            //上拉加载 重新从第2页开始查询
            pageNo = 2;
            // Does nothing if a page-1 request is still out, because of inNetData.
            netResumeList();

    }


    /**
     * 创建视图时调用, 由子类实现的初始化
     */
    protected abstract void initOtherStart();


    /**
     * 初始化 从3个Tab的 选择视图 到 绑定监听
     */
    private void initSelectView(){

        LinearLayout ll_tab_t1 = (LinearLayout) inflateReserveStudent.findViewById(R.id.job_type_ll_tab_t1);
        LinearLayout ll_tab_t2 = (LinearLayout) inflateReserveStudent.findViewById(R.id.job_type_ll_tab_t2);
        LinearLayout ll_tab_t3 = (LinearLayout) inflateReserveStudent.findViewById(R.id.job_type_ll_tab_t3);
        pop_head_view = inflateReserveStudent.findViewById(R.id.job_type_pop_head_view);
        tv_tab_t1 = (TextView) inflateReserveStudent.findViewById(R.id.job_type_tv_tab_t1);
        tv_tab_t2 = (TextView) inflateReserveStudent.findViewById(R.id.job_type_tv_tab_t2);
        tv_tab_t3 = (TextView) inflateReserveStudent.findViewById(R.id.job_type_tv_tab_t3);

        tv_tab_t1.setText("匹配类型");
        tv_tab_t2.setText("学历");
        tv_tab_t3.setText("筛选");
        ll_tab_t1.setOnClickListener(this);
        ll_tab_t2.setOnClickListener(this);
        ll_tab_t3.setOnClickListener(this);
    }


    private void netResumeList() {
        if (!inNetData) {
            inNetData = true;

            Map<String, String> requestMap = putCommonalityParam();
            // Always page 1; later pages go through netToLoadMoreData with pageNo.
            requestMap.put("pageNo", "1");
            final String requestUrl = "reserve/query.jhtml";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mCompMainActivity);
        }

    }

    /**
     * 检索这部分在 上下拉共用 避免重复代码量
     * @return 检索实体类
     */
    private Map<String,String> putCommonalityParam() {
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));

        //工作年限
        if (!TextUtils.isEmpty(mSelectWorkYearsDes)) {
            // mSelectWorkYearsDes is read as max_min. For "5_1" the request gets workYearsFrom 1
            // and workYearsTo 5; a "-1" on either side drops that bound, so "-1_3" sends only
            // workYearsFrom=3.
            String[] split = mSelectWorkYearsDes.split("_");
            if (split!=null && split.length>=2){
                String max = split[0];
                String min = split[1];

                if (!TextUtils.isEmpty(min) && !"-1".equals(min)) {
                    requestMap.put("workYearsFrom", min);
                }
                if (!TextUtils.isEmpty(max) && !"-1".equals(max)){
                    requestMap.put("workYearsTo", max);
                 }
            }
        }

        // 意向部分###########################
        if (!TextUtils.isEmpty(mSelectJobType)) {
            //简历意向 判断空
            requestMap.put("jobType", mSelectJobType);
        }

        /****
         * 筛选选项请求数据########################
         */
        //性别
        if (!TextUtils.isEmpty(mSelectSexKey)) {
            // Each filter key is added only when its selection is non-empty, so an unset filter
            // leaves its key out of the request.
            requestMap.put("resumeSex", mSelectSexKey);
        }

        //学历
        if (!TextUtils.isEmpty(mSelectEdu)) {
            requestMap.put("education", mSelectEdu);
        }
        return requestMap;
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh_layout.setRefreshing(false);
        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean bean = compStudentRoughInfoBean.data;
        // The new list replaces data outright, so rows from earlier pages are discarded.
        data = bean.result;

        if (data == null || data.size() ==0){
            // A missing or empty result becomes a new empty list, so the adapter and the size
            // check below always get a list.
            data = new ArrayList<>();
        }

        if (rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }


        // A new adapter for each page-1 response; the string is the text it is given for an empty
        // list.
        adapter = new BaseLoadMoreTypeEmptyAdapter<CompStudentRoughInfoListBean>(data, recycler_view, "没有人才数据") {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new JobTypeViewHolder(mCompMainActivity, recyclerViewItemListener, parent);
            }
        };
        recycler_view.setAdapter(adapter);

        // Cleared only after the adapter is in place; from here a refresh can send a new page-1
        // request.
        inNetData = false;
        /**
         * 第1页 数据小于 每页显示数量
         * 第1页 为空
         */
        if (data.size() < PAGE_NUM) {
            // A first page with fewer than 10 rows, an empty one included, is taken as the whole
            // result, and no load-more listener is attached.
            Log.d("ssss", "loadMoreData: data---end");
        } else {

            adapter.setOnMoreDataLoadListener(new BaseLoadMoreTypeEmptyAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // loadDataEnd is set at the end of toMainActivity, so this does nothing until
                    // that response has been fully handled.
                    if (loadDataEnd) {
                        if (!showProgressBar) {
                            // 添加 "正在加载" 的占位项
                            data.add(null);
                            // The null row is the loading placeholder, which
                            // connectNet02toMainActivity removes before appending.
                            adapter.notifyDataSetChanged();
                            showProgressBar = true;
                        }
                        if (!loadMoreEnd) {
                            // Sends the request for pageNo; the placeholder stays until its
                            // response arrives.
                            netToLoadMoreData();
                        } else {
                            Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 ");
                            // With no further pages, the last element, where the placeholder is
                            // appended, is taken out again.
                            data.remove(data.size() - 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        loadDataEnd = true;
    }

    /**
     * 上拉加载更多数据
     */
    private void netToLoadMoreData() {
        Map<String,String> requestMap = putCommonalityParam();
        String requestUrl = "reserve/query.jhtml";
        // pageNo is read before the increment below, so with pageNo 2 this asks for page 2 and
        // leaves 3 for the next call.
        requestMap.put("pageNo", String.valueOf(pageNo));
        // Marks the request as in flight, so a refresh before the answer knows to drop it.
        loadMorePending = true;
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl , mCompMainActivity);
        pageNo++;
    }

    /**
     * 上拉加载更多的数据返回, 移除 "正在加载" 的占位项后追加新数据
     * @param success
     */
    @Override
    public void connectNet02toMainActivity(String success) {

        // Cleared before any early return, so a dropped response also ends the pending state.
        loadMorePending = false;
        // A response to a request sent before a refresh is dropped.
        if (skipLoadMoreResponse) {
            skipLoadMoreResponse = false;
            return;
        }

        // An empty list holds no placeholder to remove, so the response is ignored.
        if (data == null || data.size() ==0){
            return;
        }

        showProgressBar = false;
        // Removes the last element, which is where the load-more listener appended the null
        // placeholder.
        data.remove(data.size() - 1);
        adapter.notifyDataSetChanged();

        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean bean = compStudentRoughInfoBean.data;
        List<CompStudentRoughInfoListBean> netLoadMoreData = bean.result;
        if (netLoadMoreData == null) {
            netLoadMoreData = new ArrayList<>();
        }


        /**
         * 数据小于 每页的请求量时
         * 得出 确实是加载了全部数据, 这个时候 加载更多 结束 true
         */
        if (netLoadMoreData.size() < PAGE_NUM) {
            // For example, 4 rows back with a page size of 10 marks the last page, while a full 10
            // keeps paging on.
            loadMoreEnd = true;
        }
        data.addAll(netLoadMoreData);
        adapter.notifyDataSetChanged();
        adapter.setLoaded();
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        // A failed request leaves no load-more response to wait for, nor one to drop.
        loadMorePending = false;
        skipLoadMoreResponse = false;
    }




    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.job_type_ll_tab_t1:

                // The first tap fetches the job types and connectNet03toMainActivity opens the
                // popup; later taps reuse the kept list.
                if (jobTypeData == null || jobTypeData.size() == 0) {
                    netToJobTypeList();
                } else {
                    showPopAllJobType(mCompMainActivity, jobTypeData, mSelectedJobTypeParentNameListMap);
                }
                break;

            case R.id.job_type_ll_tab_t2:
                // The education options come from ConstantRequestKey and are passed with the
                // current choice mSelectEdu.
                showPopEducation(mCompMainActivity, mSelectEdu, ConstantRequestKey.offerResumeEducation());
                break;
            case R.id.job_type_ll_tab_t3:

                showPopAgeWorkYears(mCompMainActivity, mSelectSexDes, mSelectWorkYears);
                break;
        }
    }


    /**
     * 请求全部 职位类型,是第一个Tab的 第一层级
     */
    private void netToJobTypeList() {

        // Built once and reused for later fetches.
        if (customProgressDialog==null){
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();

        // The job-type request takes no parameters, so the map stays empty.
        Map<String,String> requestMap = new HashMap<>();
        final String requestUrl = "dict/jobTypeAll.jhtml" ;
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03 ,requestMap,requestUrl  ,mCompMainActivity);
    }

    @Override
    public void connectNet03toMainActivity(String data) {
        // Dismissed before parsing, so the dialog closes even when no popup follows.
        customProgressDialog.dismissDialog();
        //解析数据
        JobTypeBean jobTypeBean = new Gson().fromJson(data, JobTypeBean.class);
        jobTypeData = jobTypeBean.data;
        // An empty or missing list opens no popup, and the check in onClick then fetches again on
        // the next tap.
        if (jobTypeData!=null && jobTypeData.size()!=0){
            showPopAllJobType(mCompMainActivity,jobTypeData, mSelectedJobTypeParentNameListMap);
        }
    }

    /**
     * 点击每一项, 打开对应的简历详情
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Negative positions are ignored.
            if (position >= 0) {
                /*
                 * isHide  = 0 或为空, 公开的简历
                 * isHide  = 1, 已隐藏的简历
                 */
                CompStudentRoughInfoListBean compStudentRoughInfoListBean = data.get(position);
                final String isHide = compStudentRoughInfoListBean.isHide;
                final long resumeId = compStudentRoughInfoListBean.resumeId;

                // Rows without a positive resumeId open nothing.
                if (resumeId>0){
                    // isHide empty or "0" opens the résumé directly, "1" asks first, and any other
                    // value does nothing.
                    if (TextUtils.isEmpty(isHide) || "0".equals(isHide) ){
                        CompShowResumeDetails.statyCompShowResumeDetailsActivity(mCompMainActivity, resumeId, CompShowResumeDetails.START_SOURCE_FROM_COMP_RESERVE_STUDENT);
                    }else {
                        if ("1".equals(isHide)){
                            //被隐藏简历
                            AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
                            alertDialog.setMessage("该人才已隐藏简历，或许已不需要找工作!");
                            // With a null listener, the negative button only closes the dialog.
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"我知道了", (DialogInterface.OnClickListener) null);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"打开", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Passes the hidden-résumé start source instead of the one
                                    // used for direct opens.
                                    CompShowResumeDetails.statyCompShowResumeDetailsActivity(mCompMainActivity, resumeId, CompShowResumeDetails.START_SOURCE_FROM_COMP_RESERVE_STUDENT_HIDE);
                                }
                            });
                           alertDialog.show();
                        }
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            // A long press only logs the position.
            Log.d("logd", "长按点击 位置=" + position);

        }
    };


}
