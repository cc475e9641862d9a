/*
 * Lists pre-registered jobs from userRecommend/recommendList.jhtml with pull-to-refresh and
 * scroll-to-load paging. netToData always asks for page 1 under request code 01 and resets the
 * paging state. Later pages use code 03, driven by the adapter's load-more listener, which is
 * attached only when the first page is full. While a page is in flight, a null entry at the end of
 * resultBeen acts as the loading footer. The 03 reply and a network failure both remove that
 * entry. A page shorter than PAGE_NUM sets loadMoreEnd so no further requests go out. Tapping a
 * row opens StudentApplyDetails for that job.
 */
package dino.JianZhi.ui.student.fragment.other;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StudentJobCenterReadyViewHolder;
import dino.JianZhi.ui.student.activity.StudentApplyDetails;
import dino.JianZhi.ui.student.activity.StudentJobCenter1Ready;
import dino.model.bean.StudentReadyBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Desc : 就业中心-个人中心-预报名-页面
 */
public class StudentJobCenterReadyFragment extends SmartSwipeRecyclerBaseFragment {

    /**
     * The single list the adapter displays; load-more appends to it in place, and its last element
     * is null while a footer is shown.
     */
    private List<StudentReadyBean.DataBean.ResultBean> resultBeen;

    private StudentJobCenter1Ready mStudentJobCenter1Ready;

    /**
     * Next page number to request; it starts at 2 because netToData already fetched page 1.
     */
    private int pageNo = 2;
    /**
     * Page size, and also the threshold: a first page with fewer rows gets no load-more listener,
     * and a later page with fewer rows ends paging.
     */
    private int PAGE_NUM = 10;
    /**
     * True while a null footer is in the list, so repeated scroll triggers do not append a second
     * one.
     */
    private boolean showProgressBar = false;
    /**
     * Set once a page returns fewer than PAGE_NUM rows.
     */
    private boolean loadMoreEnd;

    @Override
    protected void initOtherData() {
        mStudentJobCenter1Ready = (StudentJobCenter1Ready) getActivity();
        // When the host activity restarts, the whole list reloads from page 1 the same way a
        // pull-to-refresh does.
        mStudentJobCenter1Ready.setReadyActivityRestartListent(new StudentJobCenter1Ready.ReadyActivityRestartListent() {
            @Override
            public void activityRestart() {
                initData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging state is reset and the shared list is emptied when the fragment is destroyed.
        loadMoreEnd = false;
        pageNo = 2;
        if (resultBeen != null) {
            resultBeen.clear();
        }
    }

    @Override
    protected void netToData() {
        // Page 1 is fetched again on a restart or a pull-to-refresh, so paging starts over.
        pageNo = 2;
        loadMoreEnd = false;
        // Clearing the flag lets the next load-more after a refresh add its footer again.
        showProgressBar = false;
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        String requestUrl = "userRecommend/recommendList.jhtml";
        // Unlike later pages, this request uses code CONNECTNETNUMBER01, which is how its reply is
        // told apart from load-more replies.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentJobCenter1Ready);
    }


    @Override
    protected void checkListDataEmptyShowEmptyView(String json) {
        StudentReadyBean studentReadyBean = new Gson().fromJson(json, StudentReadyBean.class);
        StudentReadyBean.DataBean data = studentReadyBean.data;
        // Replaces the list reference outright, so the adapter built next starts from this page
        // alone.
        resultBeen = data.result;
        if (resultBeen == null || resultBeen.size() == 0) {
            showEmptyView("没有预报名的岗位");
        } else {
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        }
    }

    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int listItemPosition) {
            // The clicked position indexes resultBeen directly, so it must match the adapter's row
            // order.
            int jobId = resultBeen.get(listItemPosition).jobId;
            long recommendId = resultBeen.get(listItemPosition).recommendId;
            // Opens the details screen in "Recommend" mode with the row's jobId and recommendId.
            StudentApplyDetails.startStudentApplyDetailsActivity(mStudentJobCenter1Ready, "Recommend",
                    jobId, recommendId);
        }

        @Override
        public void onItemLongClick(int listItemPosition) {

        }
    };

    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView referee_recycler_view) {
        // The adapter is given resultBeen itself, so the add and remove calls below change its
        // rows directly.
        return new BaseLoadMoreClickItemAdapter<StudentReadyBean.DataBean.ResultBean>(resultBeen, referee_recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new StudentJobCenterReadyViewHolder(mStudentJobCenter1Ready, clickItemListent, parent);
            }
        };
    }


    @Override
    protected void addOnLoadMoreData() {

        // Example: a first page of 10 rows attaches the listener, while 7 rows only log and never
        // page.
        if (null != resultBeen && (resultBeen.size() >= PAGE_NUM)) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // a null item shows the loading footer
                    if (!showProgressBar) {
                        resultBeen.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    // Once the end is known, the footer just added is taken off again instead of
                    // issuing a request.
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        resultBeen.remove(resultBeen.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            Log.d("mylog", "loadMoreData: result---end");
        }
    }


    /**
     * The page number goes up right after the request is sent; e.g. the first load-more asks for
     * page 2 and leaves pageNo at 3.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        String requestUrl = "userRecommend/recommendList.jhtml";
        // Code CONNECTNETNUMBER03 marks this as a load-more request, distinct from the first-page
        // request.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mStudentJobCenter1Ready);
        pageNo++;
    }




    @Override
    public void connectNet02toMainActivity(String json) {

    }

    @Override
    public void connectNet03toMainActivity(String json) {
        // The footer is assumed to be the last element and is removed before any new rows are
        // appended.
        showProgressBar = false;
        resultBeen.remove(resultBeen.size() - 1);
        adapter.notifyDataSetChanged();
        StudentReadyBean studentReadyBean = new Gson().fromJson(json, StudentReadyBean.class);
        StudentReadyBean.DataBean data = studentReadyBean.data;
        // If the reply has no data object, the footer is still gone and the flag cleared, but
        // nothing is appended.
        if (data != null) {
            List<StudentReadyBean.DataBean.ResultBean> resultLodeMore = data.result;
            if (resultLodeMore == null) {
                resultLodeMore = new ArrayList<>();
            }
            // Example: a page of 4 rows is below 10, so loadMoreEnd is set and no further page is
            // requested.
            if (resultLodeMore.size() < PAGE_NUM) {
                Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
                loadMoreEnd = true;
            }
            // New rows are appended after the existing ones, so positions of earlier rows stay the
            // same for the click listener.
            resultBeen.addAll(resultLodeMore);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        // Only a failure while the footer is showing is undone here; the footer is removed and
        // pageNo is stepped back. Example: a failed page-3 request had moved pageNo to 4, and it
        // returns to 3 so the same page is retried.
        if (resultBeen != null && !resultBeen.isEmpty() && resultBeen.get(resultBeen.size() - 1) == null) {
            showProgressBar = false;
            resultBeen.remove(resultBeen.size() - 1);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
            pageNo--;
        }
    }
}
