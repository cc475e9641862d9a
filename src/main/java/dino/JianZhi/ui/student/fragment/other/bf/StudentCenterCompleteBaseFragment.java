/*
 * Lists a student's completed application records for a status chosen by a subclass, hosted by a
 * StudentJobCenter3Complete activity. The initial request sends only the status on id 01, and
 * checkListDataEmptyShowEmptyView fills result or shows an empty message. Further pages use id 03
 * with pageNo and pageSize, showing a null row as a spinner until connectNet03toMainActivity
 * replaces it. Refresh, destroy and failure handling all reset or roll back the shared pageNo,
 * loadMoreEnd, showProgressBar and result state so they stay consistent.
 */
package dino.JianZhi.ui.student.fragment.other.bf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StudentApplyViewHolder;
import dino.JianZhi.ui.student.activity.StudentApplyDetails;
import dino.JianZhi.ui.student.activity.StudentJobCenter3Complete;
import dino.JianZhi.ui.student.fragment.other.SmartSwipeRecyclerBaseFragment;
import dino.model.bean.StudentApplyTwoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class StudentCenterCompleteBaseFragment extends SmartSwipeRecyclerBaseFragment {
    private StudentJobCenter3Complete mStudentJobCenter3Complete;

    private String state;
    private boolean loadMoreEnd;
    private int pageNo = 2;
    private int PAGE_NUM = 10;
    private List<StudentApplyTwoBean.DataBean.ResultBean> result;
    private boolean showProgressBar = false;//正在加载更多的数据标志

    @Override
    protected void initOtherData() {
        // Throws ClassCastException if the host activity is of another type; the subclass status
        // is fixed here for every request.
        mStudentJobCenter3Complete = (StudentJobCenter3Complete) getActivity();
        state = offerState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the starting paging state for any later reload.
        loadMoreEnd = false;
        pageNo = 2;
        if (null != result) {
            result.clear();
        }
    }

    @Override
    protected void netToData() {
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清除加载的list
                if (null != result && result.size() != 0) {
                    // Empties the list and releases the adapter's loading state before initData
                    // refetches the first page.
                    result.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                }
                loadMoreEnd = false; //在加载更多数据结束不管加载到最后是不是加载更多就会设置为false
                // With this false, a page response still in flight after the refresh is ignored in
                // connectNet03toMainActivity.
                showProgressBar = false;
                pageNo = 2;//重置分页数
                initData();
            }
        });

        netToCompleteData();
    }

    /**
     * 网络请求：通过网络获取数据
     * 同过传入状态给予获取不同的任务列表的信息
     */
    private void netToCompleteData() {
        Map<String, String> requestMap = new HashMap<>();
        // The first request has no page parameters, so later load-more pages begin at 2.
        requestMap.put("status", state);
        String requestUrl = "delivery/deliveryList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentJobCenter3Complete);
    }

    //获取所要展示的数据，如果没有数据则显示空页面
    @Override
    protected void checkListDataEmptyShowEmptyView(String json) {
        StudentApplyTwoBean studentApplyTwoBean = new Gson().fromJson(json, StudentApplyTwoBean.class);
        StudentApplyTwoBean.DataBean data = studentApplyTwoBean.data;
        // result becomes the list parsed from this response and is the list the adapter is
        // constructed with.
        result = data == null ? null : data.result;
        if (null != result && result.size() != 0) {
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        } else {
            showEmptyView("匹配的人才为空");
        }
    }

    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView recyclerView) {
        return new BaseLoadMoreClickItemAdapter<StudentApplyTwoBean.DataBean.ResultBean>(result, recyclerView) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // The row holder gets no status argument here.
                return new StudentApplyViewHolder(mStudentJobCenter3Complete, clickItemListent, parent);
            }
        };
    }

    /**
     * 点击条目打开详情页面
     */
    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // The position is used directly as an index into result.
            StudentApplyTwoBean.DataBean.ResultBean resultBean = result.get(position);
            // The detail screen is opened with an empty first argument and the job id.
            StudentApplyDetails.startStudentApplyDetailsActivity(mStudentJobCenter3Complete, "", resultBean.jobId);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


    /**
     * 读取相关状态
     */
    protected abstract String offerState();

    /**
     * 给Fragment添加加载更多的数据
     */
    @Override
    protected void addOnLoadMoreData() {
        // Load-more is only set up if the first page filled a whole page: 10 rows enable it, while
        // 3 rows just log that paging has ended.
        if (null != result && result.size() >= PAGE_NUM) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // Adds the null spinner row once per pending load, however often the callback
                    // fires.
                    if (!showProgressBar) {
                        result.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        // Once paging has ended, the spinner row just added is removed at once.
                        result.remove(result.size() - 1); //如果到最后就不显示进度条
                        adapter.notifyDataSetChanged();
                        showProgressBar = false;
                    }
                }
            });
        } else {
            Log.d("mylog", "loadMoreData: result---end");
        }
    }

    /**
     * 根据pageNo的增加实现分次增加数据
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("status", state);
        String requestUrl = "delivery/deliveryList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mStudentJobCenter3Complete);
        // Bumped after sending, so after requesting page 2 pageNo is 3, the next page to fetch.
        pageNo++; //pageNo累加能实现分页
    }

    @Override
    public void connectNet02toMainActivity(String result02) {

    }

    @Override
    public void connectNet03toMainActivity(String result03) {
        // No spinner showing means a refresh has already reset state, so this response is
        // discarded.
        if (!showProgressBar)
            return;
        showProgressBar = false;
        // Removes the trailing null row before appending the new page.
        result.remove(result.size() - 1); //刚刚展示的加载更多--进度条消失
        adapter.notifyDataSetChanged();

        StudentApplyTwoBean studentApplyTwoBean = new Gson().fromJson(result03, StudentApplyTwoBean.class);
        StudentApplyTwoBean.DataBean data = studentApplyTwoBean.data;
        if (null != data) {
            List<StudentApplyTwoBean.DataBean.ResultBean> resultLodeMore = data.result;
            // Fewer than 10 rows, or none, marks the last page: 20 rows shown plus a page of 6
            // gives 26 rows and stops paging.
            if (null == resultLodeMore || resultLodeMore.size() < PAGE_NUM) { //如果加载更多结束了
                Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
                loadMoreEnd = true;
            }
            if (null != resultLodeMore)
                result.addAll(resultLodeMore); //将新加载的数据加入到全局的结果中
            adapter.notifyDataSetChanged();
            adapter.setLoaded();//设置加载关闭
        } else {
            // Without data only the loading flag is released, and paging continues from the
            // already advanced pageNo.
            adapter.setLoaded();
        }
    }

    @Override
    public void connectNetFailed(Call call, final IOException e) {
        super.connectNetFailed(call, e);
        // Only a pending load-more is undone: the spinner row is removed and pageNo steps back, so
        // a failed page 4 is requested again as page 4.
        if (showProgressBar) {
            showProgressBar = false;
            result.remove(result.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
    }
}
