/*
 * Shows a paged, filterable list of candidate resumes for one tab position of the company home
 * screen, with a banner header row above the items. An EventBus city event for this fragment's
 * position starts the first load or a refresh: netResumeList asks for page 1 on netPresenter
 * channel 01, and toMainActivity binds a fresh adapter and, if a full page came back, installs a
 * load-more listener. Load-more adds a null progress row and requests pageNo on channel 02;
 * connectNet02toMainActivity swaps that row for the results, and connectNetFailed rolls back a
 * pending load-more. putCommonalityParam turns the inherited popup selections into parameters for
 * every list request, and job types are fetched on channel 03 only when first needed.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.wang.avi.AVLoadingIndicatorView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreTitltTypeAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.CompT1TitltViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.JobTypeViewHolder;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.activity.PayOneMoneyActivity;
import dino.JianZhi.ui.view.BannerCycleView;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.CompStudentRoughInfoBean;
import dino.model.bean.CompStudentRoughInfoListBean;
import dino.model.bean.JobTypeBean;
import dino.model.bean.event.EventBusChangCompHome;
import dino.model.constant.ConstantRequestKey;
import dino.model.constant.ConstantUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobTypeXfFragment extends JobTypeSelectFatherFragment implements View.OnClickListener {
    private RecyclerView recycler_view;
    private List<CompStudentRoughInfoListBean> resultData;
    /**
     * Stops netResumeList from sending a second first-page request while one is pending; cleared
     * on success and on failure.
     */
    private boolean inNetData;
    /**
     * Set once the first page has been bound; until then the load-more listener does nothing.
     */
    private boolean loadDataEnd;
    /**
     * Set when a load-more page returns fewer than PAGE_NUM items; reset by refreshList.
     */
    private boolean loadMoreEnd;
    /**
     * Next page number for load-more; starts at 2 because the first request always asks for page
     * 1.
     */
    private int pageNo = 2;
    /**
     * Sent as pageSize and compared with each returned count to decide whether more pages can
     * exist.
     */
    private int PAGE_NUM = 10;
    /**
     * True while a null placeholder row sits at the end of resultData to show the load-more
     * spinner.
     */
    private boolean showProgressBar = false;
    private BaseLoadMoreTitltTypeAdapter adapter;
    private CompMainActivity mCompMainActivity;

    /**
     * Sent as admCode; empty until the first matching event, and cleared in onDestroy so the next
     * matching event counts as a first load.
     */
    private String fragmentCityCode;
    /**
     * Tab position from the arguments; events carrying any other position are ignored.
     */
    private int oneselfPosition;
    private List<JobTypeBean.DataBean> jobTypeData;
    private AVLoadingIndicatorView indicator_view_loading;
    /**
     * Tags the channel-03 request so connectNet03toMainActivity handles only the job type
     * response.
     */
    private String requestNetUrl3;

    private View inflaterJobTypeXf;
    /**
     * Link for each banner image, in the same order as the images; an empty entry opens the
     * payment screen instead of a web page.
     */
    private ArrayList webViewUrlList;

    @Override
    protected View onWorkBaseCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflaterJobTypeXf = inflater.inflate(R.layout.layout_linear_fragment_job_type_xf, container, false);
        // The position is read before registering, so Event compares against the real position
        // from the first delivery.
        initBundle();
        EventBus.getDefault().register(this);
        // The host activity must be a CompMainActivity or this cast throws.
        mCompMainActivity = (CompMainActivity) getActivity();
        initViews();
        return inflaterJobTypeXf;
    }

    private void initBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            oneselfPosition = arguments.getInt("position");
        }
    }

    private void initViews() {
        // rv_loading, swipe_refresh_layout, pop_head_view and the tab text views are not declared
        // here; they come from the parent class.
        rv_loading = inflaterJobTypeXf.findViewById(R.id.av_indicator_view_rv_loading);
        initSelectView();
        recycler_view = inflaterJobTypeXf.findViewById(R.id.job_type_xf_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCompMainActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        swipe_refresh_layout = inflaterJobTypeXf.findViewById(R.id.job_type_xf_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    @Override
    protected void refreshList(){
        // Clears the bound list in place so the current adapter shows it empty at once, then
        // resets load-more state and reloads page 1.
        swipe_refresh_layout.setRefreshing(true);
        if (resultData != null){
            resultData.clear();
            adapter.notifyDataSetChanged();
        }
        loadMoreEnd = false;
        showProgressBar = false;
        pageNo = 2;
        netResumeList();
    }


    private void initSelectView() {
        LinearLayout ll_tab_t1 = inflaterJobTypeXf.findViewById(R.id.job_type_ll_tab_t1);
        LinearLayout ll_tab_t2 = inflaterJobTypeXf.findViewById(R.id.job_type_ll_tab_t2);
        LinearLayout ll_tab_t3 = inflaterJobTypeXf.findViewById(R.id.job_type_ll_tab_t3);

        pop_head_view = inflaterJobTypeXf.findViewById(R.id.job_type_pop_head_view);

        tv_tab_t1 = inflaterJobTypeXf.findViewById(R.id.job_type_tv_tab_t1);
        tv_tab_t2 = inflaterJobTypeXf.findViewById(R.id.job_type_tv_tab_t2);
        tv_tab_t3 = inflaterJobTypeXf.findViewById(R.id.job_type_tv_tab_t3);
        tv_tab_t1.setText("岗位类型");
        tv_tab_t2.setText("学历");
        tv_tab_t3.setText("筛选");
        ll_tab_t1.setOnClickListener(this);
        ll_tab_t2.setOnClickListener(this);
        ll_tab_t3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.job_type_ll_tab_t1:
                // On the first tap the job types are fetched, and the popup is opened from the
                // response callback instead.
                if (jobTypeData == null || jobTypeData.size() == 0) {
                    netToJobTypeList();
                } else {
                    showPopAllJobType(mCompMainActivity, jobTypeData, mSelectedJobTypeParentNameListMap);
                }
                break;
            case R.id.job_type_ll_tab_t2:
                showPopEducation(mCompMainActivity, mSelectEdu, ConstantRequestKey.offerResumeEducation());
                break;
            case R.id.job_type_ll_tab_t3:
                showPopAgeWorkYears(mCompMainActivity, mSelectSexDes, mSelectWorkYears);
                break;
            case R.id.comp_pay_one_iv_to_pay:
                mCompMainActivity.showToastShort(mCompMainActivity, "TODO 待定");
                break;
            default:
                break;
        }
    }

    private void netToJobTypeList() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "dict/jobTypeAll.jhtml";
        requestNetUrl3 = "jobTypeAll";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Channel 03 results are handled only when the last channel-03 request was the job type
        // list.
        if ("jobTypeAll".equals(requestNetUrl3)) {
            customProgressDialog.dismissDialog();
            JobTypeBean jobTypeBean = new Gson().fromJson(success, JobTypeBean.class);
            jobTypeData = jobTypeBean.data;
            // With an empty list no popup opens, and the next tap fetches again because
            // jobTypeData is still empty.
            if (jobTypeData == null || jobTypeData.size() == 0) {
                return;
            }
            showPopAllJobType(mCompMainActivity, jobTypeData, mSelectedJobTypeParentNameListMap);
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        Log.d("mylog", "JobTypeGoodFragment connectNetFailed: inNetData " + inNetData);
        //网络错误，加载数据标识置为false，以便再一次请求网络
        inNetData = false;
        // A failed load-more takes its progress row off and asks for the same page next time.
        if (showProgressBar) {
            showProgressBar = false;
            // Removes the null row added by loadMoreData; pageNo-- undoes the increment in
            // netToLoadMoreData, so a failed request for page 3 that left pageNo at 4 sets it back
            // to 3, and setLoaded lets the adapter fire load-more again.
            resultData.remove(resultData.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
    }

    private void netResumeList() {
        Log.d("mylog", "JobTypeXfFragment netResumeList: inNetData " + inNetData);
        if (!inNetData) {
            inNetData = true;

            Map<String, String> requestMap = putCommonalityParam();

            // The first request always asks for page 1; later pages come from pageNo in
            // netToLoadMoreData.
            requestMap.put("pageNo", "1");
            String requestUrl = "compResume/resumeList.jhtml";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mCompMainActivity);
        }

    }


    private Map<String, String> putCommonalityParam() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("admCode", fragmentCityCode);
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        if (!TextUtils.isEmpty(mSelectWorkYearsDes)) {
            // mSelectWorkYearsDes holds "max_min": "5_1" sends workYearsFrom=1 and workYearsTo=5,
            // while "-1" on either side leaves that bound out, so "-1_3" sends only
            // workYearsFrom=3.
            String[] split = mSelectWorkYearsDes.split("_");
            if (split != null && split.length >= 2) {
                String max = split[0];//first 最大
                String min = split[1];
                if (!TextUtils.isEmpty(min) && !"-1".equals(min)) {
                    requestMap.put("workYearsFrom", min);
                }
                if (!TextUtils.isEmpty(max) && !"-1".equals(max)) {
                    requestMap.put("workYearsTo", max);
                }
            }
        }
        if (!TextUtils.isEmpty(mSelectJobType)) {
            requestMap.put("jobType", mSelectJobType);
        }
        if (!TextUtils.isEmpty(mSelectSexKey)) {
            requestMap.put("resumeSex", mSelectSexKey);
        }
        if (!TextUtils.isEmpty(mSelectEdu)) {
            requestMap.put("resumeEducation", mSelectEdu);
        }
        return requestMap;
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh_layout.setRefreshing(false);
        // Replaces resultData with the new list and builds a new adapter, so the previous list,
        // adapter and load-more listener are dropped.
        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean data = compStudentRoughInfoBean.data;
        resultData = data.result;
        // An empty list still gets an adapter, which shows its empty message.
        if (resultData == null || resultData.size() == 0) {
            resultData = new ArrayList<>();
        }
        if (rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }

        // The adapter puts a title row before the items, which shifts every item position by one
        // (see onItemClick).
        adapter = new BaseLoadMoreTitltTypeAdapter<CompStudentRoughInfoListBean>(resultData, recycler_view, "暂无匹配人才，请点击搜索") {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new JobTypeViewHolder(mCompMainActivity, recyclerViewItemListener, parent);
            }

            @Override
            protected RecyclerView.ViewHolder getTitleHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_title, parent, false);
                BannerCycleView cycle_view = view.findViewById(R.id.comp_pay_one_iv_cycle_view);
                ArrayList<String> bannerUrlList = new ArrayList<>();
                // Rebuilt each time the header holder is created, kept parallel to bannerUrlList,
                // which carries drawable resource ids as strings.
                webViewUrlList = new ArrayList<>();
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_spaceflight));
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_job));
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_discount));
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_share));

                webViewUrlList.add(ConstantUrl.getInstance().comp_pay_one_spaceflight);
                webViewUrlList.add(ConstantUrl.getInstance().good_fortune_package);
                webViewUrlList.add("");
                webViewUrlList.add(ConstantUrl.getInstance().share_give_ticket);
                cycle_view.setImageResources(bannerUrlList, null, imageCycleViewListener, 3);
                return new CompT1TitltViewHolder(view);
            }
        };
        recycler_view.setAdapter(adapter);
        //网络数据成功过后，可以再次进行新的数据请求
        inNetData = false;
        // A first page shorter than PAGE_NUM installs no listener, so no load-more happens: 7
        // results with PAGE_NUM 10 end the list there.
        if (resultData.size() < PAGE_NUM) {
            Log.d("ssss", "loadMoreData: data---end");
        } else {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreTitltTypeAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    if (loadDataEnd) {
                        // The placeholder is added only once, however often the adapter fires this
                        // listener while a page is pending.
                        if (!showProgressBar) {
                            resultData.add(null);
                            adapter.notifyDataSetChanged();
                            showProgressBar = true;
                        }
                        if (!loadMoreEnd) {
                            netToLoadMoreData();
                        } else {
                            Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 ");
                            resultData.remove(resultData.size() - 1);
                            adapter.notifyDataSetChanged();
                            showProgressBar = false;
                        }
                    }

                }
            });
        }
        // Set after the listener is installed, so loadMoreData works only after a first page has
        // been bound.
        loadDataEnd = true;
    }

    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 is the banner header; adapter position p maps to resultData.get(p - 1),
            // so p = 1 opens the first resume.
            if (position >= 0) {
                if (position == 0) {
                    mCompMainActivity.showToastShort(mCompMainActivity, "recyclerViewItemListener position " + position);
                    return;
                }
                CompStudentRoughInfoListBean compStudentRoughInfoListBean = resultData.get(position - 1);
                long resumeId = compStudentRoughInfoListBean.resumeId;
                String zzResumeId = compStudentRoughInfoListBean.zzResumeId;
                // The resume is skipped only when the numeric id is negative and the alternative
                // id is empty as well.
                if (resumeId < 0 && TextUtils.isEmpty(zzResumeId)) {
                    return;
                }
                CompShowResumeDetails.statyCompShowResumeDetailsActivity(mCompMainActivity, resumeId, zzResumeId, CompShowResumeDetails.START_SOURCE_FROM_COMP_FRAGMENT);
            }
        }

        @Override
        public void onItemLongClick(int position) {
            Log.d("logd", "长按点击 位置=" + position);
        }
    };

    /**
     * pageNo moves forward when the request is sent, not when it succeeds; a failure moves it back.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = putCommonalityParam();
        requestMap.put("pageNo", String.valueOf(pageNo));
        String requestUrl = "compResume/resumeList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // A response arriving after refreshList cleared the list is ignored.
        if (resultData == null || resultData.size() == 0) {
            return;
        }
        //把先前添加的null删除
        showProgressBar = false;
        // Removes the null placeholder so the new items follow the real ones directly.
        resultData.remove(resultData.size() - 1);
        adapter.notifyDataSetChanged();

        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean data = compStudentRoughInfoBean.data;
        List<CompStudentRoughInfoListBean> netLoadMoreData = data == null ? null : data.result;
        if (netLoadMoreData == null) {
            netLoadMoreData = new ArrayList<>();
        }

        // A short page marks the end: with 4 results, the next scroll to the bottom adds and
        // removes the placeholder without a request.
        if (netLoadMoreData.size() < PAGE_NUM) {
            loadMoreEnd = true;
        }
        resultData.addAll(netLoadMoreData);
        adapter.notifyDataSetChanged();
        // Lets the adapter report the next scroll to the bottom.
        adapter.setLoaded();
    }

    BannerCycleView.ImageCycleViewListener imageCycleViewListener = new BannerCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position) {
            // The position indexes webViewUrlList; the empty third entry opens PayOneMoneyActivity
            // inside the app, the others a web view.
            String bannerUrl = (String) webViewUrlList.get(position);
            if (TextUtils.isEmpty(bannerUrl)) {
                startActivity(new Intent(mCompMainActivity, PayOneMoneyActivity.class));
            } else {
                SimpleWebViewActivity.startSimpleWebViewActivity(mCompMainActivity, "", bannerUrl, true);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangCompHome eventBusChangCompHome) {
        int selectPosition = eventBusChangCompHome.selectPosition;
        String cityCode = eventBusChangCompHome.cityCode;
        Log.d("mylog", "Event: JobTypeXfFragment eventBusChangCompHome " + eventBusChangCompHome.toString() + " oneselfPosition " + oneselfPosition + " fragmentCityCode " + fragmentCityCode);
        // The first event for this position with no city yet stores the city and loads page 1.
        if (oneselfPosition == selectPosition && TextUtils.isEmpty(fragmentCityCode)) {
            fragmentCityCode = cityCode;
            Log.d("mylog", "Event: EventBusChangCompHome JobTypePervasiveFragment   EventBusChangCompHome " + eventBusChangCompHome.toString() + "   oneselfPosition " + oneselfPosition);
            netResumeList();
        }
        // A later event for this position with a different non-empty city refreshes the list;
        // right after the first branch the codes are equal, so one event never triggers both.
        if (selectPosition == oneselfPosition && !TextUtils.isEmpty(cityCode)
                && !TextUtils.isEmpty(fragmentCityCode)
                && !cityCode.equals(fragmentCityCode)) {
            Log.d("mylog", "Event:  EventBusChangCompHome JobTypePervasiveFragment   EventBusChangCompHome " + eventBusChangCompHome.toString() + "   oneselfPosition " + oneselfPosition);
            fragmentCityCode = cityCode;
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onWorkBaseCreateView so a destroyed fragment gets no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Log.d("mylog", "onDestroy: JobTypeXfFragment ");
        // Cleared so a later matching event takes the first-load branch in Event.
        fragmentCityCode = "";
    }
}
