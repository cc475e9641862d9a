/*
 * Shows a paged list of deduction records fetched from compWallet/deductionLogList.jhtml, with
 * pull-to-refresh and load-more. Page 1 is requested at start and on every refresh, and its reply
 * builds a fresh list and adapter. If that page is full, a load-more listener then asks for page
 * 2, 3 and so on. While a load-more request is out, a null placeholder row sits at the end of the
 * list, and the reply or failure handler removes it. pageNo, showProgressBar and loadMoreEnd are
 * shared by these handlers, and refresh resets all three together.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.DeductionDetailViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.DeductionDetailBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * *****************************************************
 * *                   欠款明细
 * *****************************************************
 */

public class StudentDeductionDetailActivity extends NetWorkTwoBaseActivity{

    private LinearLayout ll_empty;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipe_refresh;
    private List<DeductionDetailBean.DataBean.ResultBean> walletDetailListData; // 钱包明细数据
    private BaseLoadMoreClickItemAdapter adapter;
    private String requestUrl;

    /**
     * Page 1 is always requested by initRecyclerViewData, so load-more counting starts here at 2
     * and moves forward each time a request is sent.
     */
    private int pageNo = 2; //要加载更多的数据页
    private boolean showProgressBar = false; //在加载更多中若已经有显示加载进度则不再重复显示
    /**
     * Set once a load-more page comes back with fewer than PAGE_NUM rows; only a refresh clears
     * it.
     */
    private boolean loadMoreEnd; //判断加载是否已经全部结束

    /**
     * Sent as pageSize, and also the number of rows the first page must reach before load-more is
     * offered.
     */
    private int PAGE_NUM = 10;//一页显示的数量,与后台接口一致

    private String activityTitle; //活动标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_deduction_detail);

