/*
 * Base fragment for a paged list of posted jobs, shared by subclasses that supply the state
 * filter, the detail start source and the row view holder. netToData sets up pull-to-refresh and
 * asks for page 1 of 10. checkListDataEmptyShowEmptyView then parses the reply into
 * postManageListBeen, the list shown by the adapter. When that first page is full, scrolling to
 * the end calls netToLoadMoreData, and connectNet03toMainActivity or connectNetFailed remove the
 * loading row and update the paging state. pageNo, loadMoreEnd and showProgressBar are shared by
 * these callbacks and are reset on refresh and on destroy.
 */
package dino.JianZhi.ui.comp.fragment.other.bf;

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
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.comp.activity.PostManageActivity;
import dino.JianZhi.ui.student.fragment.other.SmartSwipeRecyclerBaseFragment;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.JobDetailDataBean;
import dino.model.bean.PostManageBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*
  岗位管理基础fragment
 */

public abstract class PostManageBaseFragment extends SmartSwipeRecyclerBaseFragment {

    /**
     * Set in initOtherData by casting the host activity, so this fragment must be hosted by a
     * PostManageActivity; it is also the context for requests and for opening the detail screen.
     */
    public PostManageActivity mPostManageActivity;

    public CustomProgressDialog customProgressDialog; //进度条

    public IWXAPI wxapi;//微信api

    public Tencent tencent; //qq和qq空间api

    /**
     * Tag naming the last paged request; the reply and failure callbacks act only when it equals
     * "netToLoadMoreData".
     */
    public String request_t3;

    /**
     * Next page to request when loading more. It starts at 2 because netToData always fetches page
     * 1, and it advances only after a page arrives. Example: the first load gets page 1, the first
     * scroll asks for page 2, and pageNo then becomes 3.
     */
    private int pageNo = 2;
    /**
     * Page size sent with each load-more request, and the count a first page must reach before
     * load-more is enabled; a page shorter than this ends paging.
     */
    private int PAGE_NUM = 10;
    /**
     * True while a loading row sits at the end of the list, so a second trigger does not add
     * another one.
     */
    private boolean showProgressBar = false;
    /**
     * Set once a page returns fewer than PAGE_NUM items; after that, triggers fetch nothing.
     */
    private boolean loadMoreEnd;
    private String state;

    private List<JobDetailDataBean> postManageListBeen;

    //获取state
    protected abstract String offerState();

    //获取startSource
    protected abstract int offerStartSource();

    //返回具体的viewHolder
    protected abstract BaseViewHolder offerViewHolder(PostManageActivity postManageActivity,
                                                      RecyclerViewItemListener clickItemListent,
                                                      ViewGroup parent);

    @Override
    protected void initOtherData() {
        // The cast fails if the host is not a PostManageActivity; the state cached at the end of
        // this method is the filter netToLoadMoreData uses.
        mPostManageActivity = (PostManageActivity) getActivity();
        //微信api初始化
        wxapi = WXAPIFactory.createWXAPI(mPostManageActivity, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");
        //QQ sdk初始化
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mPostManageActivity.getApplicationContext());

        //获取state
        state = offerState();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging state is reset and the list emptied, so a recreated view starts again with page 1
        // data and page 2 for load-more.
        loadMoreEnd = false;
        pageNo = 2;
        if (postManageListBeen != null) {
            postManageListBeen.clear();
        }
    }

