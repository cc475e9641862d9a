/*
 * Shows one job's applicant records as a paged list with swipe-to-refresh, ten rows per page.
 * netToData installs the refresh listener and requests page 1. checkListDataEmptyShowEmptyView
 * parses that first response into compApplyManageListBeen, which the adapter from
 * offerBaseLoadMoreClickItemAdapter wraps. If the first page was full, addOnLoadMoreData lets
 * scrolling fetch later pages through netToLoadMoreData; each reply lands in
 * connectNet03toMainActivity, and request_t3 tags those calls so their replies and failures can be
 * told apart. Subclasses supply the status filter and the source sign passed on to the resume
 * screen.
 */
package dino.JianZhi.ui.comp.fragment.other.bf;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.CompApplyManageViewHolder;
import dino.JianZhi.ui.comp.activity.CompApplyManageActivity;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.home.CompHomeSwipeRecyclerBaseFragment;
import dino.model.bean.CompApplyManageBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public abstract class CompApplyManageBaseFragment extends CompHomeSwipeRecyclerBaseFragment {
    private String taskid;
    public CompApplyManageActivity mCompApplyManageActivity;
    private List<CompApplyManageBean.DataBean.ResultBean> compApplyManageListBeen;
    /**
     * Next page to request on load-more; it starts at 2 because netToData always asks for page 1.
     * It rises after each request and drops back on failure.
     */
    private int pageNo = 2;
    private int PAGE_NUM = 10;
    /**
     * Set once a load-more page returns fewer than PAGE_NUM rows; further scrolls then make no
     * request.
     */
    private boolean loadMoreEnd;
    /**
     * True while a null placeholder row sits at the end of the list, so a second scroll event does
     * not append another one.
     */
    private boolean showProgressBar = false;
    /**
     * Read from the "position" argument and forwarded to the resume details screen.
     */
    public int oneselfPosition;
    public boolean isLoding;

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            oneselfPosition = bundle.getInt("position");
        }
    }

    @Override
    protected void initIntentData() {
        mCompApplyManageActivity = (CompApplyManageActivity) getActivity();
        // The cast assumes the host is CompApplyManageActivity. The job id comes from that
        // activity's "taskid" intent extra and filters every delivery query.
        taskid = mCompApplyManageActivity.getIntent().getStringExtra("taskid");
    }


    @Override
    protected void initOtherData() {
        initBundle();
        // Pairs with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging state so a recreated fragment starts again from page 2 with load-more
        // allowed.
        loadMoreEnd = false;
        pageNo = 2;
        if (compApplyManageListBeen != null)
            compApplyManageListBeen.clear();
        isLoding = false;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Subclasses returning true switch the first-page request to the appraisal query; load-more
     * below always queries deliveries.
     */
    protected boolean isWaitEvaluate() {
        return false;
    }

    protected abstract String offerState();

    /***
     * return start source sign
     *  */
    protected abstract int offerStartSource();

    @Override
    protected void netToData() {

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list and tells the adapter that loading finished, so a pending
                // load-more state does not block the new first page.
                if (compApplyManageListBeen != null && compApplyManageListBeen.size() != 0) {
                    compApplyManageListBeen.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                }

                loadMoreEnd = false;
                pageNo = 2;
                // Clearing the tag makes any late load-more reply or failure be ignored after a
                // refresh.
                request_t3 = null;
                showProgressBar = false;
                initData();
            }
        });


        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "";
        if (isWaitEvaluate()) {
            requestMap.put("isAppraise", offerState());
            requestMap.put("pageNo", "1");
            requestMap.put("pageSize", String.valueOf(PAGE_NUM));

            requestUrl = "compAppraise/query.jhtml";
        } else {
            requestMap.put("pageNo", "1");
            requestMap.put("pageSize", "10");
            requestMap.put("jobId", taskid);
            requestMap.put("status", offerState());

            requestUrl = "compDelivery/query.jhtml";
        }


        // Channel 01 is used for the first page; load-more uses channel 03, so its replies arrive
        // in connectNet03toMainActivity instead.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,
                requestMap, requestUrl, mCompApplyManageActivity);
    }

    @Override
    protected void checkListDataEmptyShowEmptyView(String data) {
        CompApplyManageBean compApplyManageBean = new Gson().fromJson(data, CompApplyManageBean.class);
        CompApplyManageBean.DataBean compApplyManageBean1 = compApplyManageBean.data;
        rv_loading.setVisibility(View.GONE);
        // When the response has no data object, the list keeps its previous contents and neither
        // the empty view nor the list container is switched.
        if (compApplyManageBean1 != null) {
            compApplyManageListBeen = compApplyManageBean1.result;
            if (compApplyManageListBeen == null || compApplyManageListBeen.size() == 0) {
                showEmptyView("人才为空");
            } else {
                ll_container.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            }

        }
    }


    // item点击监听
    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            if (position >= 0) {
                // Position indexes compApplyManageListBeen directly, so it must match the
                // adapter's rows.
                CompShowResumeDetails.statyCompShowResumeDetailsActivity(mCompApplyManageActivity,
                        compApplyManageListBeen.get(position).deliveryInfoId,
                        compApplyManageListBeen.get(position).resumeId, oneselfPosition, offerStartSource());
            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView rv_recy) {
        BaseLoadMoreClickItemAdapter adapter =
                new BaseLoadMoreClickItemAdapter<CompApplyManageBean.DataBean.ResultBean>(compApplyManageListBeen, rv_recy) {
                    @Override
                    public BaseViewHolder getHolder(ViewGroup parent) {
                        return new CompApplyManageViewHolder(mCompApplyManageActivity, clickItemListent, parent);
                    }
                };
        return adapter;
    }

    @Override
    protected void addOnLoadMoreData() {
        // A first page shorter than a full page means there is nothing more, e.g. 7 rows gives no
        // listener while 10 rows installs one.
        if (compApplyManageListBeen != null && compApplyManageListBeen.size() >= PAGE_NUM) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    if (!showProgressBar) {
                        // The null entry is the placeholder row shown while the next page loads;
                        // replies remove it by taking the last element.
                        compApplyManageListBeen.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        // With every page loaded, the placeholder is taken off again at once and
                        // no request is sent.
                        compApplyManageListBeen.remove(compApplyManageListBeen.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            Log.d("mylog", "loadMoreData: result---end");
        }

    }

    public String request_t3;

    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", "10");
        requestMap.put("jobId", taskid);
        requestMap.put("status", offerState());

        String requestUrl = "compDelivery/query.jhtml";
        // Tags the call so connectNet03toMainActivity and connectNetFailed act only on load-more
        // traffic.
        request_t3 = "netToLoadMoreData";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03,
                requestMap, requestUrl, mCompApplyManageActivity);
        // Incremented after dispatch: the first load-more asks for page 2 and leaves pageNo at 3.
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String data) {


    }

    @Override
    public void connectNet03toMainActivity(String data) {
        if ("netToLoadMoreData".equals(request_t3)) {
            showProgressBar = false;
            request_t3 = null;
            // The placeholder is still the last element here, so it is removed before new rows are
            // appended.
            compApplyManageListBeen.remove(compApplyManageListBeen.size() - 1);
            adapter.notifyDataSetChanged();
            CompApplyManageBean compApplyManageBean = new Gson().fromJson(data, CompApplyManageBean.class);
            CompApplyManageBean.DataBean compApplyManageBean1 = compApplyManageBean.data;
            if (compApplyManageBean1 != null) {
                List<CompApplyManageBean.DataBean.ResultBean> resultLodeMore = compApplyManageBean1.result;
                // A short page marks the end but its rows are still added, e.g. 4 rows sets
                // loadMoreEnd and then appends all 4.
                if (null == resultLodeMore || resultLodeMore.size() < PAGE_NUM) {
                    Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
                    loadMoreEnd = true;
                }
                if (null != resultLodeMore) {
                    compApplyManageListBeen.addAll(resultLodeMore);
                }
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
            } else {
                adapter.setLoaded();
            }
        }


    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        if ("netToLoadMoreData".equals(request_t3)) {
            request_t3 = null;
            // Undoes the increment from netToLoadMoreData so the next scroll retries the same
            // page.
            pageNo--;
            showProgressBar = false;
            compApplyManageListBeen.remove(compApplyManageListBeen.size() - 1);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }
    }
}
