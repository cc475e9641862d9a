/*
 * Runs a company-side candidate search screen with two panels: a history panel (saved past queries
 * plus hot labels from the server) and a results panel. Submitting a query records it at the top
 * of the history, saves the history through SPUtils and asks for page 1 from one of two endpoints,
 * chosen by the inherited mSelectSource. An empty source is treated as 优选, and 推荐 picks the other
 * endpoint. First pages are sent on channel 01 and handled by toMainActivity, which builds a fresh
 * adapter; load-more pages are sent on channel 02 and appended by connectNet02toMainActivity. Hot
 * labels use channel 03. The fields result, showProgressBar, loadMoreEnd, pageNo and
 * staleLoadMoreReplies are shared by these callbacks to keep paging consistent across overlapping
 * requests.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.JobTypeViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StringViewHolder;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.FluidLayout;
import dino.model.bean.CompStudentRoughInfoBean;
import dino.model.bean.CompStudentRoughInfoListBean;
import dino.model.bean.HotLabelBean;
import dino.model.bean.StringBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 该类CompSearch
 * 搜索界面，同时对优选 推荐进行选择筛选，根据选择的不一样上传需要的数据
 *
 * 优选使用 newCompResume/zzResumeList.jhtml，需要 city；
 * 推荐使用 compResume/resumeList.jhtml，需要 admCode。
 */
public class CompSearch extends BaseSelectActivity implements View.OnClickListener {

    /**
     * At most one of the history and results panels is shown: submitting a query shows results and
     * hides history, and typing again does the reverse.
     */
    private LinearLayout ll_history_con;
    private LinearLayout ll_details_con;

    private FluidLayout flowlayout;
    private SearchView calSearchView;
    private RecyclerView rv_details;
    private TextView empty_tv_des;
    private LinearLayout ll_empty_container;

    /**
     * Backs stringHistoryList; unlike adapter, it is created once and refreshed with
     * notifyDataSetChanged.
     */
    private BaseLoadMoreClickItemAdapter adapter_rv_history;
    /**
     * Replaced by a new adapter each time a non-empty first page arrives.
     */
    private BaseLoadMoreClickItemAdapter adapter;


    private boolean loadDataEnd; // 首次数据加载完成后才允许加载更多
    /**
     * Set when a load-more page returns fewer than PAGE_NUM rows; cleared by every new search.
     */
    private boolean loadMoreEnd;


    /**
     * Raw saved history, a dash-joined string read once when the screen is built.
     */
    private String string_search_history;
    /** 编写搜索的传递关键词 shareTaskname **/
    private String shareTaskname;
    /**
     * Sent as city only by 优选 requests; intentAdmCode is sent as admCode only by 推荐 requests.
     */
    private String intentCity;
    private String intentAdmCode;

    /**
     * Key under which SPUtils stores the dash-joined history string.
     */
    private static final String SEARCH_HISTORY = "COMP_HISTORY";

    /**
     * Kept newest first, with no repeated query, because a resubmitted query is removed before it
     * is inserted at index 0.
     */
    private List<StringBean> stringHistoryList;
    /**
     * Rows shown in rv_details; while a load-more request is pending, its last element is a null
     * placeholder for the loading row.
     */
    private List<CompStudentRoughInfoListBean> result;

    /**
     * True while a null placeholder row has been appended to result for a pending load-more.
     */
    private boolean showProgressBar = false;
    // 新搜索之前已发出、尚未返回的加载更多请求数，其回复属于旧关键词
    private int staleLoadMoreReplies = 0;

    /**
     * Next page a load-more asks for: each sent request increments it, and a failed one decrements
     * it. A new search sets it back to 2 because the first page is always requested as page 1.
     */
    private int pageNo = 2;
    /**
     * Page size sent with every list request; a reply shorter than this means the last page was
     * reached.
     */
    private int PAGE_NUM = 10;

    /**
     * Extras are written under the same keys "admCode" and "city" that initIntentData reads back.
     */
    public static void startCompSearch(Context mContext,
                                       String admCode, String city){
        Intent intent = new Intent(mContext,CompSearch.class);
        intent.putExtra("admCode",admCode);
        intent.putExtra("city",city);

        mContext.startActivity(intent);
    }

