/*
 * Shows a company's posted jobs of one state in a swipe-refresh list with paged load-more, and
 * subclasses supply the state, the row view holder and the source tag passed to the detail screen.
 * netToData requests page 1 of 10, and checkListDataEmptyShowEmptyView parses that reply into the
 * shared list. Scrolling then requests pages 2, 3 and on, while a null entry sits at the list end
 * as the footer row. The fields pageNo, showProgressBar, loadMoreEnd and request_t3 are shared by
 * the load-more listener, the load-more reply handler, the failure handler and the refresh
 * listener.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.JobDetailDataBean;
import dino.model.bean.PostManageBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public abstract class JobManageBaseFragment extends CompHomeSwipeRecyclerBaseFragment {
    public String request_t3;
    public CustomProgressDialog customProgressDialog;
    public boolean isLoding;
    public CompMainActivity mCompMainActivity;
    private List<JobDetailDataBean> postManageListBeen;
    /**
     * Holds the next page to request; it starts at 2 because netToData fetches page 1 itself.
     */
    private int pageNo = 2;
    private int PAGE_NUM = 10;
    /**
     * True while the null footer entry is in the list, so a second scroll does not append another
     * null.
     */
    private boolean showProgressBar = false;
    /**
     * Set once a load-more page comes back shorter than PAGE_NUM; after that a scroll only adds
     * and removes the footer.
     */
    private boolean loadMoreEnd;
    /**
     * Tab position read from the "position" argument, which subclasses compare with EventBus
     * selections.
     */
    public int oneselfPosition;
    public IWXAPI wxapi;
    public Tencent tencent;
    private String state;

    private void initBundle() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            oneselfPosition = arguments.getInt("position");
        }
    }

    @Override
    protected void initOtherData() {
        initBundle();
        // This registration is matched by the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        mCompMainActivity = ((CompMainActivity) getActivity());

        wxapi = WXAPIFactory.createWXAPI(mCompMainActivity, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mCompMainActivity.getApplicationContext());
        // Cached for load-more requests; netToData calls offerState() again into its own local.
        state = offerState();
    }

    protected abstract BaseViewHolder offerViewHolder(Activity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent);

    protected abstract int offerStartSource();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging to page 2 with no end flag, so a recreated fragment starts paging afresh.
        loadMoreEnd = false;
        pageNo = 2;
        if (postManageListBeen != null) {
            postManageListBeen.clear();
        }
        // Clearing isLoding lets a subclass load again on its next matching selection event.
        isLoding = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void netToData() {
        swipe_refresh_layout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Refresh empties the shown list and the adapter's loading state, then
                        // resets every paging field to its starting value before reloading.
                        if (postManageListBeen != null && postManageListBeen.size() != 0) {
                            postManageListBeen.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setLoaded();
                        }
                        loadMoreEnd = false;
                        pageNo = 2;
                        request_t3 = null;
                        showProgressBar = false;
                        initData();
                    }
                });
        Map<String, String> requestMap = new HashMap<String, String>();
        String connectUrl;
        String state = offerState();
        // An empty state picks the checking-list endpoint with no state field; any other state
        // goes to the job list with a state parameter.
        if (TextUtils.isEmpty(state)) {
            connectUrl = "compJob/checkIngList.jhtml";
        } else {
            requestMap.put("state", state);
            connectUrl = "compJob/jobList.jhtml";
        }
        // Page size 10 equals PAGE_NUM, so the >= PAGE_NUM test in addOnLoadMoreData means a full
        // first page.
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, connectUrl, mCompMainActivity);

    }

    @Override
    protected void checkListDataEmptyShowEmptyView(String nor) {

        // Parses the first-page reply; if the data block is missing it returns, leaving the
        // loading view and the old list untouched.
        PostManageBean postManageBean = new Gson().fromJson(nor, PostManageBean.class);
        PostManageBean.DataBean data = postManageBean.data;
        if (null == data) {
            return;
        }
        postManageListBeen = data.result;

        rv_loading.setVisibility(View.GONE);

        // An absent or empty result shows the empty view in place of the list container.
        if (postManageListBeen != null && postManageListBeen.size() != 0) {

            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        } else {
            showEmptyView("\u5339\u914d\u7684\u5c97\u4f4d\u4e3a\u7a7a");
        }

    }

    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes the same list the adapter shows, and the job id from that entry
            // opens the detail screen.
            JobDetailDataBean jobDetailDataBean = postManageListBeen.get(position);
            Long jobId = jobDetailDataBean.jobId;
            CompPostDetails.startCompPostDetailsActivity(mCompMainActivity, jobId, offerStartSource());
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView recyclerView) {
        // The adapter is handed the list reference held at this moment.
        BaseLoadMoreClickItemAdapter baseLoadMoreClickItemAdapter = new BaseLoadMoreClickItemAdapter<JobDetailDataBean>(postManageListBeen, recyclerView) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return offerViewHolder(mCompMainActivity, clickItemListent, parent);
            }
        };

        return baseLoadMoreClickItemAdapter;
    }

    @Override
    protected void addOnLoadMoreData() {
        // The listener is installed only when the first page came back full; for example, 6
        // results means no listener, so the list never pages.
        if (postManageListBeen != null && postManageListBeen.size() >= PAGE_NUM) {
            // result.size()>=PAGE_NUM 可以提供下拉刷新功能,这里要处理数据加载完毕的逻辑
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    if (!showProgressBar) {
                        // Appends a null entry as the footer row and sets the flag so it is added
                        // only once per load.
                        postManageListBeen.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        // With paging ended, the footer entry just added is taken off again.
                        postManageListBeen.remove(postManageListBeen.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            Log.d("mylog", "loadMoreData: result---end");
        }
    }

    /**
     * 开始请求上拉加载数据
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<String, String>();
        String connectUrl;
        if (TextUtils.isEmpty(state)) {
            connectUrl = "compJob/checkIngList.jhtml";
        } else {
            requestMap.put("state", state);
            connectUrl = "compJob/jobList.jhtml";
        }
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        // Tags the request so the reply and failure handlers act only on a load-more call.
        request_t3 = "netToLoadMoreData";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, connectUrl, mCompMainActivity);
        // Advanced right after sending; connectNetFailed steps it back so the same page is asked
        // for again.
        pageNo++;
    }


    /**
     * Api3 加载更多
     *
     * @param nor
     */
    @Override
    public void connectNet03toMainActivity(String nor) {
        if ("netToLoadMoreData".equals(request_t3)) {
            showProgressBar = false;
            request_t3 = null;
            // The last element is the null footer from loadMoreData, removed before new items are
            // appended.
            postManageListBeen.remove(postManageListBeen.size() - 1);
            adapter.notifyDataSetChanged();
            PostManageBean postManageBean = new Gson().fromJson(nor, PostManageBean.class);
            PostManageBean.DataBean data = postManageBean.data;
            if (null == data) {
                adapter.setLoaded();
                return;
            }
            List<JobDetailDataBean> resultLodeMore = data.result;
            // A short page ends paging: 4 items against PAGE_NUM 10 sets loadMoreEnd, yet those 4
            // items are still appended below.
            if (null == resultLodeMore || resultLodeMore.size() < PAGE_NUM) {
                Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
                loadMoreEnd = true;
            }
            if (null != resultLodeMore) {
                postManageListBeen.addAll(resultLodeMore);
            }
            adapter.notifyDataSetChanged();
            adapter.setLoaded();   //刷新加载结束相关状态
        }
    }

    @Override
    public void connectNet02toMainActivity(String nor) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The dialog and loading cleanup runs for any failed request; the load-more rollback runs
        // only when the tag is set.
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        if (rv_loading != null && rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }
        if ("netToLoadMoreData".equals(request_t3)) {
            request_t3 = null;
            // Undoes the increment from netToLoadMoreData, so the next scroll asks for the same
            // page again.
            pageNo--;
            showProgressBar = false;
            postManageListBeen.remove(postManageListBeen.size() - 1);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }
    }

    protected abstract String offerState();

}
