/*
 * Base fragment for a pull-to-refresh list whose subclasses supply the request, the emptiness
 * check and the adapter. onFragmentCreateView inflates the layout, injects netPresenter with this
 * fragment as the network callback, and then runs the subclass hooks. The list views are only
 * looked up when initViews is called. initViews wires the swipe layout and a vertical
 * RecyclerView, then calls initData, which shows the spinner and hands off to netToData. A
 * successful response comes back through toMainActivity, which stops the spinner, lets the
 * subclass decide about the empty view, installs a new adapter and attaches load-more.
 */
package dino.JianZhi.ui.comp.fragment.home;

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
import dino.JianZhi.kcomponent.DaggerCompHomeSwipeRecyclerBaseFragmentComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;

public abstract class CompHomeSwipeRecyclerBaseFragment extends BaseFragment implements IToUiChangView {

    @Inject
    public NetPresenter netPresenter;
    private Context context;
    public RelativeLayout rv_loading;
    public LinearLayout ll_container;
    public LinearLayout ll_empty_container;

    public RecyclerView referee_recycler_view;
    public SwipeRefreshLayout swipe_refresh_layout;
    public BaseLoadMoreClickItemAdapter adapter;
    private View inflate;

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.layout_linear_fragment_swipe_recycler, container, false);
        // NetWorkModule is given this fragment as the IToUiChangView, so network results land in
        // toMainActivity and the connectNet methods. netPresenter stays null until this injection,
        // which is why it runs before the hooks below that may send requests.
        DaggerCompHomeSwipeRecyclerBaseFragmentComponent
                .builder().netWorkModule(new NetWorkModule(this))
                .build()
                .in(this);
        // Kept for initViews, which builds the layout manager from it.
        context = getActivity();
        initIntentData();
        initOtherData();
        return inflate;
    }

    /**
     * 传递过来的数据
     */
    protected void initIntentData(){

    }
    /**
     * Not called from this class's create path; it must run after onFragmentCreateView, since
     * every lookup goes through inflate.
     */
    public void initViews() {

        rv_loading = (RelativeLayout)inflate.findViewById(R.id.av_indicator_view_rv_loading);
        ll_empty_container = (LinearLayout)inflate.findViewById(R.id.recycler_view_ll_empty_container);
        ll_container = (LinearLayout)inflate.findViewById(R.id.fragment_student_apply_ll_container);
        referee_recycler_view = (RecyclerView) inflate.findViewById(R.id.fragment_student_apply_referee_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.fragment_student_apply_swipe_refresh_layout);
        //设置进度刷的颜色
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);

        //设置刷新数据的监听，数据刷新成功后停止刷新，
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reruns the whole first load, and toMainActivity then replaces the
                // adapter.
                initData();
            }
        });

        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        initData();
    }

    /**
     * Requires initViews to have run first, because swipe_refresh_layout is unset before that.
     */
    public void initData() {
        swipe_refresh_layout.setRefreshing(true);
        netToData();
    }

    @Override
    public abstract void connectNet02toMainActivity(String s);

    @Override
    public abstract void connectNet03toMainActivity(String s);

    @Override
    public abstract void connectNetFailed(Call call, IOException e);

    @Override
    public void toMainActivity(String data) {
        // Each successful response builds a new adapter, so the earlier adapter and its load-more
        // state are dropped.
        swipe_refresh_layout.setRefreshing(false);
        checkListDataEmptyShowEmptyView(data);
        adapter = offerBaseLoadMoreClickItemAdapter(referee_recycler_view);
        referee_recycler_view.setAdapter(adapter);
        // Runs after setAdapter so the subclass attaches its load-more listener to the new
        // adapter.
        addOnLoadMoreData();
    }


    /**
     * 检查 数据所请求到的数据量是否为零
     * @param data
     * 为零显示 空视图
     * 为不零显示数据
     */
    protected abstract void checkListDataEmptyShowEmptyView(String data);

    /**
     * 子类 实现 初始化数据
     */
    protected abstract void initOtherData();

    /**
     * 子类 实现
     * 得到adapter
     * @param referee_recycler_view
     */
    protected abstract BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView referee_recycler_view);

    /**
     * 子实现 上拉加载功能
     */
    protected void addOnLoadMoreData(){
    }

    /**
     * 子类 实现 从网络请求数据
     */
    protected abstract void netToData();

    /**
     * 显示 空视图
     * 调用者主动设置 提示信息
     * @param emptyDes 设置提示信息
     */
    public void showEmptyView(String emptyDes){

        // Looked up on each call. ll_container and ll_empty_container must already be set by
        // initViews.
        TextView empty_tv_des = (TextView) inflate.findViewById(R.id.recycler_view_empty_tv_des);
        ll_container.setVisibility(View.GONE);
        ll_empty_container.setVisibility(View.VISIBLE);
        empty_tv_des.setText(emptyDes);
    }
}
