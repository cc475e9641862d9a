/*
 * Shows the users the student has recommended, with counts of how many were recommended and how
 * many have logged in, and lets the student phone or text each one. Page 1 is fetched through
 * NetPresenter on channel 01 when the view is created and on pull-to-refresh. That reply rebuilds
 * the adapter and, when the page is full, installs a load-more listener. Load-more appends a null
 * placeholder row, requests the next page on channel 02 and advances pageNo; the channel 02 reply
 * or a failure removes the placeholder. The callbacks share showProgressBar, loadMoreEnd and
 * pageNo, and refresh resets all three together.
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
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentRecommendViewHolder;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.student.activity.StudentRecommend;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.RecommendBeanUser;
import dino.model.bean.RecommendListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StudentRecommendUserFragment extends BaseFragment implements IToUiChangView {

    private View inflate;
    private NetPresenter netPresenter;

    private StudentRecommend mStudentRecommendActivity;
    private RecyclerView referee_recycler_view;

    private BaseLoadMoreClickItemAdapter adapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private List<RecommendListBean> rowsData;
    /**
     * Requested at runtime only on API 23 and later, each time a call button is tapped.
     */
    private String[] perms = {"android.permission.CALL_PHONE"};

    /**
     * Matched in onRequestPermissionsResult to resume the call that was waiting for the grant.
     */
    private final int PERMS_REQUEST_CODE = 200;

    //为空时显示的页面,无数据时才显示
    private LinearLayout ll_empty_container, ll_container;
    private TextView empty_tv_des;
    private TextView tv_referee_number, tv_login_number;
    /**
     * True while the null placeholder row is the last entry of rowsData; the reply and failure
     * handlers use it to know a placeholder must be removed.
     */
    private boolean showProgressBar = false;
    /**
     * Next page to request when loading more; it starts at 2 because initData always fetches page
     * 1. Example: after the first load a scroll requests page 2 and pageNo becomes 3.
     */
    private int pageNo = 2; //上拉加载使用
    /**
     * A page with fewer rows than this is treated as the last one; the requests send the matching
     * pageSize "10" as a literal.
     */
    private static final int PAGE_NUM = 10;
    /**
     * Set once a load-more page comes back short; after that a scroll only shows a toast.
     */
    private boolean loadMoreEnd;
    /**
     * Holds the tapped number across the permission dialog so it can be dialled when the grant
     * arrives.
     */
    private String callPhone, smsPhone;

    public StudentRecommendUserFragment() {

    }

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cast to StudentRecommend, so this fragment can only be hosted
        // there; the presenter gets this fragment as its view, so replies arrive in the callbacks
        // below.
        inflate = inflater.inflate(R.layout.fragment_student_recommend_user, container, false);
        mStudentRecommendActivity = (StudentRecommend) getActivity();
        netPresenter = new NetPresenter(this);
        initViews();
        return inflate;
    }

    private void initViews() {
        //为空时显示的页面
        ll_empty_container = inflate.findViewById(R.id.recycler_view_ll_empty_container);
        empty_tv_des = inflate.findViewById(R.id.recycler_view_empty_tv_des);
        ll_container = inflate.findViewById(R.id.fragment_student_recommend_user_ll_container);


        referee_recycler_view = inflate.findViewById(R.id.fragment_student_recommend_user_referee_recycler_view);
        swipe_refresh_layout = inflate.findViewById(R.id.fragment_student_recommend_user_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);

        //设置下拉刷新事件监听器
        swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Old rows are cleared before the new request so the list does not show
                        // stale rows while refreshing; a pending placeholder is cleared with them.
                        if (rowsData != null && rowsData.size() != 0) {
                            rowsData.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Flags are reset with the list, otherwise a stale placeholder flag or end
                        // flag would block loading more on the new list.
                        loadMoreEnd = false;
                        showProgressBar = false;
                        pageNo = 2;
                        initData();
                    }
                }
        );

        tv_referee_number = inflate.findViewById(R.id.fragment_student_recommend_user_tv_referee_number);
        tv_login_number = inflate.findViewById(R.id.fragment_student_recommend_user_tv_login_number);


        referee_recycler_view.setHasFixedSize(true);//高度固定
        LinearLayoutManager layoutManager = new LinearLayoutManager(mStudentRecommendActivity,
                LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());

        //以上都是预设定,一些属性的设置

        initData();


    }

    /**
     * Always asks for page 1 with size 10 on channel 01; the spinner started here is stopped in
     * toMainActivity or connectNetFailed.
     */
    private void initData() {
        //显示刷新动画
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        String requestUrl = "userRecommend/userList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentRecommendActivity);
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh_layout.setRefreshing(false);
        //下拉刷新
        RecommendBeanUser recommendBeanUser = new Gson().fromJson(success, RecommendBeanUser.class);
        RecommendBeanUser.DataBean data = recommendBeanUser.data;
        // Without a data object only the spinner stops; the counts, list and adapter keep their
        // earlier state.
        if (data != null) {
            tv_referee_number.setText("共推荐：" + data.totalNum + "人");
            tv_login_number.setText("已登录：" + data.loginNum + "人");
            // rowsData becomes the server's list itself, and load-more later appends to it in
            // place.
            rowsData = data.list;
            if (rowsData != null && rowsData.size() != 0) {
                //有数据---显示
                ll_container.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            } else {
                //为空----显示空
                ll_container.setVisibility(View.GONE);
                ll_empty_container.setVisibility(View.VISIBLE);
                empty_tv_des.setText("好友空空如也\n快呼朋引伴推荐好友注册吧");
            }
            // A fresh adapter is built for every page-1 reply, so a load-more listener set on an
            // earlier adapter is dropped with it.
            adapter = new BaseLoadMoreClickItemAdapter<RecommendListBean>(rowsData, referee_recycler_view) {


                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    StudentRecommendViewHolder studentRecommendViewHolder = new StudentRecommendViewHolder(mStudentRecommendActivity, null, parent);
                    studentRecommendViewHolder.setOnClickPhoneListent(callPhoneListent);
                    studentRecommendViewHolder.setOnClickSmsListent(smsListent);
                    return studentRecommendViewHolder;
                }
            };
            referee_recycler_view.setAdapter(adapter);
            if (rowsData != null) {
                // Fewer than PAGE_NUM rows, e.g. 7, means one page only, so no load-more listener
                // is set; exactly 10 rows installs it even if page 2 turns out empty.
                if (rowsData.size() < PAGE_NUM) {
                    Log.d("ssss", "loadMoreData: initData rowsData---end");
                } else {
                    adapter.setOnMoreDataLoadListener(
                            new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                                @Override
                                public void loadMoreData() {
                                    // Only one placeholder is added even if the adapter fires
                                    // again while a request is pending.
                                    if (!showProgressBar) {
                                        //加入 null 作为底部加载占位项
                                        rowsData.add(null);
                                        adapter.notifyDataSetChanged();
                                        showProgressBar = true;
                                    }
                                    //刷新客户端----
                                    if (!loadMoreEnd) {
                                        // Called on every trigger while more pages remain,
                                        // including ones fired while a request is still pending.
                                        netToLoadMoreData();
                                    } else {
                                        // When the end is known, the placeholder just added is
                                        // removed again at once.
                                        mStudentRecommendActivity.showToastShort(mStudentRecommendActivity, "已加载全部数据--");
                                        rowsData.remove(rowsData.size() - 1);
                                        adapter.notifyDataSetChanged();
                                        showProgressBar = false;
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * pageNo is advanced after the request is sent, so the page requested is the old value;
     * connectNetFailed steps it back so the same page is retried.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", "10");
        String requestUrl = "userRecommend/userList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mStudentRecommendActivity);
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        //上拉加载更多
        if (!showProgressBar) {
            return;
        }
        showProgressBar = false;
        // Removes the null placeholder added in loadMoreData, if it is still the last row.
        if (!rowsData.isEmpty() && rowsData.get(rowsData.size() - 1) == null) {
            rowsData.remove(rowsData.size() - 1);//删除底部的加载占位项
        }
        adapter.notifyDataSetChanged();

        RecommendBeanUser recommendBeanUser = new Gson().fromJson(success, RecommendBeanUser.class);
        RecommendBeanUser.DataBean data = recommendBeanUser.data;
        List<RecommendListBean> netLoadMoreData = data.list;

        if (netLoadMoreData != null) {
            // Example: page 3 returns 4 rows; they are appended and loadMoreEnd is set, so the
            // next scroll only shows the toast.
            if (netLoadMoreData.size() < PAGE_NUM) {
                Log.d("ssss", "loadMoreEnd : netToLoadMoreData ---end");
                loadMoreEnd = true;
            }
            rowsData.addAll(netLoadMoreData);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }

    }

    /**
     * No request in this fragment uses channel 03.
     */
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        swipe_refresh_layout.setRefreshing(false);
        if (showProgressBar) {
            showProgressBar = false;
            // Assumes the placeholder is still the last row, which holds while showProgressBar is
            // true.
            rowsData.remove(rowsData.size() - 1);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
            pageNo--;
        }
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            mStudentRecommendActivity.showToastShort(mStudentRecommendActivity, "网络连接失败");
        }
    }

    /**
     * Only CALL_PHONE is requested, so only the first result is checked; the local is named for
     * storage but holds the call permission.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    callPhone(callPhone);
                } else {
                    mStudentRecommendActivity.showToastShort(mStudentRecommendActivity, "没有权限操作这个请求");
                }
                break;
            default:
                break;
        }
    }


    StudentRecommendViewHolder.OnClickPhoneListent callPhoneListent = new StudentRecommendViewHolder.OnClickPhoneListent() {
        @Override
        public void onClickPhone(String loginNamePhone) {
            callPhone = loginNamePhone;
            // Runtime permission applies from API 23; older versions grant it at install and dial
            // directly. The grant result, even if already granted, comes back through
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(perms, PERMS_REQUEST_CODE);
            } else {
                callPhone(callPhone);
            }
        }
    };

    private void callPhone(String phone) {
        // Without the permission nothing happens; ACTION_CALL dials at once without the dialer's
        // confirmation screen.
        if (ActivityCompat.checkSelfPermission(mStudentRecommendActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }


    StudentRecommendViewHolder.OnClickSmsListent smsListent = new StudentRecommendViewHolder.OnClickSmsListent() {
        @Override
        public void onClickSms(String loginNamePhone) {
            smsPhone = loginNamePhone;
            // An smsto: URI with ACTION_VIEW hands the number to the messaging app, so no SMS
            // permission is needed here.
            Uri uri = Uri.parse("smsto:" + smsPhone);
            Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intentMessage);

        }
    };
}