    @Override
    protected void netToData() {
        //下拉刷新
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the current rows and the paging state before initData reloads, so
                // load-more again begins at page 2.
                if (postManageListBeen != null && postManageListBeen.size() != 0) {
                    postManageListBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                loadMoreEnd = false;
                pageNo = 2;
                //调用接口
                initData();
            }

        });
        //进行网络请求
        Map<String, String> requestMap = new HashMap<>();
        // This local shadows the field. An empty or null state selects checkIngList.jhtml with no
        // state parameter; any other value selects jobList.jhtml filtered by that state.
        String state = offerState();
        String requestUrl;
        //未指定state
        if (TextUtils.isEmpty(state)) {
            requestUrl = "compJob/checkIngList.jhtml";
        }
        //否则
        else {

            requestMap.put("state", state);
            requestUrl = "compJob/jobList.jhtml";
        }
        // The first request is always page 1 with 10 items, matching PAGE_NUM.
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mPostManageActivity);

    }

    //返回json数据,用于校验list数据是否为空，如果list为空，就就行显示空
    @Override
    protected void checkListDataEmptyShowEmptyView(String json) {
        // The parsed result list becomes postManageListBeen, the list handed to the adapter. When
        // data is null, the views are left unchanged and the list keeps its earlier value.
        PostManageBean postManageBean = new Gson().fromJson(json, PostManageBean.class);
        PostManageBean.DataBean data = postManageBean.data;
        if (data != null) {
            postManageListBeen = data.result;
            if (postManageListBeen != null && postManageListBeen.size() != 0) {
                ll_container.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            } else {
                showEmptyView("匹配的岗位为空");
            }
        }

    }

    //返回adapter
    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView rv) {
        // Rows come from the subclass view holder and are wired to clickItemListent.
        return new BaseLoadMoreClickItemAdapter<JobDetailDataBean>(postManageListBeen, rv) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return offerViewHolder(mPostManageActivity, clickItemListent, parent);
            }
        };
    }


    @Override
    protected void addOnLoadMoreData() {
        // Load-more is enabled only when the first page was full; with fewer than 10 rows there is
        // no further page, and only a log line is written.
        if (postManageListBeen != null && postManageListBeen.size() >= PAGE_NUM) {
            adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    if (!showProgressBar) {
                        // A null entry is appended as the loading row; connectNet03toMainActivity
                        // and connectNetFailed remove it as the last element.
                        postManageListBeen.add(null);
                        adapter.notifyDataSetChanged();
                        showProgressBar = true;
                    }
                    if (!loadMoreEnd) {
                        netToLoadMoreData();
                    } else {
                        // When paging has ended, the row just appended comes off again, so the
                        // list returns to its data rows.
                        postManageListBeen.remove(postManageListBeen.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        } else {
            Log.d("mylog", "loadMoreData: result" + "---end");
        }
    }

    //网络加载更多
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        // Endpoint choice matches netToData, but uses the state cached in initOtherData and the
        // current pageNo with PAGE_NUM items.
        String requestUrl;
        //未指定state
        if (TextUtils.isEmpty(state)) {
            requestUrl = "compJob/checkIngList.jhtml";
        }
        //否则
        else {

            requestMap.put("state", state);
            requestUrl = "compJob/jobList.jhtml";
        }
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        // The tag is set before the call so the reply and failure callbacks know this was a
        // load-more request.
        request_t3 = "netToLoadMoreData";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mPostManageActivity);
        // pageNo advances in connectNet03toMainActivity once this page has been received.

    }

    @Override
    public void connectNet02toMainActivity(String result) {

    }

    @Override
    public void connectNet03toMainActivity(String result) {
        // The loading row is the last element, so it is removed before the new page is appended
        // behind the existing rows.
        if ("netToLoadMoreData".equals(request_t3)) {
            showProgressBar = false;
            //移除小圆圈
            postManageListBeen.remove(postManageListBeen.size() - 1);
            adapter.notifyDataSetChanged();

            PostManageBean postManageBean = new Gson().fromJson(result, PostManageBean.class);
            PostManageBean.DataBean data = postManageBean.data;
            if (data != null) {
                List<JobDetailDataBean> resultLodeMore = data.result;
                if (resultLodeMore == null) {
                    resultLodeMore = new ArrayList<>();
                }
                // Example: with PAGE_NUM 10, a reply of 7 items is appended and marks the end,
                // while a reply of 10 leaves paging open for the next page. A null result counts
                // as an empty page.
                if (resultLodeMore.size() < PAGE_NUM) {
                    Log.d("mylog", "connectNet03toMainActivity: LodeMore end");
                    loadMoreEnd = true;
                }
                postManageListBeen.addAll(resultLodeMore);
                pageNo++;
                adapter.notifyDataSetChanged();
                adapter.setLoaded();

            }
        }

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        //dimiss进度条
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        // The loading row is removed only if one was added and the failed request was a load-more.
        // pageNo is unchanged, so the next trigger asks for the same page again.
        if (showProgressBar && "netToLoadMoreData".equals(request_t3)) {
            showProgressBar = false;
            //移除小圆圈
            postManageListBeen.remove(postManageListBeen.size() - 1);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }
    }

    //具体某条点击事件点监听
    RecyclerViewItemListener clickItemListent = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes postManageListBeen directly; the job id and the subclass start
            // source go to the detail screen.
            JobDetailDataBean jobDetailDataBean = postManageListBeen.get(position);
            //获取传入的值
            Long jobId = jobDetailDataBean.jobId;
            CompPostDetails.startCompPostDetailsActivity(mPostManageActivity, jobId, offerStartSource());

        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


}
