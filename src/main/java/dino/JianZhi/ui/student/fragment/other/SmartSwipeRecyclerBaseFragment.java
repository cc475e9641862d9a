/*
 * Shows a server list in a pull-to-refresh RecyclerView and leaves fetching, parsing and row
 * building to subclasses. After the view is inflated, the Dagger component fills netPresenter,
 * then initOtherData runs, and initViews wires the widgets and starts the first load. initData
 * turns the refresh spinner on and calls netToData. A successful reply comes back through
 * toMainActivity, which hides the loading views and lets the subclass parse the JSON and pick the
 * empty or list layout. It then builds a new adapter from the parsed rows and installs it. A
 * failed reply only stops the spinner and hides the loader.
 */
package dino.JianZhi.ui.student.fragment.other;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.kcomponent.DaggerSmartSwipeRecyclerBaseFragmentComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;

/**
 * @Desc : 下拉刷新-上拉加载更多-BaseFragment
 */
public abstract class SmartSwipeRecyclerBaseFragment extends BaseFragment implements IToUiChangView {

    public SwipeRefreshLayout swipe_refresh_layout;
    public RecyclerView referee_recycler_view;
    public RelativeLayout rv_loading;
    public LinearLayout ll_empty_container;
    public LinearLayout ll_container;
    public BaseLoadMoreClickItemAdapter adapter;
    /**
     * Root of the inflated layout, kept so showEmptyView can look up views after creation.
     */
    private View inflate;

    private Context context;

    @Inject
    public NetPresenter netPresenter;

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.layout_linear_fragment_swipe_recycler, container, false);
        // Injection must come before initViews, because initViews ends in initData → netToData,
        // and the subclasses call netPresenter there.
        DaggerSmartSwipeRecyclerBaseFragmentComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);
        context = getActivity();
        // Runs before initViews because the first fetch starts inside initViews, and subclasses
        // use the activity reference they store here when building that request.
        initOtherData();
        initViews();
        return inflate;
    }

    /**
     * 其他数据初始化
     */
    protected abstract void initOtherData();


    /**
     * 控件初始化
     */
    private void initViews() {
        rv_loading = (RelativeLayout) inflate.findViewById(R.id.av_indicator_view_rv_loading);
        ll_empty_container = (LinearLayout) inflate.findViewById(R.id.recycler_view_ll_empty_container);
        ll_container = (LinearLayout) inflate.findViewById(R.id.fragment_student_apply_ll_container);
        referee_recycler_view = (RecyclerView) inflate.findViewById(R.id.fragment_student_apply_referee_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.fragment_student_apply_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull-down repeats the same full reload used on creation, so it rebuilds the
                // list from the first page.
                initData();
            }
        });
        // setHasFixedSize tells RecyclerView that content changes do not resize the view itself.
        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        // The first fetch starts as soon as the views are ready, so there is no separate trigger
        // after creation.
        initData();
    }

    /**
     * 获取后台数据
     */
    protected abstract void netToData();


    /**
     * 数据初始化
     */
    public void initData() {
        // The spinner stays on until toMainActivity or connectNetFailed turns it off.
        swipe_refresh_layout.setRefreshing(true);
        netToData();
    }


    /**
     * 判断数据是否为空
     * 为空则显示空数据布局
     */
    protected abstract void checkListDataEmptyShowEmptyView(String des);


    /**
     * view成功回调
     */
    @Override
    public void toMainActivity(String json) {
        rv_loading.setVisibility(View.GONE);
        swipe_refresh_layout.setRefreshing(false);
        // Must run before the adapter is created, because subclasses assign the row list here and
        // offerBaseLoadMoreClickItemAdapter passes that list to the adapter.
        checkListDataEmptyShowEmptyView(json);
        // A fresh adapter replaces the old one on every success, including refreshes, so no rows
        // carry over from an earlier load.
        adapter = offerBaseLoadMoreClickItemAdapter(referee_recycler_view);
        referee_recycler_view.setAdapter(adapter);
        // Called only after the adapter field is set, since a subclass may attach a listener to
        // it.
        addOnLoadMoreData();
    }

    /**
     * 加载更多数据
     */
    protected void addOnLoadMoreData() {
    }


    protected abstract BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView referee_recycler_view);

    @Override
    public abstract void connectNet02toMainActivity(String json);

    @Override
    public abstract void connectNet03toMainActivity(String json);


    /**
     * 数据为空时，显示空数据布局
     */
    public void showEmptyView(String emptyDes) {
        // Looked up on every call from the stored root view rather than cached in initViews.
        TextView empty_tv_des = (TextView) inflate.findViewById(R.id.recycler_view_empty_tv_des);
        ll_container.setVisibility(View.GONE);
        ll_empty_container.setVisibility(View.VISIBLE);
        empty_tv_des.setText(emptyDes);
    }


    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Only visual state is reset here; subclasses extend this when they need to undo list
        // changes.
        rv_loading.setVisibility(View.GONE);
        swipe_refresh_layout.setRefreshing(false);
    }
}
