/*
 * Shows a paged list of student resumes for one job type on the company home screen, with two
 * resume sources and popup filters that narrow the list. The job type and this page's slot index
 * come from the fragment arguments. An EventBus city event for that slot starts the first load,
 * and a later, different city starts a refresh. refreshList resets paging and sends a page-1
 * request to the current source's endpoint, toMainActivity rebuilds the adapter from a first-page
 * reply, and a full first page installs a load-more listener whose CONNECTNETNUMBER02 replies
 * connectNet02toMainActivity appends. pageNo and the flags inNetData, showProgressBar, loadMoreEnd
 * and loadDataEnd are shared by these steps and keep the page numbers and a trailing null progress
 * row consistent.
 */
package dino.JianZhi.ui.comp.fragment.home;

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
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreTypeEmptyAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.JobTypeViewHolder;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.view.PopSwitchSource;
import dino.model.bean.CompStudentRoughInfoBean;
import dino.model.bean.CompStudentRoughInfoListBean;
import dino.model.bean.event.EventBusChangCompHome;
import dino.model.constant.ConstantRequestKey;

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
 * 职位类别 写一个 "普适" Fragment
 * 能够兼容 找兼职的 和 找全职的, 完全靠 jobType 来确定
 */

public class JobTypePervasiveFragment extends JobTypeSelectFatherFragment implements View.OnClickListener {

    /**
     * Host activity, cast once at view creation and used as the context for the layout manager,
     * the popups, the requests and the details screen.
     */
    private CompMainActivity mCompMainActivity;

    /**
     * Fragment 基本View
     */
    private View inflaterJobTypePervasive;

    /**
     * 职位类别
     */
    private String jobType;

    /**
     * 列表, 根据城市 请求数据
     */
    private String fragmentCity;
    /**
     * City code set together with fragmentCity by the same event. Only the "推荐" requests send it,
     * as admCode; the "优选" requests send the city name instead.
     */
    private String fragmentCoed;

    /**
     * 自己所在 jobTypeFragment中的  position
     */
    private int oneselfPosition;

    /**
     * RecyclerView
     */
    private RecyclerView recycler_view;

    /**
     * Adapter
     */
    private BaseLoadMoreTypeEmptyAdapter adapter;

    /**
     * 列表数据
     */
    private List<CompStudentRoughInfoListBean> data;

    /**
     * 标记是否正在进行网络请求
     */
    private boolean inNetData;

    /**
     * 是否已经加载过所有数据
     */
    private boolean loadMoreEnd;

    /**
     * 首页数据是否已经加载完
     */
    private boolean loadDataEnd;

    /**
     * 当前页码
     */
    private int pageNo = 2;
    /**
     * 每一页的数量
     */
    private int PAGE_NUM = 10;

    /**
     * 是否显示 progressBar
     * true 表示已显示，
     * false 表示已隐藏(默认false)
     */
    private boolean showProgressBar = false;

    /**
     * Current resume source. Empty and "优选" take the same branch everywhere and "推荐" takes the
     * other. initViews sets it to "优选" to match the first tab label.
     */
    private String mSelectSource = "";

    /**
     * Android recreates fragments through a public no-argument constructor, so the inputs arrive
     * in the arguments Bundle read by initBundle.
     */
    public JobTypePervasiveFragment() {
    }