    /**
     * getStringExtra gives null for a missing extra, and that null is then sent as the city or
     * admCode request value.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentCity = intent.getStringExtra("city");
        intentAdmCode = intent.getStringExtra("admCode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_search);
        // Must follow setContentView, because every init step looks up views in this layout.
        initViews();

        Log.d("mylog", "onCreate: intentAdmCode "+ intentAdmCode  +" intentCity "+ intentCity);
    }

    @Override
    public boolean hindActivityTitle() {
        return true;
    }

    @Override
    protected String offerActivityTitle() {
        return "";
    }

    /**
     * Re-runs the current keyword from page 1 with the current filter selections; before the first
     * search shareTaskname is empty, so nothing is sent.
     */
    @Override
    protected void refreshList() {
        if(!TextUtils.isEmpty(shareTaskname)){
            netToSearchDetailsData(shareTaskname);
        }
    }

    //初始化界面
    private void initViews() {
        // initSearchDetails must run before any query is submitted, since submission toggles
        // ll_details_con and fills rv_details.
        initTitle();
        initSearchHistory();
        initSearchDetails();
        initSelectView();
    }

    //设置下拉布局的样式
    private void initSelectView() {
        // The three tabs open filter pop-ups; the labels set here match the default 优选 source.
        LinearLayout ll_tab_t1,ll_tab_t2,ll_tab_t3;
        ll_tab_t1 = (LinearLayout) findViewById(R.id.job_type_ll_tab_t1);
        ll_tab_t2 = (LinearLayout) findViewById(R.id.job_type_ll_tab_t2);
        ll_tab_t3 = (LinearLayout) findViewById(R.id.job_type_ll_tab_t3);
        pop_head_view =  findViewById(R.id.job_type_pop_head_view);
        tv_tab_t1 =  (TextView) findViewById(R.id.job_type_tv_tab_t1);
        tv_tab_t2 =  (TextView) findViewById(R.id.job_type_tv_tab_t2);
        tv_tab_t3 =  (TextView) findViewById(R.id.job_type_tv_tab_t3);

        tv_tab_t1.setText("优选");
        tv_tab_t1.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        tv_tab_t1.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.arrow_up_xioafeng,0);//设置搜索标语位点击时展开时的状态
        tv_tab_t2.setText("更新时间");//最近更新时间
        tv_tab_t3.setText("筛选");

