/*
 * Shows a paged list of wallet transactions for the account type and URL key passed in the intent.
 * initRecyclerViewData requests page 1 on the first channel, and toMainActivity builds a fresh
 * adapter, toggles the empty view, and installs a load-more listener only when the page came back
 * full. Loading more appends a null placeholder row, requests pageNo on the second channel and
 * then increments pageNo. connectNet02toMainActivity removes that placeholder and appends the new
 * rows; connectNetFailed removes it and rolls pageNo back. The shared state pageNo,
 * showProgressBar and loadMoreEnd is reset by pull-to-refresh.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.WalletDetailViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.WalletDetailBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 现接口将钱包、蜂币明细在一个接口中实现,code中不必进行分类处理
 * 兼职生模块-->钱包-->明细,即钱包、蜂币明细
 */
public class StudentWalletDetailActivity extends NetWorkTwoBaseActivity {

    /**
     * The same list instance is handed to the adapter, so additions and removals here followed by
     * notifyDataSetChanged are what the RecyclerView shows.
     */
    private List<WalletDetailBean.DataBean.ResultBean> walletDetailListData;
    private String activityTitle;//activity标题
    private String accttype;//钱包(余额、保证金)、蜂币明细，钱包(余额、保证金)、蜂币、保证金转入等类型
    private String requestUrlKey;//分不同模块,请求网址前缀不同
    /**
     * Set once a load-more page returns fewer than PAGE_NUM rows; afterwards load-more only shows
     * a toast.
     */
    private boolean loadMoreEnd;
    /**
     * The next page to request. netToLoadMoreData sends it and then increments it; a failure
     * decrements it again.
     */
    private int pageNo = 2;//加载更多时从两开始，默认第一页已加载
    /**
     * True while a null placeholder row sits at the end of walletDetailListData; every removal of
     * the last element depends on this flag.
     */
    private boolean showProgressBar = false;//是否有进度条显示
    /**
     * Used both as the requested page size and as the threshold for deciding that no more pages
     * exist.
     */
    private int PAGE_NUM = 10;//默认每页数据条数
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayout ll_empty;//空界面布局
    private RecyclerView recycler_view;//详情数据
    private BaseLoadMoreClickItemAdapter adapter;
    private String requestUrl;//明细请求网址
    private String deductionUrlKey; //无requestUrlKey时直接作为明细请求网址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_wallet_detail);
        initViews();
    }

    /**
     * StudentWallet supplies accttype, activityTitle and requestUrlKey but no deductionUrlKey, so
     * on that path deductionUrlKey stays null and requestUrlKey decides the URL.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        accttype = intent.getStringExtra("accttype");
        activityTitle = intent.getStringExtra("activityTitle");
        requestUrlKey = intent.getStringExtra("requestUrlKey");
        deductionUrlKey = intent.getStringExtra("deductionUrlKey");
    }

    @Override
    protected String offerActivityTitle() {
        return activityTitle;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ll_empty = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);
        recycler_view = (RecyclerView) findViewById(R.id.student_wallet_detail_recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.student_wallet_detail_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is null until the first reply arrives, hence the check. Clearing it
                // also drops any pending placeholder, which is why showProgressBar is reset with
                // it.
                if (walletDetailListData != null) {
                    walletDetailListData.clear();
                    adapter.notifyDataSetChanged();
                }
                loadMoreEnd = false;
                showProgressBar = false;
                pageNo = 2;//默认第一页已加载
                initRecyclerViewData();
            }
        });
        initRecyclerViewData();
    }

    private void initRecyclerViewData() {
        swipe_refresh.setRefreshing(true);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        // The type filter is sent only when one was passed in.
        if (!TextUtils.isEmpty(accttype)){
            requestMap.put("type", accttype);
        }
        // requestUrlKey takes precedence: "userWallet" becomes "userWallet/pointLogList.jhtml".
        // deductionUrlKey is used as the full path only when no key was given.
        if (!TextUtils.isEmpty(requestUrlKey)){
            requestUrl = requestUrlKey.concat("/pointLogList.jhtml");
        }else if (!(TextUtils.isEmpty(deductionUrlKey))){
            requestUrl = deductionUrlKey;
        }
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh.setRefreshing(false);
        WalletDetailBean walletDetailBean = new Gson().fromJson(success, WalletDetailBean.class);
        WalletDetailBean.DataBean data = walletDetailBean.data;
        walletDetailListData = data.result;
        // A null or empty page shows the empty layout. The else branch switches back only when the
        // list had been hidden, for example after a refresh of a previously empty result.
        if (walletDetailListData == null || walletDetailListData.size() == 0) {
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else if (recycler_view.getVisibility() == View.GONE) {
            recycler_view.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
        // Every first-page reply creates a new adapter, so a refresh also discards the old adapter
        // and its load-more listener.
        adapter = new BaseLoadMoreClickItemAdapter<WalletDetailBean.DataBean.ResultBean>(
                walletDetailListData, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new WalletDetailViewHolder(StudentWalletDetailActivity.this, recyclerViewItemListener, parent);
            }
        };
        recycler_view.setAdapter(adapter);
        // A short first page means everything is loaded. With PAGE_NUM 10, a page of 7 rows
        // returns here, and no load-more listener is attached.
        if (walletDetailListData == null || walletDetailListData.size() < PAGE_NUM) {
            Log.d("mylog", "loadMoreData: result---end");
            return;
        }
        adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                // The guard keeps at most one placeholder in the list while a request is in
                // flight.
                if (!showProgressBar) {
                    walletDetailListData.add(null);
                    adapter.notifyDataSetChanged();
                    showProgressBar = true;
                }
                // Once the end is reached, the placeholder just added is removed again at once.
                if (!loadMoreEnd) {
                    netToLoadMoreData();
                } else {
                    showToastShort(StudentWalletDetailActivity.this, "已加载全部数据");
                    walletDetailListData.remove(walletDetailListData.size() - 1);
                    adapter.notifyDataSetChanged();
                    showProgressBar = false;
                }
            }
        });
    }

    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {

        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    /**
     * Builds the same parameters and URL as the first page, but with pageNo. The first load-more
     * sends page 2 and leaves pageNo at 3.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        if (!TextUtils.isEmpty(accttype)){
            requestMap.put("type", accttype);
        }
        if (!TextUtils.isEmpty(requestUrlKey)){
            requestUrl = requestUrlKey.concat("/pointLogList.jhtml");
        }else if (!(TextUtils.isEmpty(deductionUrlKey))){
            requestUrl = deductionUrlKey;
        }
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // A reply for a load-more sent before a refresh no longer has a progress row to replace.
        if (!showProgressBar) {
            return;
        }
        showProgressBar = false;
        // With showProgressBar true, the last element is the null placeholder, so removing it
        // leaves only real rows.
        walletDetailListData.remove(walletDetailListData.size() - 1);
        adapter.notifyDataSetChanged();
        WalletDetailBean walletDetailBean = new Gson().fromJson(success, WalletDetailBean.class);
        WalletDetailBean.DataBean data = walletDetailBean.data;
        List<WalletDetailBean.DataBean.ResultBean> resultLodeMore = data.result;
        // A missing result counts as an empty page. Because 0 < PAGE_NUM, this also ends further
        // loading.
        if (resultLodeMore == null) {
            resultLodeMore = new ArrayList<>();
        }
        if (resultLodeMore.size() < PAGE_NUM) {
            loadMoreEnd = true;
        }
        walletDetailListData.addAll(resultLodeMore);
        adapter.notifyDataSetChanged();
        // Called after every completed or failed load-more, so the adapter can request the next
        // page.
        adapter.setLoaded();
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        swipe_refresh.setRefreshing(false);
        // Only a load-more leaves a placeholder; a failed first-page load just stops the spinner.
        // Decrementing pageNo makes the retry ask for the same page, for example back from 3 to 2.
        if (showProgressBar) {
            showProgressBar = false;
            walletDetailListData.remove(walletDetailListData.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
    }

}
