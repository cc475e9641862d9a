/*
 * Shows a paged list of wallet deduction records with pull-to-refresh and scroll-to-load-more. The
 * first page is requested on channel 01 and handled by toMainActivity, which replaces the list and
 * builds a fresh adapter. Later pages go out on channel 02 through netToLoadMoreData and are
 * appended in connectNet02toMainActivity. While a later page is pending, a null entry sits at the
 * end of the list as a placeholder and showProgressBar is true; the reply handler and
 * connectNetFailed both remove it.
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
import dino.JianZhi.ui.adapter.rv.holder.OfferRedDetailViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.OfferRedDetailBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StudentOfferRedDetailActivity extends NetWorkTwoBaseActivity {
    private String activityTitle;

    private RecyclerView recycler_view;

    private BaseLoadMoreClickItemAdapter adapter;

    private List<OfferRedDetailBean.DataBean.ResultBean> offerRedDetailResult;

    private String requestUrl;

    /**
     * Page number the next load-more will request; page 1 always comes from initRecyclerViewData,
     * so this starts at 2 and is reset to 2 on refresh.
     */
    private int pageNo = 2;

    /**
     * True while a null placeholder is at the end of the list; it stops a second one being added
     * and tells the handlers whether one must be removed.
     */
    private boolean showProgressBar = false;

    private boolean loadMoreEnd;//是否已加载到最后一页

    /**
     * Page size sent with every request; a reply shorter than this is taken as the last page.
     */
    private int PAGE_NUM = 10;

    private LinearLayout ll_empty;//空数据
    private SwipeRefreshLayout swipe_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_offer_red_detail);

        initViews();
    }

    @Override
    public void initIntentData() {
        activityTitle = getIntent().getStringExtra("activityTitle");
    }

    @Override
    protected String offerActivityTitle() {
        return activityTitle;
    }

    private void initViews() {
        ll_empty = findViewById(R.id.recycler_view_ll_empty_container);

        recycler_view = findViewById(R.id.student_offer_red_detail_recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecyclerViewItemDecoration());

        swipe_refresh = findViewById(R.id.student_offer_red_detail_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is null until the first reply has arrived, so before that there is
                // nothing to clear.
                if(offerRedDetailResult != null) {
                    offerRedDetailResult.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resetting the paging state before the request lets paging restart from page 2
                // once page 1 is back.
                loadMoreEnd = false;
                showProgressBar = false;
                pageNo = 2;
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

        requestUrl = "compWallet/deductionList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh.setRefreshing(false);

        Gson gson = new Gson();
        OfferRedDetailBean offerRedDetailBean = gson.fromJson(success, OfferRedDetailBean.class);
        OfferRedDetailBean.DataBean data = offerRedDetailBean.data;

        // The load-more code below adds to and removes from this list and then notifies the
        // adapter built just after.
        offerRedDetailResult = data.result;

        if(offerRedDetailResult == null || offerRedDetailResult.size() == 0) {
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            if(recycler_view.getVisibility() == View.GONE) {
                recycler_view.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
        }

        // A new adapter is built on every first-page reply, so a listener attached to an earlier
        // adapter no longer applies after a refresh.
        adapter = new BaseLoadMoreClickItemAdapter<OfferRedDetailBean.DataBean.ResultBean>(offerRedDetailResult, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new OfferRedDetailViewHolder(StudentOfferRedDetailActivity.this, recyclerViewItemListener, parent);
            }
        };
        recycler_view.setAdapter(adapter);

        // Load-more is only wired up when the first page was full: with PAGE_NUM 10, a reply of 10
        // items enables it, while 7 items or a null result leaves the list as final.
        if (offerRedDetailResult == null || offerRedDetailResult.size() < PAGE_NUM) {
            Log.d("mylog", "loadMoreData: result---end");
        } else {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    if (!showProgressBar) {
                        offerRedDetailResult.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }

                    // Once loadMoreEnd is set, the placeholder just added is taken straight off
                    // again and a toast says everything is loaded.
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        showToastShort(StudentOfferRedDetailActivity.this, "已加载全部数据");
                        offerRedDetailResult.remove(offerRedDetailResult.size() - 1);
                        adapter.notifyDataSetChanged();
                        showProgressBar = false;
                    }
                }
            });
        }
    }

    //请求更多数据
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));

        requestUrl = "compWallet/deductionList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);

        // pageNo advances as soon as the request is sent, so a request for page 2 leaves pageNo at
        // 3; connectNetFailed steps it back so a failed page is asked for again.
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // A reply for a load-more sent before a refresh no longer has a progress row to replace.
        if (!showProgressBar) {
            return;
        }
        showProgressBar = false;

        offerRedDetailResult.remove(offerRedDetailResult.size() - 1);//删除旧的最后一条数据null值
        adapter.notifyDataSetChanged();

        Gson gson = new Gson();
        OfferRedDetailBean offerRedDetailBean = gson.fromJson(success, OfferRedDetailBean.class);
        OfferRedDetailBean.DataBean data = offerRedDetailBean.data;
        List<OfferRedDetailBean.DataBean.ResultBean> resultLodeMore = data.result;
        if (resultLodeMore == null) {
            resultLodeMore = new ArrayList<>();
        }

        // Example: a reply of 4 items with PAGE_NUM 10 marks the end, and the next load-more only
        // shows the all-loaded toast.
        if (resultLodeMore.size() < PAGE_NUM) {
            loadMoreEnd = true;
        }
        offerRedDetailResult.addAll(resultLodeMore);//添加新加载的数据
        adapter.notifyDataSetChanged();

        // setLoaded is called after every handled load-more reply, and in connectNetFailed once a
        // pending load has ended.
        adapter.setLoaded();
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The refresh spinner stops on any failure, but the list is only touched when a load-more
        // placeholder is pending.
        swipe_refresh.setRefreshing(false);
        if (showProgressBar) {
            showProgressBar = false;
            offerRedDetailResult.remove(offerRedDetailResult.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
    }

    /**
     * Row holders receive this listener; both callbacks do nothing here.
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
}
