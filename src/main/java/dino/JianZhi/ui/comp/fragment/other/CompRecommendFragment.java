/*
 * Lists the users recommended by the company, with totals, and lets the company call or text each
 * one. The first page is requested from compRecommend/userList.jhtml with request code 01;
 * toMainActivity fills the counters, rebuilds the adapter and, for a full page, attaches a
 * load-more listener. That listener requests further pages with code 02 starting at pageNo 2, and
 * connectNet02toMainActivity appends them to rowsData. rowsData, pageNo, loadMoreEnd and
 * showProgressBar are shared by these paths, and pull-to-refresh resets them before reloading page
 * 1.
 */
package dino.JianZhi.ui.comp.fragment.other;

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
import dino.JianZhi.ui.comp.activity.CompRecommend;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.RecommendBeanUser;
import dino.model.bean.RecommendListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 邀请好友
 *
 */

public class CompRecommendFragment extends BaseFragment implements IToUiChangView {

    private TextView tv_referee_number, tv_login_number;
    private RecyclerView referee_recycler_view;
    private BaseLoadMoreClickItemAdapter adapter;
    private List<RecommendListBean> rowsData;
    private View inflate;
    private CompRecommend mCompRecommend;
    private LinearLayout ll_empty_container;
    private LinearLayout ll_container;
    private TextView empty_tv_des;
    private NetPresenter netPresenter;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_comp_recommend, container, false);
        // The host activity must be a CompRecommend; it is used as context, for toasts and as the
        // last argument of every connectNet call.
        mCompRecommend = (CompRecommend) getActivity();
        // The presenter gets this fragment as its IToUiChangView, so responses come back through
        // the callbacks below.
        netPresenter = new NetPresenter(this);
        initViews();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging state goes back to its start values so a later load begins again from page 2.
        loadMoreEnd = false;
        pageNo = 2;
        if (rowsData != null) {
            rowsData.clear();
        }
    }

    private void initViews() {
        ll_empty_container = (LinearLayout) inflate.findViewById(R.id.recycler_view_ll_empty_container);
        empty_tv_des = (TextView) inflate.findViewById(R.id.recycler_view_empty_tv_des);
        ll_container = (LinearLayout) inflate.findViewById(R.id.fragment_comp_recommend_ll_container);
        referee_recycler_view = (RecyclerView) inflate.findViewById(R.id.fragment_comp_recommend_referee_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.fragment_comp_recommend_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        // A refresh drops the shown rows and the paging state, then reloads page 1; pageNo returns
        // to 2 because page 1 always comes from initData.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // rowsData is still null before the first response arrives, and adapter is only
                // set alongside it.
                if (rowsData != null&&rowsData.size()!=0) {
                    rowsData.clear();
                    adapter.notifyDataSetChanged();
                }
                loadMoreEnd = false;
                pageNo = 2;
                initData();
            }
        });
        tv_referee_number = (TextView) inflate.findViewById(R.id.fragment_comp_recommend_tv_referee_number);
        tv_login_number = (TextView) inflate.findViewById(R.id.fragment_comp_recommend_tv_login_number);
        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCompRecommend, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        // The first load starts as soon as the views are bound.
        initData();
    }

    /**
     * Page size, and also the end test: a page with fewer rows than this is treated as the last
     * one.
     */
    private static final int PAGE_NUM = 10;

    private void initData() {
        // The spinner stays on until toMainActivity turns it off.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> requestMap = new HashMap<String, String>();
        // This request is always page 1; later pages use pageNo in netToLoadMoreData.
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        String requestUrl = "compRecommend/userList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mCompRecommend);
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh_layout.setRefreshing(false);
        Gson gson = new Gson();
        // If the response has no data block, only the spinner changes and the previous list stays.
        RecommendBeanUser recommendBeanUser = gson.fromJson(success, RecommendBeanUser.class);
        RecommendBeanUser.DataBean data = recommendBeanUser.data;
        if (data != null) {
            tv_referee_number.setText("共推荐：" + data.totalNum + "人");
            tv_login_number.setText("已登录：" + data.loginNum + "人");
            // rowsData now refers to the server's list, which the new adapter below shows and
            // later pages append to.
            rowsData = data.list;
            if (rowsData != null && rowsData.size() != 0) {
                ll_container.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            } else {
                ll_container.setVisibility(View.GONE);
                ll_empty_container.setVisibility(View.VISIBLE);
                empty_tv_des.setText("好友空空如也\n快呼朋引伴推荐好友注册吧");
            }
            // A new adapter is built on every first-page response; each holder gets the call and
            // SMS listeners.
            adapter = new BaseLoadMoreClickItemAdapter<RecommendListBean>(rowsData, referee_recycler_view) {
                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    StudentRecommendViewHolder studentRecommendViewHolder = new StudentRecommendViewHolder(mCompRecommend, null, parent);
                    studentRecommendViewHolder.setOnClickPhoneListent(callPhoneListent);
                    studentRecommendViewHolder.setOnClickSmsListent(smsListent);
                    return studentRecommendViewHolder;
                }
            };
            referee_recycler_view.setAdapter(adapter);
            if (rowsData != null) {
                // A response of PAGE_NUM + 1 rows is cut back to PAGE_NUM: 11 rows arrive, the
                // last is removed and 10 are shown.
                if (rowsData.size() == PAGE_NUM + 1) {
                    rowsData.remove(rowsData.size() - 1);
                    adapter.notifyDataSetChanged();
                }
                // Below a full page no load-more listener is attached, so the list is complete;
                // exactly 10 rows attach it.
                if (rowsData.size() < PAGE_NUM) {
                    Log.d("ssss", "loadMoreData: rowsData---end");
                } else {
                    adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                        @Override
                        public void loadMoreData() {
                            // A null row serves as the progress footer; showProgressBar keeps
                            // repeated callbacks from adding a second one.
                            if (!showProgressBar) {
                                rowsData.add(null);
                                adapter.notifyDataSetChanged();
                                showProgressBar = true;
                            }
                            // Once the last page is known, no request is sent and the footer row
                            // just added is removed again.
                            if (!loadMoreEnd) {
                                netToLoadMoreData();
                            } else {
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
     * True while a null footer row sits at the end of rowsData.
     */
    private boolean showProgressBar = false;
    /**
     * Next page to request; it rises when a request is sent, not when it succeeds.
     */
    private int pageNo = 2;

    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("pageNo", String.valueOf(pageNo));
        // Hard-coded to 10, the same value as PAGE_NUM.
        requestMap.put("pageSize", "10");
        String requestUrl = "compRecommend/userList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompRecommend);
        // Example: the first load-more sends pageNo 2 and leaves pageNo at 3.
        pageNo++;
    }

    /**
     * Set when a load-more page returns fewer than PAGE_NUM rows; after that loadMoreData only
     * removes its footer.
     */
    private boolean loadMoreEnd;

    @Override
    public void connectNet02toMainActivity(String success) {
        showProgressBar = false;
        // Removes the null footer added in loadMoreData, if it is still the last row.
        if (!rowsData.isEmpty() && rowsData.get(rowsData.size() - 1) == null) {
            rowsData.remove(rowsData.size() - 1);
        }
        adapter.notifyDataSetChanged();
        List<RecommendListBean> netLoadMoreData = null;
        // If parsing fails or data is missing, netLoadMoreData stays null, nothing is appended and
        // setLoaded is still called so that load-more can run again.
        try {
            Gson gson = new Gson();
            RecommendBeanUser recommendBeanUser = gson.fromJson(success, RecommendBeanUser.class);
            RecommendBeanUser.DataBean data = recommendBeanUser.data;
            netLoadMoreData = data.list;
        }catch (Exception e){
            Log.d("mylog", "connectNet02toMainActivity: "+e.toString());
        }

        if (netLoadMoreData != null) {
            // Example: a page of 7 rows marks the end, while a page of 10 keeps loading on.
            if (netLoadMoreData.size() < PAGE_NUM) {
                Log.d("ssss", "loadMoreEnd : netToLoadMoreData ---end");
                loadMoreEnd = true;
            }
            rowsData.addAll(netLoadMoreData);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        } else {
            adapter.setLoaded();
        }
    }

    /**
     * Request code 03 is never sent by this fragment, so nothing is done here.
     */
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * Failed requests change nothing here, so the spinner and any footer row keep their state.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {

    }

    /**
     * The number is kept in callPhone so the permission result can use it; above API 22 CALL_PHONE
     * is requested on each tap, below it the call starts at once.
     */
    StudentRecommendViewHolder.OnClickPhoneListent callPhoneListent = new StudentRecommendViewHolder.OnClickPhoneListent() {
        @Override
        public void onClickPhone(String loginNamePhone) {
            callPhone = loginNamePhone;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(perms, PERMS_REQUEST_CODE);
            } else {
                callPhone(callPhone);
            }
        }
    };
    /**
     * The SMS composer opens through an smsto: URI with ACTION_VIEW, which needs no runtime
     * permission.
     */
    StudentRecommendViewHolder.OnClickSmsListent smsListent = new StudentRecommendViewHolder.OnClickSmsListent() {
        @Override
        public void onClickSms(String loginNamePhone) {
            smsPhone = loginNamePhone;
            Uri smsUri = Uri.parse("smsto:" + smsPhone);//号码
            Intent intentMessage = new Intent(Intent.ACTION_VIEW, smsUri);
            startActivity(intentMessage);
        }
    };
    private String callPhone;
    private String smsPhone;
    private String[] perms = {Manifest.permission.CALL_PHONE};
    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
     */
    private final int PERMS_REQUEST_CODE = 200;

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        boolean storageAccepted;
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                // Only one permission is requested, so the first result decides; an empty result
                // counts as denied.
                storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    // The number dialed is the one stored by the most recent phone tap.
                    callPhone(callPhone);
                } else {
                    mCompRecommend.showToastShort(mCompRecommend, "没有权限操作这个请求");
                }
                break;
        }
    }

    private void callPhone(String phone) {
        // The permission is checked again before ACTION_CALL, which places the call directly;
        // without it nothing happens.
        if (ActivityCompat.checkSelfPermission(mCompRecommend, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
