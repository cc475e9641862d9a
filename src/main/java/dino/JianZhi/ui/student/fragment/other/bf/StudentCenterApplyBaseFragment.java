/*
 * Shows a paged list of a student's application records for one status that a subclass supplies,
 * inside a host activity of type StudentJobCenter2Apply. The first request sends only that status
 * on request id 01, and checkListDataEmptyShowEmptyView parses its JSON into the shared result
 * list or shows the empty view. Scrolling later requests pages from 2 on with id 03, appending a
 * null row while waiting, and connectNet03toMainActivity swaps that row for the new items.
 * Pull-to-refresh clears the list and resets pageNo, loadMoreEnd and showProgressBar before
 * reloading, so these four fields move together.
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
import dino.JianZhi.ui.student.activity.StudentJobCenter2Apply;
import dino.JianZhi.ui.student.fragment.other.SmartSwipeRecyclerBaseFragment;
import dino.model.bean.StudentApplyTwoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class StudentCenterApplyBaseFragment extends SmartSwipeRecyclerBaseFragment {
    public StudentJobCenter2Apply mStudentJobCenter2Apply;
    private String state;
    private boolean loadMoreEnd;
    private int pageNo = 2;
    private int PAGE_NUM = 10;
    private List<StudentApplyTwoBean.DataBean.ResultBean> result;
    private boolean showProgressBar = false;//正在加载更多的数据标志

    @Override
    protected void initOtherData() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // status is read once here and reused by every request.
        mStudentJobCenter2Apply = (StudentJobCenter2Apply) getActivity();
        state = offerState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging so a later reload starts again from page 2 with load-more enabled.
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
                    result.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                }
                loadMoreEnd = false; //在加载更多数据结束不管加载到最后是不是加载更多就会设置为false
                // Clearing this also makes connectNet03toMainActivity ignore a page response that
                // was still in flight when the user refreshed.
                showProgressBar = false;
                pageNo = 2;//重置分页数
                initData();
            }
        });

        netToApplyData();
    }

    /**
     * 网络请求：通过网络获取数据
     * 同过传入状态给予获取不同的任务列表的信息
     */
    private void netToApplyData() {
        Map<String, String> requestMap = new HashMap<>();
        // No pageNo or pageSize is sent here, which is why load-more numbering starts at 2.
        requestMap.put("status", state);
        String requestUrl = "delivery/deliveryList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentJobCenter2Apply);
    }

    //获取所要展示的数据，如果没有数据则显示空页面
    @Override
    protected void checkListDataEmptyShowEmptyView(String json) {
        StudentApplyTwoBean studentApplyTwoBean = new Gson().fromJson(json, StudentApplyTwoBean.class);
        StudentApplyTwoBean.DataBean data = studentApplyTwoBean.data;
        // Reassigns result to the freshly parsed list; the adapter built in
        // offerBaseLoadMoreClickItemAdapter wraps whatever result holds when it is created.
        result = data == null ? null : data.result;
        if (null != result && result.size() != 0) {
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        } else {
            showEmptyView("没有数据");
        }
    }

    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView recyclerView) {
        return new BaseLoadMoreClickItemAdapter<StudentApplyTwoBean.DataBean.ResultBean>(result, recyclerView) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // getStaty() hands the subclass's status to each row holder.
                return new StudentApplyViewHolder(mStudentJobCenter2Apply, clickItemListent, parent, getStaty());
            }
        };
    }

    /**
     * 传给条目的状态
     */
    protected abstract String getStaty();

    /**
     * 点击条目打开投递详情页面
     */
    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Position indexes result directly, so it must match the adapter's rows.
            StudentApplyTwoBean.DataBean.ResultBean resultBean = result.get(position);
            // Passes the delivery id, the subclass's detail state and the job id.
            StudentApplyDetails.startStudentApplyDetailsActivity(mStudentJobCenter2Apply, resultBean.deliveryId, offerStartState(), resultBean.jobId);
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
     * 详情页面根据不同位置传入不同状态
     */
    protected abstract String offerStartState();

    /**
     * 给Fragment添加加载更多的数据
     */
    @Override
    protected void addOnLoadMoreData() {
        // Load-more is wired only when the first page was full: 10 or more rows enable it, while 7
        // rows mean everything has already arrived, so only a log line is written.
        if (null != result && result.size() >= PAGE_NUM) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // The null row acts as the progress item and is added only once per pending
                    // load, even if this callback fires again.
                    if (!showProgressBar) {
                        result.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        // On the final page, the null row added just above is removed right away,
                        // so no spinner stays visible.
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
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mStudentJobCenter2Apply);
        // Incremented after sending, so pageNo always names the next page to ask for: the request
        // for page 2 leaves it at 3.
        pageNo++; //pageNo累加能实现分页
    }

    @Override
    public void connectNet02toMainActivity(String result02) {
    }

    @Override
    public void connectNet03toMainActivity(String result03) {
        // A response arriving after a refresh, when no placeholder is showing, is dropped so a
        // stale page is not appended.
        if (!showProgressBar)
            return;
        showProgressBar = false;
        // Removes the trailing null row before the real items are appended.
        result.remove(result.size() - 1); //刚刚展示的加载更多--进度条消失
        adapter.notifyDataSetChanged();

        StudentApplyTwoBean studentApplyTwoBean = new Gson().fromJson(result03, StudentApplyTwoBean.class);
        StudentApplyTwoBean.DataBean data = studentApplyTwoBean.data;
        if (null != data) {
            List<StudentApplyTwoBean.DataBean.ResultBean> resultLodeMore = data.result;
            // A short page ends paging: with 14 rows shown and a page of 4 returned, 4 < 10 sets
            // loadMoreEnd and the list grows to 18.
            if (null == resultLodeMore || resultLodeMore.size() < PAGE_NUM) { //如果加载更多结束了
                Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
                loadMoreEnd = true;
            }
            if (null != resultLodeMore)
                result.addAll(resultLodeMore); //将新加载的数据加入到全局的结果中
            adapter.notifyDataSetChanged();
            adapter.setLoaded();//设置加载关闭
        } else {
            // With no data object, only the loading flag is released; loadMoreEnd stays false, so
            // the next scroll asks for the following page.
            adapter.setLoaded();
        }
    }

    @Override
    public void connectNetFailed(Call call, final IOException e) {
        super.connectNetFailed(call, e);
        // Acts only when a load-more was pending; it removes the null row and decrements pageNo so
        // a retry asks for the same page, e.g. a failed page 3 leaves pageNo at 3 instead of 4.
        if (showProgressBar) {
            showProgressBar = false;
            result.remove(result.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
    }

}