        ll_tab_t1.setOnClickListener(this);
        ll_tab_t2.setOnClickListener(this);
        ll_tab_t3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tabs 2 and 3 open different pop-ups depending on the source, using the same
        // empty-means-优选 rule as the request routing.
        switch (view.getId()){
            case R.id.job_type_ll_tab_t1:
                showPopSwitchSource(CompSearch.this, mSelectSource); //优选推荐
                break;
            case R.id.job_type_ll_tab_t2:
                if(TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)){
                    showPopUpdataDes(CompSearch.this, mSelectUpdataDes);
                }else if("推荐".equals(mSelectSource)) {
                    showPopEducation(CompSearch.this, mSelectEdu, ConstantRequestKey.offerResumeEducation());
                }
                break;
            case R.id.job_type_ll_tab_t3:
                if(TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)){
                    showPopAgeWorkYears(CompSearch.this, mSelectSexDes, mSelectWorkYears, true, mSelectEduPervasive, ConstantRequestKey.offerZzResumeEducation());
                }else if("推荐".equals(mSelectSource)) {
                    showPopAgeWorkYears(CompSearch.this, mSelectSexDes, mSelectWorkYears);
                }
                break;
        }
    }

    //设置搜索框的状态特效
    private void initTitle() {
        ImageView iv_back = (ImageView) findViewById(R.id.comp_search_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        calSearchView = (SearchView) findViewById(R.id.comp_search_sv_search_text);
        //去掉搜索框父布局的背景
        if(calSearchView != null)
        {
            // If the private mSearchPlate field cannot be found or read, the exception is caught
            // and printed, and the search box keeps its default background.
            try {                 //--拿到字节码
                Class<?> argClass = calSearchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(calSearchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(calSearchView != null){
            // Resolves the framework's internal id of the query text field, so its size can be set
            // to 14sp.
            int id = calSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            //获取到TextView的控件
            TextView textView = (TextView) calSearchView.findViewById(id);
            //修改字体大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // Every query submission, including those from history rows and hot labels, goes
            // through this listener.
            calSearchView.setOnQueryTextListener(onQueryTextListener);
        }
    }

    SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Finds the index of an earlier equal entry. For example, history [a,b,c] with b
            // submitted gives index 1, so the list becomes [b,a,c] after the removal and the
            // insert at the front.
            repetitionPosition = -1;
            for(int mm = 0 ; mm < stringHistoryList.size(); mm++){
                String fromHistory = stringHistoryList.get(mm).history;
                if(fromHistory.equals(s)){
                    repetitionPosition = mm;
                }
            }
            if(repetitionPosition != -1){
                stringHistoryList.remove(repetitionPosition);
                repetitionPosition = -1 ;
            }
            StringBean stringBean = new StringBean();
            stringBean.history = s;
            stringHistoryList.add(0,stringBean);
            adapter_rv_history.notifyDataSetChanged();

            // Rebuilds the whole saved string with a trailing dash after each entry and skips
            // empty entries; for example, [b,a,c] is saved as "b-a-c-".
            StringBuilder stringBuilder = new StringBuilder();
            for(StringBean stringBb : stringHistoryList ){
                String stringBbHistory = stringBb.history;
                if(stringBbHistory == null || "".equals(stringBbHistory)){

                }else{
                    stringBuilder.append(stringBb.history+"-");
                }
            }
            SPUtils.put(CompSearch.this,SEARCH_HISTORY,stringBuilder.toString());
            // Takes focus away from the search box before switching to the results panel.
            calSearchView.clearFocus();
            ll_details_con.setVisibility(View.VISIBLE);
            ll_history_con.setVisibility(View.GONE);
            netToSearchDetailsData(s);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Any edit to the query brings the history back; returning false leaves SearchView's
            // default handling of text changes in place.
            if(View.GONE == ll_history_con.getVisibility()){
                ll_history_con.setVisibility(View.VISIBLE);
                ll_details_con.setVisibility(View.GONE);
            }
            return false;
        }
    };


    /**
     * Empty keywords are ignored. The keyword is stored in shareTaskname so that refreshList and
     * the load-more requests reuse it.
     */
    private void netToSearchDetailsData(String taskname) {
        if(TextUtils.isEmpty(taskname)){
           return;
        }
        shareTaskname = taskname;
        // A visible placeholder means a load-more request is still pending for the old keyword.
        // Its reply is counted as stale so that connectNet02toMainActivity drops it.
        if(showProgressBar){
            staleLoadMoreReplies++;
            showProgressBar = false;
        }
        calSearchView.setFocusable(false);
        calSearchView.setFocusableInTouchMode(false);
        // Same source routing as the tab clicks: empty or 优选 goes to the 优选 request, 推荐 to the
        // other one.
        if(TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)){
            netZzResume();
        }else if("推荐".equals(mSelectSource)){
            netXfResume();
        }
        // Paging state is reset for the new keyword, so later load-mores start again at page 2.
        loadMoreEnd = false;
        // 新的搜索从第 1 页开始，加载更多从第 2 页开始
        pageNo = 2;
    }


    /**
     * Builds the 推荐 first-page request: page 1, admCode and keyword, plus each filter only when it
     * has a value.
     */
    private void netXfResume() {
        if(customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompSearch.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("pageNo","1");
        requestMap.put("pageSize",String.valueOf(PAGE_NUM));
        requestMap.put("admCode", intentAdmCode );
        requestMap.put("key", shareTaskname);

        if(!TextUtils.isEmpty(mSelectEdu)){
            requestMap.put("resumeEducation",mSelectEdu);
        }
        if(!TextUtils.isEmpty(mSelectWorkYearsDes)){
            // mSelectWorkYearsDes holds two parts joined by "_": the first is sent as workYearsTo
            // and the second as workYearsFrom, and "-1" leaves that bound out. For example "5_3"
            // sends from 3 to 5, while "-1_3" sends only workYearsFrom=3.
            String[] split = mSelectWorkYearsDes.split("_");
            if(split != null && split.length >= 2){
                String max = split[0];
                String min = split[1];
                if(!TextUtils.isEmpty(min)&&!"-1".equals(min)){
                    requestMap.put("workYearsFrom",min);
                }
                if(!TextUtils.isEmpty(max)&&!"-1".equals(max)){
                    requestMap.put("workYearsTo",max);
                }
            }
        }
        if(!TextUtils.isEmpty(mSelectSexKey)){
            requestMap.put("resumeSex",mSelectSexKey);
        }
        String requestUrl = "compResume/resumeList.jhtml";
        // Channel 01 marks a first-page request; the load-more variants of this request use
        // channel 02.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl,this);
    }

    /**
     * Builds the 优选 first-page request, which differs from netXfResume in sending city, isFirst,
     * education from mSelectEduPervasive and lastUpdateDays.
     */
    private void netZzResume() {
        if(customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompSearch.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("pageNo","1");
        requestMap.put("pageSize",String.valueOf(PAGE_NUM));
        requestMap.put("city", intentCity );
        requestMap.put("isFirst","0");
        requestMap.put("key",shareTaskname);

        if(!TextUtils.isEmpty(mSelectEduPervasive)){
            requestMap.put("education",mSelectEduPervasive);
        }
        if(!TextUtils.isEmpty(mSelectUpdataKey)){
            requestMap.put("lastUpdateDays",mSelectUpdataKey);
        }
        if(!TextUtils.isEmpty(mSelectWorkYearsDes)){
            String[] split = mSelectWorkYearsDes.split("_");
            if(split != null && split.length >= 2){
                String max = split[0];
                String min = split[1];
                if(!TextUtils.isEmpty(min)&&!"-1".equals(min)){
                    requestMap.put("workYearsFrom",min);
                }
                if(!TextUtils.isEmpty(max)&&!"-1".equals(max)){
                    requestMap.put("workYearsTo",max);
                }
            }
        }
        if(!TextUtils.isEmpty(mSelectSexKey)){
            requestMap.put("resumeSex",mSelectSexKey);
        }
        for(String key: requestMap.keySet()){
            Log.d("mylog", "netZzResume: key "+ key + " val "+ requestMap.get(key));
        }
        // Same endpoint as netToLoadMoreDataZz, which must send the same filter set so that later
        // pages match page 1.
        String requestNetUrl = "newCompResume/zzResumeList.jhtml";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl,this);

    }

    /**
     * Handles a first-page reply by replacing the whole list; any placeholder left in the previous
     * result list goes away with it. An empty reply shows the empty message and hides the list.
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
        CompStudentRoughInfoBean.DataBean dataBean = compStudentRoughInfoBean.data;
        result = dataBean.result;
        if(result == null || result.size() == 0){
            rv_details.setVisibility(View.GONE);
            ll_empty_container.setVisibility(View.VISIBLE);
            empty_tv_des.setText("抱歉，没有搜到匹配的人才");
        }else{
            if(rv_details.getVisibility() == View.GONE){
                rv_details.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            }
            // A new adapter per search means rows from an earlier keyword are never mixed with the
            // new ones.
            adapter = new BaseLoadMoreClickItemAdapter<CompStudentRoughInfoListBean>(result,rv_details) {
                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    return new JobTypeViewHolder(CompSearch.this,rv_details_ItemListener,parent);
                }
            };
            rv_details.setAdapter(adapter);

            // Load-more is wired only when the first page is full. For example, 7 rows with
            // PAGE_NUM 10 means no further pages are asked for.
            if(result.size() < PAGE_NUM){
                Log.d("ssss", "loadMoreData: data"+"---end");
            }else{
                adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                    @Override
                    public void loadMoreData() {
                        if(loadDataEnd){
                            // The placeholder row is appended once per pending request, so
                            // repeated triggers while waiting add no further rows.
                            if(!showProgressBar){
                                result.add(null);
                                adapter.notifyDataSetChanged();
                                showProgressBar = true;
                            }
                            // When the last page has already been reached, the placeholder just
                            // added is removed again and no request is sent.
                            if(!loadMoreEnd){
                                if(TextUtils.isEmpty(mSelectSource) || "优选".equals(mSelectSource)){
                                    netToLoadMoreDataZz();
                                }else if("推荐".equals(mSelectSource)){
                                    netToLoadMoreDataXf();
                                }
                            }else{
                                Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 ");
                                result.remove(result.size() - 1);
                                showProgressBar = false;
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
            }

            // Set only after a non-empty first page, which enables the load-more handler above.
            loadDataEnd = true;
        }

    }

    //更多加载数据
    private void netToLoadMoreDataZz() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("city", intentCity);
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("isFirst", "0");
        requestMap.put("key",shareTaskname);

        if(!TextUtils.isEmpty(mSelectEduPervasive)){
            requestMap.put("education",mSelectEduPervasive);
        }
        if(!TextUtils.isEmpty(mSelectUpdataKey)){
            requestMap.put("lastUpdateDays",mSelectUpdataKey);
        }
        if(!TextUtils.isEmpty(mSelectWorkYearsDes)){
            String[] split = mSelectWorkYearsDes.split("_");
            if(split != null && split.length >= 2){
                String max = split[0];
                String min = split[1];
                if(!TextUtils.isEmpty(min)&&!"-1".equals(min)){
                    requestMap.put("workYearsFrom",min);
                }
                if(!TextUtils.isEmpty(max)&&!"-1".equals(max)){
                    requestMap.put("workYearsTo",max);
                }
            }
        }
        if(!TextUtils.isEmpty(mSelectSexKey)){
            requestMap.put("resumeSex",mSelectSexKey);
        }

        String requestUrl = "newCompResume/zzResumeList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        pageNo++;
    }

    /**
     * Mirrors netXfResume's parameters but asks for pageNo, and increments it after sending in the
     * same way as the 优选 variant.
     */
    private void netToLoadMoreDataXf() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("admCode", intentAdmCode );
        requestMap.put("key", shareTaskname);

        if(!TextUtils.isEmpty(mSelectEdu)){
            requestMap.put("resumeEducation",mSelectEdu);
        }
        if(!TextUtils.isEmpty(mSelectWorkYearsDes)){
            String[] split = mSelectWorkYearsDes.split("_");
            if(split != null && split.length >= 2){
                String max = split[0];
                String min = split[1];
                if(!TextUtils.isEmpty(min)&&!"-1".equals(min)){
                    requestMap.put("workYearsFrom",min);
                }
                if(!TextUtils.isEmpty(max)&&!"-1".equals(max)){
                    requestMap.put("workYearsTo",max);
                }
            }
        }
        if(!TextUtils.isEmpty(mSelectSexKey)){
            requestMap.put("resumeSex",mSelectSexKey);
        }
        String requestUrl = "compResume/resumeList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // A reply to a load-more request sent before the latest search belongs to the old keyword.
        if(staleLoadMoreReplies > 0){
            staleLoadMoreReplies--;
            return;
        }
        // With no current rows, the reply is ignored.
        if(result == null || result.size() == 0){

        }else{
            // The last element is the placeholder added in loadMoreData, so it is removed before
            // the new page is appended.
            showProgressBar = false;
            result.remove(result.size() - 1);
            adapter.notifyDataSetChanged();
            CompStudentRoughInfoBean compStudentRoughInfoBean = new Gson().fromJson(success, CompStudentRoughInfoBean.class);
            CompStudentRoughInfoBean.DataBean dataBean = compStudentRoughInfoBean.data;
            List<CompStudentRoughInfoListBean> netLoadMoreData = dataBean.result;
            // A missing result list is treated as an empty page, which also marks the end. For
            // example, 4 rows with PAGE_NUM 10 sets loadMoreEnd, and the next trigger only shows
            // and removes the placeholder.
            if (netLoadMoreData == null) {
                netLoadMoreData = new ArrayList<>();
            }

            if (netLoadMoreData.size() < PAGE_NUM) {
                loadMoreEnd = true;
            }
            result.addAll(netLoadMoreData);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }
    }

    //点击 查看简历 跳转界面
    RecyclerViewItemListener rv_details_ItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            if(position >= 0){
                CompStudentRoughInfoListBean compStudentRoughInfoListBean = result.get(position);
                long resumeId = compStudentRoughInfoListBean.resumeId;
                String zzResumeId = compStudentRoughInfoListBean.zzResumeId;
                if(resumeId >= 0  || !TextUtils.isEmpty(zzResumeId)){
                    CompShowResumeDetails.statyCompShowResumeDetailsActivity(CompSearch.this,resumeId,zzResumeId,
                           23);
                }

            }
        }

        @Override
        public void onItemLongClick(int position) {

        }

    };




    /**
     * Splits the saved string on "-" and skips empty pieces. For example, "b-a-" gives [b,a], and
     * the "-" written by clearing the history gives an empty list.
     */
    private void initSearchHistory(){
        flowlayout = (FluidLayout) findViewById(R.id.comp_search_flowlayout);
        netHotDoat();
        ll_history_con = (LinearLayout) findViewById(R.id.comp_search_ll_history_con);
        RecyclerView rv_history = (RecyclerView) findViewById(R.id.comp_search_rv_history);

        ImageView iv_clear_history = (ImageView) findViewById(R.id.comp_search_iv_clear_history);
        iv_clear_history.setOnClickListener(click_clear_history);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_history.setLayoutManager(linearLayoutManager);
        stringHistoryList = new ArrayList<>();
        string_search_history = (String)SPUtils.get(this,SEARCH_HISTORY,"");
        String[] split = string_search_history.split("-");
        for(int i = 0; i < split.length; i++){
            StringBean stringBean = new StringBean();
            String splitString = split[i];
            if(!TextUtils.isEmpty(splitString)){
                stringBean.history = splitString;
                stringHistoryList.add(stringBean);
            }
        }
        adapter_rv_history = new BaseLoadMoreClickItemAdapter<StringBean>(stringHistoryList,rv_history) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new StringViewHolder(CompSearch.this,rv_history_ItemListener,parent);
            }
        };
        rv_history.setAdapter(adapter_rv_history);

    }

    /**
     * Requests the first 10 hot labels on channel 03.
     */
    private void netHotDoat() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        String requestUrl = "hotLabel/list.jhtml";
        //连接网络
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Adds one clickable tag per label to the flow layout, or hides the hot section when none are
     * returned. The local list named result is separate from the field of the same name.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        HotLabelBean hotLabelBean = new Gson().fromJson(success, HotLabelBean.class);
        HotLabelBean.DataBean data = hotLabelBean.data;
        List<HotLabelBean.DataBean.ResultBean> result = data.result;
        if(result == null || result.size() == 0){
            LinearLayout ll_hot_con = (LinearLayout) findViewById(R.id.comp_search_ll_hot_con);
            ll_hot_con.setVisibility(View.GONE);
        }else{
            LayoutInflater inflater = LayoutInflater.from(this);
            for(int i = 0 ; i < result.size(); i++){
                HotLabelBean.DataBean.ResultBean resultBean = result.get(i);
                View view = inflater.inflate(R.layout.layout_flow_item_text_view_size12,null);
                TextView tv_hot_item = (TextView) view.findViewById(R.id.flow_item_size12_text_view);
                tv_hot_item.setText(resultBean.label);
                tv_hot_item.setOnClickListener(clickHotItemTextView(tv_hot_item));
                flowlayout.addView(view);
            }
        }


    }
    //给流式布局value设置点击监听
    private View.OnClickListener clickHotItemTextView( final TextView tv_hot_item) {
        // Calling setQuery with submit set to true fires onQueryTextSubmit, so a tag click is
        // saved to history and searched like a typed query.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectTextString = tv_hot_item.getText().toString();
                calSearchView.setQuery(selectTextString,true);
            }
        };
    }
    /**
     * Scratch index used only inside onQueryTextSubmit; it is -1 when there is no earlier equal
     * entry.
     */
    private int repetitionPosition;
    /**
     * Re-submits a history entry through the same path as a typed query, which moves that entry to
     * the top.
     */
    RecyclerViewItemListener rv_history_ItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            StringBean stringBean = stringHistoryList.get(position);
            calSearchView.setQuery(stringBean.history,true);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
    View.OnClickListener click_clear_history = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(stringHistoryList == null || stringHistoryList.size() == 0){
                showToastShort(CompSearch.this,"没有搜索历史");
            }else{
                // Saves "-" instead of an empty string; it still reads back as no entries, because
                // the empty pieces are skipped.
                SPUtils.put(CompSearch.this,SEARCH_HISTORY,"-");
                stringHistoryList.clear();
                adapter_rv_history.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only looks up views and sets a vertical layout manager; the adapter is attached later in
     * toMainActivity.
     */
    private void initSearchDetails() {
        ll_details_con = (LinearLayout) findViewById(R.id.comp_search_ll_details_con);
        ll_empty_container = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);
        empty_tv_des = (TextView) findViewById(R.id.recycler_view_empty_tv_des);
        rv_details = (RecyclerView) findViewById(R.id.comp_search_rv_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_details.setLayoutManager(linearLayoutManager);
    }
    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The progress dialog is closed. A failed load-more request removes its loading row and
        // gives its page number back.
        super.connectNetFailed(call, e);
        if(customProgressDialog != null){
            customProgressDialog.dismissDialog();
        }
        // Matches a failed load-more that still shows its placeholder: the row is removed, and
        // pageNo goes back so the same page is asked for next time. A failed request counted as
        // stale lowers the counter instead, so a later live reply is not dropped.
        if(showProgressBar && result != null && result.size() > 0 && result.get(result.size() - 1) == null){
            showProgressBar = false;
            result.remove(result.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }else if(staleLoadMoreReplies > 0){
            staleLoadMoreReplies--;
        }
    }
}
