/*
 * Shows a paged list of the user's job recommendations with pull-to-refresh and load-more, and
 * lets the user call or text each listed contact. The first page goes out through the injected
 * presenter as request 01 and is answered in toMainActivity, which builds a new adapter and fills
 * the summary counts. Later pages go out as request 02 and arrive in connectNet02toMainActivity,
 * which appends them to the shared rowsData list. The showProgressBar and loadMoreEnd flags and
 * the pageNo counter keep one load-more in flight at a time, and connectNetFailed rolls them back.
 */
package dino.JianZhi.ui.student.fragment.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kcomponent.DaggerStudentRecommendJobFragmentComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentRecommendViewHolder;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.student.activity.StudentRecommend;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.RecommendBean;
import dino.model.bean.RecommendListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;

public class StudentRecommendJobFragment extends BaseFragment implements IToUiChangView{
    @Inject
    NetPresenter netPresenter;
    private View inflate;
    private StudentRecommend mStudentRecommendActivity;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView referee_recycler_view;
    private TextView tv_referee_number;
    private TextView tv_login_number;
    /**
     * Requested at runtime before dialing; the answer comes back in onRequestPermissionsResult
     * under PERMS_REQUEST_CODE.
     */
    private String[] perms={Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE=200;
    /**
     * Holds the tapped number across the permission prompt so the call can be placed once the
     * grant arrives.
     */
    private String callPhone;
    private String smsPhone;
    /**
     * Backs the adapter; while a load-more is pending, a trailing null entry stands for the
     * progress footer.
     */
    private List<RecommendListBean> rowsData;
    /**
     * Set once a page returns fewer than PAGE_NUM rows; after that, no further page requests are
     * sent.
     */
    private boolean loadMoreEnd;
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * True while the null footer row is in rowsData and a page request is out; replies to request
     * 02 are ignored while it is false.
     */
    private boolean showProgressBar=false;
    /**
     * Page 1 always comes from initData, so load-more starts at 2 and the counter moves up after
     * each request.
     */
    private int pageNo=2;
    private static final int PAGE_NUM=10;
    private LinearLayout ll_empty_container;
    private TextView empty_tv_des;
    private LinearLayout ll_container;

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_student_recommend_job, container, false);
        mStudentRecommendActivity = (StudentRecommend) getActivity();
        // Injection must come before initViews, because initViews calls initData, which uses
        // netPresenter.
        DaggerStudentRecommendJobFragmentComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);
        initViews();
        return inflate;
    }

    private void initViews() {
        ll_empty_container = (LinearLayout) inflate.findViewById(R.id.recycler_view_ll_empty_container);
        empty_tv_des = (TextView) inflate.findViewById(R.id.recycler_view_empty_tv_des);


        ll_container = (LinearLayout) inflate.findViewById(R.id.fragment_student_recommend_job_ll_container);
        referee_recycler_view = (RecyclerView) inflate.findViewById(R.id.fragment_student_recommend_job_referee_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.fragment_student_recommend_job_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for page 1 again, while the block below drops the old rows and paging state
                // so that load-more begins at page 2 once more.
                initData();
                // The adapter stays null until the first non-empty response, so before then there
                // is nothing to clear.
                if (adapter!=null){
                    rowsData.clear();
                    adapter.notifyDataSetChanged();
                    loadMoreEnd = false;
                    pageNo=2;
                    showProgressBar = false;
                }
            }
        });
        tv_referee_number = (TextView) inflate.findViewById(R.id.fragment_student_recommend_job_tv_referee_number);
        tv_login_number = (TextView) inflate.findViewById(R.id.fragment_student_recommend_job_tv_login_number);
        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mStudentRecommendActivity, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        initData();
    }
    private void initData() {
        // The spinner shown here is hidden again in toMainActivity or connectNetFailed.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo","1");
        requestMap.put("pageSize",PAGE_NUM+"");
        String  requestUrl="userRecommend/jobList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap,requestUrl,  mStudentRecommendActivity);
    }

    /**
     * Handles the first-page reply by parsing the JSON into RecommendBean, filling the header and
     * replacing the adapter, or by showing the empty view when the result is null or empty.
     * Load-more is wired only when the page is full: 10 rows with PAGE_NUM 10 enables it, while 7
     * rows means there are no more pages.
     */
    @Override
    public void toMainActivity(String success) {
        swipe_refresh_layout.setRefreshing(false);
        Gson gson = new Gson();
        RecommendBean recommendBean = gson.fromJson(success, RecommendBean.class);
        RecommendBean.DataBean data = recommendBean.data;
        rowsData = data.result;
        if (rowsData!=null&&rowsData.size()!=0){
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
            // The header counts are read from the first row only.
            RecommendListBean recommendListBean = rowsData.get(0);
            tv_referee_number.setText("共推荐："+recommendListBean.totalNum+"人");
            tv_login_number.setText("面试中："+recommendListBean.interViewNum+"人  录用："+recommendListBean.hireNum+"人");

            // A new adapter is built on every first-page reply, so a refresh also replaces the old
            // load-more listener.
            adapter = new BaseLoadMoreClickItemAdapter<RecommendListBean>(rowsData, referee_recycler_view) {
                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    // Each holder gets this fragment's call and SMS listeners, so taps come back
                    // to the permission check and the SMS intent.
                    StudentRecommendViewHolder studentRecommendViewHolder = new StudentRecommendViewHolder(mStudentRecommendActivity, null, parent);
                    studentRecommendViewHolder.setOnClickPhoneListent(callPhoneListent);
                    studentRecommendViewHolder.setOnClickSmsListent(smsListent);
                    return studentRecommendViewHolder;
                }
            };
            referee_recycler_view.setAdapter(adapter);
            if (rowsData != null) {
                if (rowsData.size() < PAGE_NUM) {
                    //没有加载更多数据
                    Log.d("ssss", "loadMoreData: rowsData---end");
                } else {
                    adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                        @Override
                        public void loadMoreData() {
                            // The guard keeps a single null footer row even if the adapter fires
                            // this listener again before the page returns.
                            if (!showProgressBar) {
                                rowsData.add(null);
                                adapter.notifyDataSetChanged();
                                showProgressBar = true;
                            }
                            //上拉加载数据
                            if (!loadMoreEnd) {
                                netToLoadMoreData();
                            } else {
                                // Once the last page has arrived, the footer added just above is
                                // taken off at once and no request is sent.
                                rowsData.remove(rowsData.size() - 1);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        }else {
            ll_container.setVisibility(View.GONE);
            ll_empty_container.setVisibility(View.VISIBLE);
            empty_tv_des.setText("推荐岗位空空如也\n快分享给好友加入伯乐行列吧");
        }

    }


    /**
     * Sends the same endpoint and page size as initData but with tag 02. pageNo is increased right
     * after sending, so a failure has to undo it: the first load-more sends 2 and leaves 3, and
     * connectNetFailed steps it back to 2.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo",String.valueOf( pageNo));
        requestMap.put("pageSize",PAGE_NUM+"");
        String  requestUrl="userRecommend/jobList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap,requestUrl,  mStudentRecommendActivity);

        pageNo++;

    }

    /**
     * Handles a load-more page by removing the footer row, appending the page's rows and calling
     * setLoaded so the adapter can fire the next load-more. A short page, for example 4 rows of
     * 10, marks the end.
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        // With no pending footer the reply is stale, for example after a pull-to-refresh cleared
        // the list, and removing the last row would drop real data.
        if (!showProgressBar) {
            return;
        }
        showProgressBar = false;
        // The footer is the last entry, because rows are appended only after it has been removed.
        rowsData.remove(rowsData.size() - 1);
        adapter.notifyDataSetChanged();
        Gson gson = new Gson();
        RecommendBean recommendDayBean = gson.fromJson(success, RecommendBean.class);
        RecommendBean.DataBean data = recommendDayBean.data;
        List<RecommendListBean> netLoadMoreData = data.result;
        if (netLoadMoreData != null) {
            if (netLoadMoreData.size() < PAGE_NUM) {
                loadMoreEnd = true;
            }
            rowsData.addAll(netLoadMoreData);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }


    }

    /**
     * This fragment sends only requests 01 and 02, so a reply to 03 has nothing to do here.
     */
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        swipe_refresh_layout.setRefreshing(false);
        // Only a pending load-more has a footer to remove; the page counter steps back so the same
        // page is asked for next time.
        if (showProgressBar) {
            showProgressBar = false;
            rowsData.remove(rowsData.size() - 1);
            adapter.notifyDataSetChanged();
            pageNo--;
            adapter.setLoaded();
        }
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            mStudentRecommendActivity.showToastShort(mStudentRecommendActivity,"网络连接失败");
        }

    }
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                // Only the first result is checked because perms holds a single permission.
                boolean  storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    callPhone(callPhone);
                } else {
                    mStudentRecommendActivity.showToastShort(mStudentRecommendActivity,"没有权限操作这个请求");
                }
                break;
        }
    }
    /**
     * Dials only when CALL_PHONE is granted; otherwise the tap does nothing.
     */
    private void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(mStudentRecommendActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }
    StudentRecommendViewHolder.OnClickPhoneListent callPhoneListent = new StudentRecommendViewHolder.OnClickPhoneListent() {
        @Override
        public void onClickPhone(String loginNamePhone) {
            callPhone = loginNamePhone;
            // Runtime prompts are used only above API level 22; lower levels go straight to
            // callPhone.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(perms, PERMS_REQUEST_CODE);
            } else {
                callPhone(callPhone);
            }

        }
    };
    /**
     * Opens a messaging screen addressed to the tapped number through an smsto URI; the user still
     * sends the message, so no permission is asked for.
     */
    StudentRecommendViewHolder.OnClickSmsListent smsListent = new StudentRecommendViewHolder.OnClickSmsListent() {
        @Override
        public void onClickSms(String loginNamePhone) {
            smsPhone = loginNamePhone;
            Uri uri2 = Uri.parse("smsto:"+smsPhone);
            Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri2);
            startActivity(intentMessage);
        }
    };

}
