/*
 * Shows the company's appraisal records as a paged list with swipe-to-refresh, ten rows per page,
 * filtered by the isAppraise value a subclass returns from offerState. netToData requests page 1,
 * and checkListDataEmptyShowEmptyView puts its rows into compEvaluateListBeen, which the adapter
 * wraps. If that page was full, scrolling calls netToLoadMoreData on channel 02, whose replies
 * arrive in connectNet02toMainActivity. showProgressBar doubles as the flag that a load-more call
 * is pending, and connectNetFailed uses it to roll the paging state back.
 */
package dino.JianZhi.ui.comp.fragment.other.bf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.CompEvaluateViewHolder;
import dino.JianZhi.ui.comp.activity.CompEvaluateActivity;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.student.fragment.other.SmartSwipeRecyclerBaseFragment;
import dino.model.bean.CompEvaluateBean;
import dino.model.bean.CompEvaluateListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class CompEvaluateBaseFragment extends SmartSwipeRecyclerBaseFragment {

    private List<CompEvaluateListBean> compEvaluateListBeen;
    private CompEvaluateActivity mCompEvaluateActivity;
    /**
     * Next page for load-more; page 1 always comes from netToData, so it starts at 2 and resets to
     * 2 on refresh and destroy.
     */
    private int pageNo = 2;
    private int PAGE_NUM = 10;
    private boolean loadMoreEnd;
    private boolean showProgressBar = false;

    //评价状态
    private String state;

    /***
     * return request body State param
     *  */
    protected abstract String offerState();

    /***
     * return start source sign
     *  */
    protected abstract int offerStartSource();


    @Override
    protected void initOtherData() {
        mCompEvaluateActivity = (CompEvaluateActivity) getActivity();

        // offerState is read once here, so a subclass value must be ready before initOtherData
        // runs and later changes are not seen.
        state = offerState();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        loadMoreEnd = false;
        pageNo = 2;
        if (compEvaluateListBeen != null)
            compEvaluateListBeen.clear();
    }

    @Override
    protected void netToData() {

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops all rows and resets paging and the placeholder flag before
                // initData fetches page 1 again.
                if (compEvaluateListBeen != null)
                    compEvaluateListBeen.clear();
                adapter.notifyDataSetChanged();


                loadMoreEnd = false;
                showProgressBar = false;
                adapter.setLoaded();
                pageNo = 2;
                initData();
            }
        });


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("isAppraise", state);
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));

        String requestUrl = "compAppraise/query.jhtml";

        netPresenter.connectNet(
                netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mCompEvaluateActivity);

    }

    @Override
    protected void checkListDataEmptyShowEmptyView(String data) {
        CompEvaluateBean compEvaluateBean = new Gson().fromJson(data, CompEvaluateBean.class);
        CompEvaluateBean.DataBean compEvaluateBean1 = compEvaluateBean.data;
        // The first page's rows replace the list reference; an empty or missing result shows the
        // empty view instead of the list.
        compEvaluateListBeen = compEvaluateBean1.result;
        if (compEvaluateListBeen == null || compEvaluateListBeen.size() == 0){
            showEmptyView("没有内容");
        }
        else {
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        }
    }

    // item点击监听
    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            Log.d("mylog", "onItemClick: position " + position);
            // Guards against clicks arriving before any rows exist.
            if (compEvaluateListBeen != null && compEvaluateListBeen.size() > 0 && position >= 0) {
                CompEvaluateListBean compEvaluateListBean = compEvaluateListBeen.get(position);
                CompShowResumeDetails
                        .statyCompShowResumeDetailsActivity(
                                mCompEvaluateActivity, compEvaluateListBean.deliveryInfoId, compEvaluateListBean.resumeId, offerStartSource());
            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView rv_recy) {
        BaseLoadMoreClickItemAdapter adapter =
                new BaseLoadMoreClickItemAdapter<CompEvaluateListBean>(compEvaluateListBeen, rv_recy) {
                    @Override
                    public BaseViewHolder getHolder(ViewGroup parent) {
                        return new CompEvaluateViewHolder(mCompEvaluateActivity, clickItemListent, parent);
                    }
                };

        return adapter;
    }

    @Override
    protected void addOnLoadMoreData() {
        // Load-more is wired only when the first page was full, e.g. 10 rows installs the listener
        // while 9 rows does not.
        if (compEvaluateListBeen != null && compEvaluateListBeen.size() >= PAGE_NUM) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    if (!showProgressBar) {
                        // A null entry acts as the loading placeholder row; every exit path
                        // removes it from the end of the list.
                        compEvaluateListBeen.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        // Once the end is reached, each scroll shows a toast and takes the
                        // placeholder back off. Clearing showProgressBar lets the next scroll
                        // repeat this cycle.
                        mCompEvaluateActivity.showToastShort(mCompEvaluateActivity, "已加载全部数据");
                        compEvaluateListBeen.remove(compEvaluateListBeen.size() - 1);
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
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("isAppraise", state);
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));

        String requestUrl = "compAppraise/query.jhtml";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,
                requestMap, requestUrl, mCompEvaluateActivity);
        // Incremented after dispatch, so the request above carries the old value, e.g. page 2
        // leaves pageNo at 3.
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String data) {
        // Ignores replies when no placeholder is pending, such as a load-more reply that arrives
        // after a refresh reset the flag.
        if (!showProgressBar)
            return;
        showProgressBar = false;
        // The placeholder is removed before the new rows are appended, so it never ends up in the
        // middle of the list.
        compEvaluateListBeen.remove(compEvaluateListBeen.size() - 1);
        adapter.notifyDataSetChanged();
        CompEvaluateBean compEvaluateBean = new Gson().fromJson(data, CompEvaluateBean.class);
        CompEvaluateBean.DataBean compEvaluateBean1 = compEvaluateBean.data;

        List<CompEvaluateListBean> resultLodeMore = compEvaluateBean1.result;
        // Fewer rows than a page means the last page, e.g. 3 rows sets loadMoreEnd and still
        // appends those 3.
        if (resultLodeMore == null || resultLodeMore.size() < PAGE_NUM) {
            Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
            loadMoreEnd = true;
        }
        if (resultLodeMore != null)
            compEvaluateListBeen.addAll(resultLodeMore);
        adapter.notifyDataSetChanged();
        adapter.setLoaded();


    }

    @Override
    public void connectNet03toMainActivity(String data) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The superclass handling runs first; the rollback below applies only while a load-more
        // placeholder is pending.
        super.connectNetFailed(call, e);
        if (showProgressBar) {
            showProgressBar = false;
            compEvaluateListBeen.remove(compEvaluateListBeen.size() - 1);
            adapter.notifyDataSetChanged();
            // Steps the page back so the next scroll asks again for the page that failed.
            pageNo--;
            adapter.setLoaded();
        }
    }

}