    /**
     * The requests built here use only CONNECTNETNUMBER01 and CONNECTNETNUMBER02, and this handler
     * is empty.
     */
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregistering when onWorkBaseCreateView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        fragmentCity = "";
    }

    /**
     * Only events whose selectPosition equals this fragment's slot are acted on. Example: with
     * fragmentCity empty, an event for city X takes only the first branch, because afterwards
     * fragmentCity equals X and the second test fails. A later event for city Y takes only the
     * second branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangCompHome eventBusChangCompHome) {
        int selectPosition = eventBusChangCompHome.selectPosition;
        String city = eventBusChangCompHome.city;
        String cityCode = eventBusChangCompHome.cityCode;
        if (oneselfPosition == selectPosition && TextUtils.isEmpty(fragmentCity)) {
            fragmentCity = city;
            fragmentCoed = cityCode;
            Log.d("mylog", "Event: EventBusChangCompHome JobTypePervasiveFragment jobType " + jobType + " " +
                    "EventBusChangCompHome " + eventBusChangCompHome.toString() + "   oneselfPosition " + oneselfPosition);
            netZzResumeList();
        }
        if (selectPosition == oneselfPosition && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(fragmentCity) && !city.equals(fragmentCity)) {
            fragmentCity = city;
            fragmentCoed = cityCode;
            Log.d("mylog", "Event: EventBusChangCompHome JobTypePervasiveFragment jobType " + jobType + " " +
                    "EventBusChangCompHome " + eventBusChangCompHome.toString() + "   oneselfPosition " + oneselfPosition);
            // Going through refreshList clears the shown rows and the paging state before the new
            // city is loaded.
            refreshList();
        }
    }

    /**
     * Registers for city events and reads the arguments before building the views.
     * mCompMainActivity must be set before initViews, because the layout manager is built from it.
     * No data is requested here; the first load waits for a matching city event.
     */
    @Override
    protected View onWorkBaseCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflaterJobTypePervasive = inflater.inflate(R.layout.layout_linear_fragment_job_type_pervasive, container, false);
        EventBus.getDefault().register(this);
        mCompMainActivity = (CompMainActivity) getActivity();
        initBundle();
        initViews();
        return inflaterJobTypePervasive;
    }

    /**
     * 得到 Bundle中 传过来的参数
     */
    private void initBundle() {
        Bundle arguments = getArguments();
        // Without arguments, jobType stays null and oneselfPosition stays 0. A missing "position"
        // key also gives 0 from getInt, so such a fragment answers events for slot 0.
        if (arguments != null) {
            jobType = arguments.getString("jobType");
            oneselfPosition = arguments.getInt("position");
        }
    }

    private void initViews() {
        rv_loading = inflaterJobTypePervasive.findViewById(R.id.av_indicator_view_rv_loading);
        initSelectView();
        recycler_view = inflaterJobTypePervasive.findViewById(R.id.job_type_pervasive_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCompMainActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scrolling on to an enclosing
        // scrolling parent.
        recycler_view.setNestedScrollingEnabled(false);

        swipe_refresh_layout = inflaterJobTypePervasive.findViewById(R.id.job_type_pervasive_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh shares refreshList, so a pull made while a request is in flight
                // is ignored by its inNetData check.
                refreshList();
            }
        });
        mSelectSource = "优选";
    }

    /**
     * 初始化 SelectView
     */
    private void initSelectView() {
        LinearLayout ll_tab_t1 = inflaterJobTypePervasive.findViewById(R.id.job_type_ll_tab_t1);
        LinearLayout ll_tab_t2 = inflaterJobTypePervasive.findViewById(R.id.job_type_ll_tab_t2);
        LinearLayout ll_tab_t3 = inflaterJobTypePervasive.findViewById(R.id.job_type_ll_tab_t3);
        pop_head_view = inflaterJobTypePervasive.findViewById(R.id.job_type_pop_head_view);

        tv_tab_t1 = inflaterJobTypePervasive.findViewById(R.id.job_type_tv_tab_t1);
        tv_tab_t2 = inflaterJobTypePervasive.findViewById(R.id.job_type_tv_tab_t2);
        tv_tab_t3 = inflaterJobTypePervasive.findViewById(R.id.job_type_tv_tab_t3);

        // Tab 1 starts highlighted, with the up arrow and the default source. Tabs 2 and 3 start
        // with the "优选" labels, and all three send their clicks to onClick.
        tv_tab_t1.setText("优选");
        tv_tab_t1.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        tv_tab_t1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_xioafeng, 0);

        tv_tab_t2.setText("更新时间");

        tv_tab_t3.setText("筛选");

        ll_tab_t1.setOnClickListener(this);
        ll_tab_t2.setOnClickListener(this);
        ll_tab_t3.setOnClickListener(this);
    }

    /**
     * 切换来源后 更新筛选栏文字 并刷新列表
     *
     * @param textView 当前对象
     * @param name     选中的来源
     */
    private void selectedTextViewRefresh(TextView textView, String name) {
        // Relabels tabs 2 and 3 to show the filters that belong to the new source. For "优选" these
        // are the update-time choice plus a joined list of work years, sex and education. For "推荐"
        // they are the education choice plus work years and sex. A filter that is not set puts the
        // tab's default label back.
        if (TextUtils.isEmpty(name) || "优选".equals(name)) {
            if (!TextUtils.isEmpty(mSelectUpdataDes)) {
                selectedTextViewNotRefresh(tv_tab_t2, mSelectUpdataDes);
            } else {
                selectNormalTextViewNotRefresh(tv_tab_t2, "更新时间");
            }
            if (!TextUtils.isEmpty(mSelectWorkYears) || !TextUtils.isEmpty(mSelectSexDes) || !TextUtils.isEmpty(mSelectEduPervasive)) {
                String t3Des = "";
                if (!TextUtils.isEmpty(mSelectWorkYears)) {
                    t3Des += mSelectWorkYears + "、";
                }
                if (!TextUtils.isEmpty(mSelectSexDes)) {
                    t3Des += mSelectSexDes + "、";
                }
                if (!TextUtils.isEmpty(mSelectEduPervasive)) {
                    t3Des += mSelectEduPervasive + "、";
                }
                // Each part is followed by "、" and the last character is cut off, e.g. parts A and
                // B give "A、B、" and then "A、B". The label is set only when the joined text is
                // longer than two characters.
                if (t3Des.length() > 2) {
                    selectedTextViewNotRefresh(tv_tab_t3, t3Des.substring(0, t3Des.length() - 1));
                }
            } else {
                selectNormalTextViewNotRefresh(tv_tab_t3, "筛选");
            }
        } else if ("推荐".equals(name)) {
            if (!TextUtils.isEmpty(mSelectEdu)) {
                selectedTextViewNotRefresh(tv_tab_t2, mSelectEdu);
            } else {
                selectNormalTextViewNotRefresh(tv_tab_t2, "学历");
            }
            if (!TextUtils.isEmpty(mSelectWorkYears) || !TextUtils.isEmpty(mSelectSexDes)) {
                String t3Des = "";
                if (!TextUtils.isEmpty(mSelectWorkYears)) {
                    t3Des += mSelectWorkYears + "、";
                }
                if (!TextUtils.isEmpty(mSelectSexDes)) {
                    t3Des += mSelectSexDes + "、";
                }
                if (t3Des.length() > 2) {
                    selectedTextViewNotRefresh(tv_tab_t3, t3Des.substring(0, t3Des.length() - 1));
                }
            } else {
                selectNormalTextViewNotRefresh(tv_tab_t3, "筛选");
            }
        }
        // The chosen tab is highlighted after the other two are set. refreshList then reloads
        // using the source already stored in mSelectSource.
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_xioafeng, 0);
        Log.d("mylog", "selectedTextView: 刷新数据 " + name);
        refreshList();
    }

    @Override
    public void onClick(View v) {
        // Tabs 2 and 3 open different popups per source. For "优选" they open the update-time popup
        // and the filter popup called with the true flag, mSelectEduPervasive and the
        // offerZzResumeEducation options. For "推荐" they open the education popup and the filter
        // popup with only sex and work years.
        switch (v.getId()) {
            case R.id.job_type_ll_tab_t1:      //选择来源
                showPopSwitchSource(mCompMainActivity, mSelectSource);
                break;
            case R.id.job_type_ll_tab_t2:
                if (TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)) {
                    showPopUpdataDes(mCompMainActivity, mSelectUpdataDes);
                } else if ("推荐".equals(mSelectSource)) {
                    showPopEducation(mCompMainActivity, mSelectEdu, ConstantRequestKey.offerResumeEducation());
                }
                break;
            case R.id.job_type_ll_tab_t3:
                if (TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)) {
                    showPopAgeWorkYears(mCompMainActivity, mSelectSexDes, mSelectWorkYears, true, mSelectEduPervasive, ConstantRequestKey.offerZzResumeEducation());
                } else if ("推荐".equals(mSelectSource)) {
                    showPopAgeWorkYears(mCompMainActivity, mSelectSexDes, mSelectWorkYears);
                }
                break;
        }
    }

    private void showPopSwitchSource(CompMainActivity mCompMainActivity, String selectSource) {
        PopSwitchSource popSwitchSource = new PopSwitchSource(mCompMainActivity, selectSource);
        PopSwitchSource.OnClickAffirmListent onClickAffirmListent = new PopSwitchSource.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(String select) {
                Log.d("mylog", "onClickAffirm: select " + select);
                // A choice that is empty or equal to the current source is ignored, so confirming
                // the same source again does not reload. mSelectSource is set before
                // selectedTextViewRefresh because refreshList picks the endpoint from it.
                if (!TextUtils.isEmpty(select) && !select.equals(mSelectSource)) {
                    mSelectSource = select;
                    selectedTextViewRefresh(tv_tab_t1, mSelectSource);
                }
            }
        };
        popSwitchSource.setOnClickAffirmListent(onClickAffirmListent);
        popSwitchSource.showAsDropDown(pop_head_view);
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        // Clearing inNetData lets a later refresh start again after either kind of request fails.
        inNetData = false;
        // A failed load-more takes its progress row off and asks for the same page next time.
        if (showProgressBar) {
            showProgressBar = false;
            data.remove(data.size() - 1);
            adapter.notifyDataSetChanged();
            // Example: requesting page 2 moved pageNo to 3, and this sets it back to 2.
            pageNo--;
            adapter.setLoaded();
        }
    }

    /**
     * 刷新列表
     */
    @Override
    protected void refreshList() {
        // A refresh is ignored while another request is in flight. inNetData is cleared again by
        // toMainActivity or connectNetFailed.
        if (!inNetData) {
            inNetData = true;
            swipe_refresh_layout.setRefreshing(true);

            // data stays null until a first-page reply has been handled, so before that there are
            // no rows to clear.
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            loadMoreEnd = false;
            showProgressBar = false;
            // Page 1 goes with the request below, so the first load-more afterwards asks for page
            // 2.
            pageNo = 2;
            if (TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)) {
                netZzResumeList();
            } else if ("推荐".equals(mSelectSource)) {
                netXfResumeList();
            }
        }
    }

    /**
     * "推荐" 来源 第一页的网络请求
     */
    private void netXfResumeList() {
        // Always asks for page 1; later pages come from netToLoadMoreDataXf. The area is sent as
        // the city code admCode, and education is added only when mSelectEdu is set.
        Map<String, String> requestMap = putCommonalityParam();
        requestMap.put("pageNo", "1");
        requestMap.put("admCode", fragmentCoed);
        if (!TextUtils.isEmpty(mSelectEdu)) {
            requestMap.put("resumeEducation", mSelectEdu);
        }
        String requestUrl = "compResume/resumeList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mCompMainActivity);
    }

    /**
     * "优选" 来源 第一页的网络请求
     */
    private void netZzResumeList() {
        // Sends the city name, isFirst "0" and page 1. Education from mSelectEduPervasive and
        // lastUpdateDays from mSelectUpdataKey are added only when they are chosen.
        Map<String, String> requestMap = putCommonalityParam();
        String requestNetUrl = "newCompResume/zzResumeList.jhtml";
        requestMap.put("city", fragmentCity);
        requestMap.put("isFirst", "0");
        requestMap.put("pageNo", "1");
        if (!TextUtils.isEmpty(mSelectEduPervasive)) {
            requestMap.put("education", mSelectEduPervasive);
        }
        if (!TextUtils.isEmpty(mSelectUpdataKey)) {
            requestMap.put("lastUpdateDays", mSelectUpdataKey);
        }
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, mCompMainActivity);
    }

    /**
     * 网络请求时 加入共同的 条件
     *
     * @return map
     */
    private Map<String, String> putCommonalityParam() {
        // Both sources share these parameters: jobType, a page size of PAGE_NUM (10), the
        // work-years range and sex.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobType", jobType);
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        if (!TextUtils.isEmpty(mSelectWorkYearsDes)) {
            // mSelectWorkYearsDes holds two bounds joined by "_", upper bound first. "5_1" sends
            // workYearsFrom 1 and workYearsTo 5, and "-1_3" sends only workYearsFrom 3. A value
            // with fewer than two parts, such as "5" or "5_" (split drops a trailing empty part),
            // sends no bounds.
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
        if (!TextUtils.isEmpty(mSelectSexKey)) {
            // The sex filter is sent by its key, mSelectSexKey, while the tabs show mSelectSexDes.
            requestMap.put("resumeSex", mSelectSexKey);
        }
        return requestMap;
    }

    @Override
    public void toMainActivity(String success) {
        // Stops the pull spinner, replaces data with the parsed first page and builds a new
        // adapter, so the old adapter and its load-more listener are dropped.
        swipe_refresh_layout.setRefreshing(false);
        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean dataBean = compStudentRoughInfoBean.data;
        data = dataBean.result;
        if (data == null || data.size() == 0) {
            // An empty or missing result becomes a new list, so the later add and remove calls
            // have a list to work on.
            data = new ArrayList<>();
        }
        if (rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }
        // The text is given to the adapter for an empty list. Each row is a JobTypeViewHolder
        // wired to recyclerViewItemListener.
        adapter = new BaseLoadMoreTypeEmptyAdapter<CompStudentRoughInfoListBean>(data, recycler_view, "暂无匹配人才，请点击搜索") {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new JobTypeViewHolder(mCompMainActivity, recyclerViewItemListener, parent);
            }
        };
        recycler_view.setAdapter(adapter);

        // Ends the request that refreshList marked as in flight.
        inNetData = false;
        // A first page shorter than PAGE_NUM gets no load-more listener. For example, 7 rows never
        // page further, while exactly 10 rows install the listener.
        if (data.size() < PAGE_NUM) {
            Log.d("ssss", "loadMoreData: data---end");
        } else {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreTypeEmptyAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // loadDataEnd is set at the end of this method, so the listener does nothing
                    // until a first page has been shown. showProgressBar keeps the null progress
                    // row from being appended twice.
                    if (loadDataEnd) {
                        if (!showProgressBar) {
                            data.add(null);
                            adapter.notifyDataSetChanged();
                            showProgressBar = true;
                        }
                        if (!loadMoreEnd) {
                            // The next page goes to the endpoint that matches mSelectSource, with
                            // pageNo as its page number.
                            if (TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)) {
                                netToLoadMoreDataZz();
                            } else if ("推荐".equals(mSelectSource)) {
                                netToLoadMoreDataXf();
                            }
                        } else {      //已经加载了全部数据
                            Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 ");
                            data.remove(data.size() - 1);
                            adapter.notifyDataSetChanged();
                            showProgressBar = false;
                        }
                    }
                }
            });
        }
        loadDataEnd = true;
    }

    /**
     * "优选" 来源 加载更多数据
     */
    private void netToLoadMoreDataZz() {
        // Builds the same parameters as netZzResumeList except pageNo, so every page carries the
        // current city and filters. Unlike the first-page requests, it is tagged
        // CONNECTNETNUMBER02.
        Map<String, String> requestMap = putCommonalityParam();
        requestMap.put("city", fragmentCity);
        requestMap.put("isFirst", "0");
        requestMap.put("pageNo", String.valueOf(pageNo));
        if (!TextUtils.isEmpty(mSelectEduPervasive)) {
            requestMap.put("education", mSelectEduPervasive);
        }
        if (!TextUtils.isEmpty(mSelectUpdataKey)) {
            requestMap.put("lastUpdateDays", mSelectUpdataKey);
        }
        String requestUrl = "newCompResume/zzResumeList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);
        // Incremented as soon as the request is issued, not when it succeeds (a failure moves it
        // back). The next load-more asks for the following page, e.g. 2, then 3.
        pageNo++;
    }

    /**
     * "推荐" 来源 加载更多数据
     */
    private void netToLoadMoreDataXf() {
        // Mirrors netXfResumeList with pageNo in place of 1. As in netToLoadMoreDataZz, pageNo is
        // raised once the request is sent.
        Map<String, String> requestMap = putCommonalityParam();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("admCode", fragmentCoed);
        if (!TextUtils.isEmpty(mSelectEdu)) {
            requestMap.put("resumeEducation", mSelectEdu);
        }
        String requestUrl = "compResume/resumeList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // Drops the trailing null progress row before appending the new page. A page shorter than
        // PAGE_NUM (10) marks the end, so later scrolls only add and remove the progress row. A
        // reply to a load-more sent before a refresh has no progress row left to drop.
        if (showProgressBar && data != null && data.size() != 0) {
            showProgressBar = false;
            data.remove(data.size() - 1);
            adapter.notifyDataSetChanged();

            // A reply with no data or no result counts as an empty page, and that also sets
            // loadMoreEnd. Example: a first page of 10 rows followed by a page 2 of 4 rows gives
            // 14 rows and sets loadMoreEnd.
            CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
            CompStudentRoughInfoBean.DataBean dataBean = compStudentRoughInfoBean.data;
            List<CompStudentRoughInfoListBean> netLoadMoreData = dataBean == null ? null : dataBean.result;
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
    }

    /**
     * 点击每个item 跳转
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Negative positions are ignored. The details screen opens when either id is usable: a
            // resumeId of 0 or more, or a non-empty zzResumeId. Both ids are passed along with
            // this fragment's start-source flag.
            if (position >= 0) {
                CompStudentRoughInfoListBean compStudentRoughInfoListBean = data.get(position);
                long resumeId = compStudentRoughInfoListBean.resumeId;
                String zzResumeId = compStudentRoughInfoListBean.zzResumeId;
                if (resumeId >= 0 || !TextUtils.isEmpty(zzResumeId)) {
                    CompShowResumeDetails.statyCompShowResumeDetailsActivity(mCompMainActivity, resumeId, zzResumeId, CompShowResumeDetails.START_SOURCE_FROM_COMP_FRAGMENT);
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            // A long click only logs the position.
            Log.d("logd", "长按点击 位置=" + position);

        }
    };
}