        initViews();
    }

    @Override
    public void initIntentData() {
        // Stays null when the starting intent carries no such extra, and is then returned as the
        // title.
        activityTitle = getIntent().getStringExtra("activityTitle");
    }

    @Override
    protected String offerActivityTitle() {
        return activityTitle;
    }

    private void initViews() {
        ll_empty = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);

        // recycler_view 初始化
        recycler_view = (RecyclerView) findViewById(R.id.student_deduction_detail_recycler_view);
        recycler_view.setHasFixedSize(true); // 固定大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecyclerViewItemDecoration());

        // SwipeRefreshLayout 初始化
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.student_deduction_detail_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: the old rows are dropped, the end and progress flags are
                // cleared and paging restarts at 2.
                if(walletDetailListData != null){
                    // The list is null until the first reply arrives, so before that there is
                    // nothing to clear.
                    walletDetailListData.clear();
                    adapter.notifyDataSetChanged();
                }
                loadMoreEnd = false;
                showProgressBar = false;
                pageNo = 2;
                initRecyclerViewData(); //下啦刷新完毕后照常加载第一页数据, 但pageNo=2
            }
        });

        initRecyclerViewData(); // 初始化 recycler view数据

    }

    private void initRecyclerViewData() {
        // The spinner is turned off again in toMainActivity or connectNetFailed.
        swipe_refresh.setRefreshing(true);
        Map<String,String> requestMap = new HashMap();
        requestMap.put("pageNo","1");
        requestMap.put("pageSize",String.valueOf(PAGE_NUM));
        requestUrl = "compWallet/deductionLogList.jhtml";
        // First-page requests use CONNECTNETNUMBER01 and load-more requests use
        // CONNECTNETNUMBER02, which keeps the two kinds of reply apart.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,requestMap,requestUrl,this);
    }

    @Override
    public void toMainActivity(String success) {
        // 网络连接成功
        swipe_refresh.setRefreshing(false);

        DeductionDetailBean deductionDetailBean = new Gson().fromJson(success, DeductionDetailBean.class);
        DeductionDetailBean.DataBean data = deductionDetailBean.data;

        // The list is replaced by the new page rather than merged, so after a refresh only page 1
        // is shown.
        walletDetailListData = data.result;

        if ((walletDetailListData == null || walletDetailListData.size() == 0)) {
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            // Switches back only when an earlier reply had left the empty view showing.
            if (recycler_view.getVisibility() == View.GONE) {
                recycler_view.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
        }

        // A new adapter is made for each first-page reply, so the old adapter and its load-more
        // listener are dropped along with the old rows.
        adapter = new BaseLoadMoreClickItemAdapter<DeductionDetailBean.DataBean.ResultBean>(walletDetailListData, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new DeductionDetailViewHolder(StudentDeductionDetailActivity.this,recyclerViewItemListener,parent);
            }
        };
        recycler_view.setAdapter(adapter);

        // For example, a first page of 10 rows turns on load-more, while a page of 7 rows means no
        // further page is expected and no listener is set.
        if (walletDetailListData != null && walletDetailListData.size() >= PAGE_NUM) {//（list不为空且>=10时才允许上啦加载）
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // Keeps a second placeholder from being added when the trigger fires again
                    // while a request is still out.
                    if (!showProgressBar) {
                        walletDetailListData.add(null);
                        adapter.notifyDataSetChanged(); //界面创建进度加载
                        showProgressBar = true; //设置标志更改
                    }


                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        showToastShort(StudentDeductionDetailActivity.this,"已加载全部数据");
                        // Removes the placeholder added just above, since no request will be sent
                        // to take it away.
                        walletDetailListData.remove(walletDetailListData.size() - 1);
                        adapter.notifyDataSetChanged();
                        showProgressBar = false;
                    }
                }
            });
        } else {
            //不做处理
            Log.d("mylog", "loadMoreData: result---end");
        }

    }

    /**
     * Handed to every row's view holder; both handlers are empty, so taps and long presses do
     * nothing on this screen.
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


    private void netToLoadMoreData() {
        Map<String,String> requestMap = new HashMap();
        requestMap.put("pageNo",String.valueOf(pageNo));
        requestMap.put("pageSize",String.valueOf(PAGE_NUM));
        requestUrl = "compWallet/deductionLogList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,requestMap,requestUrl,this);

        // Moved forward right after sending so the next trigger asks for the following page;
        // connectNetFailed steps it back if the request fails.
        pageNo++;

    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // A reply for a load-more sent before a refresh no longer has a progress row to replace.
        if (!showProgressBar) {
            return;
        }
        showProgressBar = false;
        // The placeholder is always the last row, added when the request was started.
        walletDetailListData.remove(walletDetailListData.size() - 1);
        adapter.notifyDataSetChanged();

        DeductionDetailBean deductionDetailBean = new Gson().fromJson(success, DeductionDetailBean.class);
        DeductionDetailBean.DataBean data = deductionDetailBean.data;

        List<DeductionDetailBean.DataBean.ResultBean> resultLodeMore = data.result;

        // A short page means the end was reached: for example, 4 rows under a page size of 10 sets
        // the flag, and the next trigger only shows the toast. If the last page holds exactly 10
        // rows, one more request returns an empty page before the flag is set.
        if(resultLodeMore.size()<PAGE_NUM){
            loadMoreEnd = true;
        }

        walletDetailListData.addAll(resultLodeMore);
        adapter.notifyDataSetChanged();

        // Reached only after the placeholder is gone and the new rows are in.
        adapter.setLoaded();

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Runs when either kind of request fails.
        swipe_refresh.setRefreshing(false);
        // Only a failed load-more leaves a placeholder to remove; a failed first page keeps
        // whatever rows were already there.
        if (showProgressBar) {
            showProgressBar = false;
            walletDetailListData.remove(walletDetailListData.size() - 1);
            adapter.notifyDataSetChanged();
            // Undoes the step from netToLoadMoreData. For example, a failed request for page 3
            // leaves pageNo at 3 rather than 4, so the next trigger asks for page 3 again.
            pageNo--;
            adapter.setLoaded();
        }
    }
}
