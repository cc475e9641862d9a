/*
 * Shows a paged, pull-to-refresh list of candidate resumes for a company user, with a banner
 * header row and three filter tabs whose selections, held by the parent fragment, become request
 * parameters. netResumeList requests the first page, and toMainActivity rebuilds the adapter from
 * it. Later pages go out through netToLoadMoreData and are appended by connectNet02toMainActivity,
 * while connectNetFailed undoes a failed load-more. The job-type list for the first tab is fetched
 * through a third request slot and cached. A home-screen EventBus event carrying a new city for
 * this fragment's position triggers refreshList, which resets paging state and reloads page one.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreTitltTypeAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.CompT1TitltViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.JobTypeViewHolder;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompGuideActivity;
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
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精选
 * 门客
 */

public class JobTypeGoodFragment extends JobTypeSelectFatherFragment implements View.OnClickListener {

    private View inflaterJobTypeGood;
    private RecyclerView recycler_view;
    private LinearLayout ll_empty_container;
    /**
     * Tag checked in connectNet03toMainActivity; only netToJobTypeList sets it to "jobTypeAll", so
     * replies on that slot are parsed only after this fragment asked for job types.
     */
    private String requestNetUrl3;
    /**
     * Job types cached after a successful fetch; while null or empty, tapping the first tab
     * fetches them again instead of opening the popup.
     */
    private List<JobTypeBean.DataBean> jobTypeData;
    /**
     * Rows backing the adapter; the banner header is not part of it. During a load-more a null is
     * appended as a footer placeholder, and it is removed again when the page arrives, when the
     * request fails, or when no more pages remain.
     */
    private List<CompStudentRoughInfoListBean> data;
    private BaseLoadMoreTitltTypeAdapter adapter;
    /**
     * Set when a load-more page returns fewer than PAGE_NUM rows; refreshList clears it.
     */
    private boolean loadMoreEnd;
    /**
     * Becomes true after the first page is handled and is never reset here; the load-more listener
     * does nothing until then.
     */
    private boolean loadDataEnd;
    /**
     * Next page for load-more. Page 1 always comes from netResumeList, so this starts at 2;
     * netToLoadMoreData increments it after each send and connectNetFailed steps it back.
     */
    private int pageNo = 2;
    /**
     * Sent as pageSize and used as the threshold in both "more pages" checks: a first page under
     * 10 rows registers no load-more listener, and a later page under 10 rows sets loadMoreEnd.
     */
    private int PAGE_NUM = 10;
    /**
     * True while a first-page request is pending, and netResumeList sends nothing while it is set;
     * toMainActivity and any failed request clear it.
     */
    private boolean inNetData;
    private CompMainActivity mCompMainActivity;
    /**
     * City sent with every list request; it starts from the activity and is replaced by the
     * EventBus handler.
     */
    private String fragmentCity;
    /**
     * True while the null footer row sits at the end of data.
     */
    private boolean showProgressBar = false;
    /**
     * This fragment's slot, read from the "position" argument and matched against
     * EventBusChangCompHome.selectPosition; it stays 0 when no arguments are set.
     */
    private int oneselfPosition = 0;
    /**
     * Click targets in the same order as the banner images built in getTitleHolder; an empty entry
     * opens the payment screen instead of a web page.
     */
    private ArrayList webViewUrlList;

    /**
     * Reads the position argument and the activity's city before initViews, because initViews
     * already sends the first request and that request needs fragmentCity. The EventBus
     * registration made here is undone in onDestroy.
     */
    @Override
    protected View onWorkBaseCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflaterJobTypeGood = inflater.inflate(R.layout.layout_linear_fragment_job_type_good, container, false);
        initBundle();

        EventBus.getDefault().register(this);

        // The cast requires the host to be CompMainActivity.
        mCompMainActivity = (CompMainActivity) getActivity();
        //从home读取到的城市
        fragmentCity = mCompMainActivity.city;

