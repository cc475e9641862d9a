/*
 * Shows a company's ticket count above a paged ticket log, and can fetch share content from a
 * dialog. Loading is chained: the ticket-count reply on channel 02 sets the count and then
 * requests log page 1 on channel 01, whose reply builds the adapter. Further pages go out on
 * channel 03 when the adapter asks for more, with a null entry appended to the shared list marking
 * a pending page until its reply or failure removes it. The share request also uses channel 02, so
 * requestTwo records which reply is expected. Pull-to-refresh resets paging state and restarts the
 * whole chain.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.OneMoneyDetailViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.DataIntBean;
import dino.model.bean.OneMoneyDetailBean;
import dino.model.bean.OneMoneyDetailListBean;
import dino.model.bean.ShareDesBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own network callback target: each connectNet call passes this, and replies land in
 * the handler matching the channel number.
 */
public class CompOneMoneyDetailAvtivity extends NetWorkTwoBaseActivity implements IToUiChangView, View.OnClickListener{

    /**
     * Tag set just before each channel-02 request, either "shareUrl" or "ticketNum"; the 02 reply
     * handler branches on it, so the most recent request decides how a reply is parsed.
     */
    private String requestTwo;
    private TextView tv_ticket_count;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recycler_view;
    private LinearLayout ll_empty;
    /**
     * Same list object handed to the adapter, so adds and removes here followed by
     * notifyDataSetChanged update the view; it is replaced on each first-page reply.
     */
    private List<OneMoneyDetailListBean> oneMoneyDetailListData;
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * Next page to request on load-more; it starts at 2 because page 1 comes from
     * initRecyclerViewData, rises after each request and drops back on failure, so a failed page 2
     * is asked for again.
     */
    private int pageNo = 2;
    /**
     * True while a null placeholder entry sits at the end of the list for a pending page.
     */
    private boolean showProgressBar = false;
    /**
     * Set once a page returns fewer than PAGE_NUM entries; later load-more calls then only show a
     * toast.
     */
    private boolean loadMoreEnd;
    /**
     * Page size sent with every log request, and the threshold both for enabling load-more and for
     * detecting the last page.
     */
    private int PAGE_NUM = 10;
    private IWXAPI wxapi;
    private Tencent tencent;
    private String activityTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comp_one_money_detail);

        // 微信分享相关
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        wxapi.registerApp("YOUR_WEIXIN_APP_ID");

        // QQ分享相关
        tencent= Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        initViews();

    }

    @Override
    public void initIntentData() {
        // The title comes from the launching intent and offerActivityTitle returns it, so it is
        // null if the extra was not passed.
        activityTitle = getIntent().getStringExtra("activityTitle");
    }

    @Override
    protected String offerActivityTitle() {
        return activityTitle;
    }

    private void initViews() {
        tv_ticket_count = (TextView) findViewById(R.id.comp_one_money_detail_tv_ticket_count);

        TextView tv_get_ticket = (TextView) findViewById(R.id.comp_one_money_detail_tv_get_ticket);
        tv_get_ticket.setOnClickListener(this);

        ll_empty = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);

        // 初始化RecyclerView
        recycler_view = (RecyclerView) findViewById(R.id.comp_one_money_detail_recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecyclerViewItemDecoration());


        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.comp_one_money_detail_swipe_refresh);

        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is only non-null after a first-page reply, which also creates adapter,
                // so adapter is set whenever this branch runs.
                if (oneMoneyDetailListData != null) {
                    oneMoneyDetailListData.clear();
                    adapter.notifyDataSetChanged();
                }

                // Reset paging so load-more after the reload asks for page 2 again; clearing
                // showProgressBar also makes connectNet03toMainActivity drop any reply still in
                // flight.
                loadMoreEnd = false;
                pageNo = 2;
                showProgressBar = false;

                tv_ticket_count.setText("");
                // Refresh reloads the ticket count first; its reply triggers the first-page
                // request.
                netToTicketNum();
            }
        });
        // The first ticket-count request is sent as soon as the views are wired.
        netToTicketNum();
    }

    private void initRecyclerViewData() {
        // The spinner stays on until toMainActivity or connectNetFailed turns it off.
        swipe_refresh.setRefreshing(true);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        String requestUrl = "compWallet/ticketLog.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh.setRefreshing(false);

        // 抽取主要数据
        OneMoneyDetailBean oneMoneyDetailBean = new Gson().fromJson(success, OneMoneyDetailBean.class);
        OneMoneyDetailBean.DataBean data = oneMoneyDetailBean.data;

        // The parsed list becomes the shared list; it is null when the reply has no result.
        oneMoneyDetailListData = data.result;

        // 判断RecyclerView和EmptyView的显示逻辑
        if (oneMoneyDetailListData == null || oneMoneyDetailListData.size() == 0) {
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            // Visibility is only swapped back when the empty view was the one showing.
            if (recycler_view.getVisibility() == View.GONE) {
                recycler_view.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
        }

        // A fresh adapter is built on every first-page reply, replacing any earlier one together
        // with its load-more listener.
        adapter = new BaseLoadMoreClickItemAdapter<OneMoneyDetailListBean>(oneMoneyDetailListData, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new OneMoneyDetailViewHolder(CompOneMoneyDetailAvtivity.this, null, parent);
            }
        };

        recycler_view.setAdapter(adapter);

        // Load-more is wired only when the first page is full; with PAGE_NUM 10, a first page of 6
        // rows gets no listener and only the log line.
        if (oneMoneyDetailListData!=null && oneMoneyDetailListData.size() >= PAGE_NUM) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // The placeholder is appended once, even if the adapter asks again while a
                    // page is pending.
                    if (!showProgressBar) {
                        oneMoneyDetailListData.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }

                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        showToastShort(CompOneMoneyDetailAvtivity.this, "已加载全部数据");

                        // With no more pages, the placeholder just added is taken off straight
                        // away.
                        oneMoneyDetailListData.remove(oneMoneyDetailListData.size() - 1);
                        adapter.notifyDataSetChanged();
                        showProgressBar = false;
                    }
                }
            });
        } else {
            Log.d("mylog", "loadMoreData: result---end");
        }
    }

    private void netToLoadMoreData() {
        // 加载更多
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        String requestUrl = "compWallet/ticketLog.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
        // The increment comes after sending, so the reply for page 2 arrives with pageNo already
        // 3; connectNetFailed undoes it on failure.
        pageNo++;
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // A reply for a load-more sent before a refresh no longer has a progress row to replace.
        if (!showProgressBar) {
            return;
        }
        showProgressBar = false;

        // The placeholder is dropped before appending so new rows follow the last real entry.
        oneMoneyDetailListData.remove(oneMoneyDetailListData.size() - 1);
        adapter.notifyDataSetChanged();

        OneMoneyDetailBean oneMoneyDetailBean = new Gson().fromJson(success, OneMoneyDetailBean.class);
        OneMoneyDetailBean.DataBean data = oneMoneyDetailBean.data;

        List<OneMoneyDetailListBean> resultLodeMore = data.result;
        // A null result is treated as an empty page, which then marks the end.
        if (resultLodeMore == null) {
            resultLodeMore = new ArrayList<>();
        }

        // A page of 7 rows with PAGE_NUM 10 is the last one; a full page of 10 leaves loadMoreEnd
        // false, so one more request may come back empty.
        if (resultLodeMore.size() < PAGE_NUM) {
            loadMoreEnd = true;
        }

        oneMoneyDetailListData.addAll(resultLodeMore);
        adapter.notifyDataSetChanged();

        // Tells the adapter the pending load is over so it may ask for more again.
        adapter.setLoaded();
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Failures from any channel land here, so every indicator that may be on is cleared.
        swipe_refresh.setRefreshing(false);
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        // Only a pending load-more has a placeholder to remove; pageNo-- undoes the increment in
        // netToLoadMoreData so the same page is retried next time.
        if (showProgressBar) {
            showProgressBar = false;
            oneMoneyDetailListData.remove(oneMoneyDetailListData.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            showToastShort(CompOneMoneyDetailAvtivity.this, "网络连接失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comp_one_money_detail_tv_get_ticket:
                showGetTicketDialog();
                break;
        }
    }

    private void showGetTicketDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.get_ticket_des));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                netToShareUser();
            }
        });
        alertDialog.show();

        // 修改按键的颜色
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    private void netToShareUser() {
        // One progress dialog is created lazily and shared by both channel-02 requests; the 02
        // reply handler and connectNetFailed dismiss it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", "0");
        requestMap.put("type", "3");
        String requestUrl = "share/shareUrl.jhtml";
        // Set before sending so the 02 reply is parsed as share content.
        requestTwo = "shareUrl";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    private void netToTicketNum() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        // The count request carries no parameters, only an empty map.
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "compWallet/ticketNum.jhtml";
        requestTwo = "ticketNum";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();

        if ("shareUrl".equals(requestTwo)) {
            ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;

            // A ShareDialog is built only when the reply carries data, using the WeChat and QQ
            // handles created in onCreate.
            if (data != null) {
                new ShareDialog(this, data.title, data.desc, data.url, wxapi, null, tencent);
            }
        } else if ("ticketNum".equals(requestTwo)) {
            // The count is shown first and only then is log page 1 requested, so a failed count
            // request leaves the list unloaded.
            DataIntBean dataIntBean = new Gson().fromJson(success, DataIntBean.class);
            int data = dataIntBean.data;
            tv_ticket_count.setText(String.valueOf(data));

            // 填充RecyclerView的数据
            initRecyclerViewData();
        }

    }
}