        initViews();
        return inflaterJobTypeGood;
    }

    private void initBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            oneselfPosition = arguments.getInt("position");
        }
    }

    /**
     * Binds the loading indicator, filter tabs, list and pull-to-refresh, then sends the
     * first-page request. No adapter is created here; toMainActivity creates one for each
     * first-page response.
     */
    private void initViews() {

        //菊花
        rv_loading = (RelativeLayout) inflaterJobTypeGood.findViewById(R.id.av_indicator_view_rv_loading);

        //选择类型的view
        initSelectView();


        //口袋门客
        recycler_view = (RecyclerView) inflaterJobTypeGood.findViewById(R.id.job_type_good_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCompMainActivity);
        //1.解决RecyclerView 顶部出现空行和抖动
        layoutManager.setSmoothScrollbarEnabled(true);
        //2.解决RecyclerView 顶部出现空行和抖动
        layoutManager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(layoutManager);
        //3.解决RecyclerView 顶部出现空行和抖动
        recycler_view.setHasFixedSize(true);
        //4.解决RecyclerView 顶部出现空行和抖动
        recycler_view.setNestedScrollingEnabled(false);
        // A pull-down gesture goes through refreshList, which drops the current rows and requests
        // page one again.
        swipe_refresh_layout = (SwipeRefreshLayout) inflaterJobTypeGood.findViewById(R.id.job_type_good_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        //从网络拿到数据
        netResumeList();
    }

    /**
     * Clears the rows and paging state before requesting page one. If a first-page request is
     * still pending, netResumeList sends nothing and the pending response fills the cleared list.
     * The adapter is touched only when data exists, since toMainActivity sets both together.
     */
    @Override
    protected void refreshList() {
        //刷新
        swipe_refresh_layout.setRefreshing(true);
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        loadMoreEnd = false;
        showProgressBar = false;
        // Back to 2, because netResumeList is about to fetch page 1.
        pageNo = 2;
        netResumeList();
    }

    /**
     * 选择view
     */
    private void initSelectView() {
        //日期全部
        LinearLayout ll_tab_t1 = (LinearLayout) inflaterJobTypeGood.findViewById(R.id.job_type_ll_tab_t1);
        LinearLayout ll_tab_t2 = (LinearLayout) inflaterJobTypeGood.findViewById(R.id.job_type_ll_tab_t2);
        LinearLayout ll_tab_t3 = (LinearLayout) inflaterJobTypeGood.findViewById(R.id.job_type_ll_tab_t3);

        pop_head_view = inflaterJobTypeGood.findViewById(R.id.job_type_pop_head_view);

        tv_tab_t1 = (TextView) inflaterJobTypeGood.findViewById(R.id.job_type_tv_tab_t1);
        tv_tab_t2 = (TextView) inflaterJobTypeGood.findViewById(R.id.job_type_tv_tab_t2);
        tv_tab_t3 = (TextView) inflaterJobTypeGood.findViewById(R.id.job_type_tv_tab_t3);
        tv_tab_t1.setText("匹配类型");
        tv_tab_t2.setText("更新时间");
        tv_tab_t3.setText("筛选");

        ll_tab_t1.setOnClickListener(this);
        ll_tab_t2.setOnClickListener(this);
        ll_tab_t3.setOnClickListener(this);
    }

    /**
     * 点击仅一元立即支付及筛选栏
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The first tab needs the job-type list: on first use it is fetched, and
        // connectNet03toMainActivity opens the popup when it arrives; after that, the cached list
        // opens the popup directly.
        switch (view.getId()) {
            case R.id.comp_pay_one_iv_to_pay:
                //点击仅一元立即支付
                mCompMainActivity.showToastShort(mCompMainActivity,"TODO 待定");
                break;


            case R.id.job_type_ll_tab_t1:
                if (jobTypeData == null || jobTypeData.size() == 0) {
                    netToJobTypeList();
                } else {
                    showPopAllJobType(mCompMainActivity, jobTypeData, mSelectedJobTypeParentNameListMap);
                }
                break;
            case R.id.job_type_ll_tab_t2:
                showPopUpdataDes(mCompMainActivity, mSelectUpdataDes);
                break;
            case R.id.job_type_ll_tab_t3:
                // Passes the current sex, work-years and education selections, plus the education
                // options from ConstantRequestKey.
                showPopAgeWorkYears(mCompMainActivity,
                        mSelectSexDes,
                        mSelectWorkYears,
                        true,
                        mSelectEduPervasive, ConstantRequestKey.offerZzResumeEducation());
                break;
        }
    }

    /**
     * Shows the progress dialog, created once and reused, and asks for all job types on request
     * slot 03. It tags requestNetUrl3 so connectNet03toMainActivity knows the reply belongs to
     * this call.
     */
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

    /**
     * Dismisses the dialog, caches the parsed list in jobTypeData and opens the popup only when
     * the list is non-empty; an empty result leaves the cache empty, so the next tap fetches
     * again.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        if ("jobTypeAll".equals(requestNetUrl3)) {
            customProgressDialog.dismissDialog();
            JobTypeBean jobTypeBean = new Gson().fromJson(success, JobTypeBean.class);
            jobTypeData = jobTypeBean.data;
            if (jobTypeData != null && jobTypeData.size() != 0) {
                showPopAllJobType(mCompMainActivity, jobTypeData, mSelectedJobTypeParentNameListMap);
            }
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        Log.d("mylog", "JobTypeGoodFragment connectNetFailed: inNetData " + inNetData);
        // Cleared on any failed request, so a later refresh can send page one again.
        inNetData = false;
        // A failed load-more drops its footer row, rewinds the page and lets the adapter retry.
        if (showProgressBar && data != null && data.size() > 0 && data.get(data.size() - 1) == null) {
            showProgressBar = false;
            data.remove(data.size() - 1);
            adapter.notifyDataSetChanged();
            // netToLoadMoreData had already advanced pageNo (sending page 2 left it at 3); this
            // sets it back to 2 so the next attempt asks for the same page.
            pageNo--;
            adapter.setLoaded();
        }
    }

    /**
     * 1.首先联网到网络拿到初始化数据
     * 2.显示到list recyclerview
     * 3.item上拉listview事件
     */
    private void netResumeList() {
        Log.d("mylog", "JobTypeGoodFragment netResumeList: inNetData " + inNetData);
        // Always asks for page 1 with the current filters on slot 01. The pending flag stops
        // repeated refreshes or city changes from sending a second first-page request before the
        // first one is handled.
        if (!inNetData) {
            inNetData = true;

            String requestNetUrl = "newCompResume/zzResumeList.jhtml";
            Map<String, String> requestMap = putCommonalityParam();
            requestMap.put("isFirst", "0");
            requestMap.put("pageNo", "1");
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, mCompMainActivity);

        }
    }

    /**
     * 联网时候的公有参数
     */
    private Map<String, String> putCommonalityParam() {
        // Builds a new map on each call, so page-specific keys added by callers never carry over
        // into the next request. The map always holds city and pageSize; each filter is added only
        // when its selection string is non-empty.
        Map<String, String> requestMap = new HashMap<>();

        requestMap.put("city", fragmentCity);
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));

        // mSelectWorkYearsDes holds the bounds as "max_min", and "-1" or an empty part leaves that
        // side open. For example, "5_1" gives workYearsFrom=1 and workYearsTo=5, and "-1_3" sends
        // only workYearsFrom=3. With fewer than two parts neither key is added.
        if (!TextUtils.isEmpty(mSelectWorkYearsDes)) {
            String[] split = mSelectWorkYearsDes.split("_");
            if (split != null && split.length >= 2) {
                String max = split[0];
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


        if (!TextUtils.isEmpty(mSelectUpdataKey)) {
            requestMap.put("lastUpdateDays", mSelectUpdataKey);
        }

        if (!TextUtils.isEmpty(mSelectEduPervasive)) {
            requestMap.put("education", mSelectEduPervasive);
        }
        return requestMap;
    }

    /**
     * Handles a first-page response: it replaces data with the parsed rows, builds a new adapter
     * around that list and decides whether load-more is possible. The guide screen opens only when
     * the stored SHOW_GUIDE flag is false and the pager shows its first page, and storing true
     * afterwards keeps it from opening again.
     */
    @Override
    public void toMainActivity(String success) {
        boolean showGuide = (boolean) SPUtils.get(mCompMainActivity, "SHOW_GUIDE", false);
        if (!showGuide) {
            ViewPager vp_fragment_container = mCompMainActivity.vp_fragment_container;
            if (vp_fragment_container != null) {
                int currentItem = vp_fragment_container.getCurrentItem();
                if (currentItem == 0) {
                    Intent intent = new Intent(mCompMainActivity, CompGuideActivity.class);
                    mCompMainActivity.startActivity(intent);

                    SPUtils.put(mCompMainActivity, "SHOW_GUIDE", true);
                }
            }

        }
        swipe_refresh_layout.setRefreshing(false);
        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean dataBean = compStudentRoughInfoBean.data;
        data = dataBean.result;
        // Missing or empty rows become an empty list, so the adapter and the size checks below
        // always get a non-null list.
        if (data == null || data.size() == 0) {
            Log.d("mylog", "toMainActivity: data == null data.size() == 0 ");
            data = new ArrayList<>();
        }

        //菊花取消
        if (rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }

        //口袋门客
        adapter = new BaseLoadMoreTitltTypeAdapter<CompStudentRoughInfoListBean>(data, recycler_view, "暂无匹配人才，请点击搜索") {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new JobTypeViewHolder(mCompMainActivity, recyclerViewItemListener, parent);
            }

            @Override
            protected RecyclerView.ViewHolder getTitleHolder(ViewGroup parent) {
                // webViewUrlList is rebuilt each time the header is created, in the same order as
                // bannerUrlList, because onImageClick looks up a URL by the clicked image's index.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_title, parent, false);

                BannerCycleView cycle_view = (BannerCycleView) view.findViewById(R.id.comp_pay_one_iv_cycle_view);
                //Banner
                ArrayList<String> bannerUrlList = new ArrayList<>();

                webViewUrlList = new ArrayList<>();

                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_spaceflight));
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_job));
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_discount));
                bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_share));

                webViewUrlList.add(ConstantUrl.getInstance().comp_pay_one_spaceflight);
                webViewUrlList.add(ConstantUrl.getInstance().good_fortune_package);
                // An empty URL makes onImageClick open PayOneMoneyActivity for this third banner.
                webViewUrlList.add("");
                webViewUrlList.add(ConstantUrl.getInstance().share_give_ticket);
                cycle_view.setImageResources(bannerUrlList, null, imageCycleViewListener, 3);
                return new CompT1TitltViewHolder(view);
            }
        };
        recycler_view.setAdapter(adapter);
        //完成加载数据 可加载更多
        inNetData = false;
        // A first page shorter than PAGE_NUM means there are no more pages: with 7 rows the
        // adapter gets no load-more listener. With exactly 10 rows a listener is set, and a later
        // page of 0 rows sets loadMoreEnd.
        if (data.size() < PAGE_NUM) {
            Log.d("ssss", "loadMoreData: data---end");
        } else {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreTitltTypeAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // Ignored until the first page has been handled. The null footer is added at
                    // most once while showProgressBar is true. If loadMoreEnd is already set, the
                    // last row is removed again right away and no request is sent.
                    if (loadDataEnd) {
                        if (!showProgressBar) {
                            data.add(null);
                            adapter.notifyDataSetChanged();
                            showProgressBar = true;
                        }
                        //加载更多
                        if (!loadMoreEnd) {
                            netToLoadMoreData();
                        } else {
                            Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 JobTypeGoodFragment");
                            data.remove(data.size() - 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        Log.d("mylog", "toMainActivity: loadMoreEnd " + loadMoreEnd);
        // Set last, so the listener registered above ignores calls until this point.
        loadDataEnd = true;
    }

    /**
     * Sends the current pageNo with the same filters on slot 02 and advances pageNo right after
     * sending, before any reply arrives.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = putCommonalityParam();
        String requestUrl = "newCompResume/zzResumeList.jhtml";
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("isFirst", "0");
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);
        pageNo++;
    }

    /**
     * Appends a load-more page. It first drops the last element, which is the null footer added by
     * loadMoreData, then adds the parsed rows. A page under PAGE_NUM rows (for example 4) sets
     * loadMoreEnd, so later triggers send no request. When data is null or empty it returns
     * without changing anything.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

        if (data == null || data.size() == 0) {
            return;
        }

        showProgressBar = false;
        data.remove(data.size() - 1);
        adapter.notifyDataSetChanged();

        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean dataBean = compStudentRoughInfoBean.data;
        List<CompStudentRoughInfoListBean> netLoadMoreData = dataBean.result;
        if (netLoadMoreData == null) {
            netLoadMoreData = new ArrayList<>();
        }
        if (netLoadMoreData.size() < PAGE_NUM) {
            loadMoreEnd = true;
        }

        data.addAll(netLoadMoreData);
        adapter.notifyDataSetChanged();
        adapter.setLoaded();
    }

    /**
     * 轮播监听
     */
    BannerCycleView.ImageCycleViewListener imageCycleViewListener = new BannerCycleView.ImageCycleViewListener() {
        // Maps the clicked banner index to webViewUrlList: an empty URL opens PayOneMoneyActivity,
        // and any other URL opens SimpleWebViewActivity with that address.
        @Override
        public void onImageClick(int position) {
            String bannerUrl = (String) webViewUrlList.get(position);
            if (TextUtils.isEmpty(bannerUrl)) {
                Intent intent = new Intent(mCompMainActivity, PayOneMoneyActivity.class);
                startActivity(intent);
            } else {
                SimpleWebViewActivity.startSimpleWebViewActivity(mCompMainActivity, "", bannerUrl, true);
            }
        }
    };


    /**
     * 列表条目监听
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        // Position 0 is the banner header, so list position n maps to data.get(n - 1); a click at
        // position 3 opens the item at index 2. The details screen opens when the item has a
        // resumeId of 0 or more or a non-empty zzResumeId, and both ids are passed on.
        @Override
        public void onItemClick(int position) {
            if (position >= 0) {
                if (position == 0) {
                    mCompMainActivity.showToastShort(mCompMainActivity, "recyclerViewItemListener position " + position);
                } else {
                    CompStudentRoughInfoListBean compStudentRoughInfoListBean = data.get(position - 1);
                    long resumeId = compStudentRoughInfoListBean.resumeId;
                    String zzResumeId = compStudentRoughInfoListBean.zzResumeId;
                    if (resumeId >= 0 || !TextUtils.isEmpty(zzResumeId)) {
                        CompShowResumeDetails.statyCompShowResumeDetailsActivity(mCompMainActivity, resumeId, zzResumeId, CompShowResumeDetails.START_SOURCE_FROM_COMP_FRAGMENT);
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            Log.d("logd", "长按点击 位置=" + position);
        }
    };

    /**
     * Runs on the main thread for every home-screen change event. Only an event for this
     * fragment's own position, with a city different from the current one, reloads the list; an
     * empty city on either side leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangCompHome eventBusChangCompHome) {

        int selectPosition = eventBusChangCompHome.selectPosition;
        String city = eventBusChangCompHome.city;

        if (selectPosition == oneselfPosition) {
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(fragmentCity) && !city.equals(fragmentCity)) {

                fragmentCity = city;
                Log.d("mylog", "Event: EventBusChangCompHome JobTypeGoodFragment EventBusChangCompHome " + eventBusChangCompHome.toString() + "   oneselfPosition ");
                refreshList();
            }
        }
    }

    /**
     * Unregisters from EventBus, checking registration first so the call runs only when this
     * fragment is registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
