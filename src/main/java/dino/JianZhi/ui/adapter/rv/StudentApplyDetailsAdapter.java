/*
 * Shows a job-detail row at position 0, the person list at positions 1 to size, and a blank row at
 * size + 1. getItemViewType and onBindViewHolder both apply that offset of 1, and null list
 * entries render as progress rows. The constructor does not attach the scroll listener, so
 * load-more works only after addOnScrollListenerPacked is called. Once the last row becomes
 * visible it calls the listener, and setLoaded must follow before another call. Subclasses provide
 * the item and detail holders.
 */
package dino.JianZhi.ui.adapter.rv;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.DetailsViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.BlankViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.ProgressBarViewHolder;
import dino.model.bean.JobDetailDataBean;

import java.util.List;

/***
 * 注意,mPersonList 在RecyclerView对应的position位置是 1-max
 */
public abstract class StudentApplyDetailsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so items the caller appends appear on the next count; list index i is
     * shown at position i + 1.
     */
    private final List<T> mPersonList;

    private final JobDetailDataBean mJobDetailDataBean;//不用泛型

    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROG = 1;
    private static final int VIEW_DETAILS = 2;
    private static final int VIEW_BOTTOM = 3;

    private RecyclerView mRecyclerView;


    /**
     * Set true when loadMoreData is called and cleared only by setLoaded().
     */
    private boolean isLoading;//是否在加载
    /**
     * Only written to the log; the load trigger below does not read it.
     */
    private int visibleThreshold = 5;
    private int totalItemCount;
    private int lastVisibleItemPosition;


    private OnLoadMoreDataListener mMoreDataListener;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast requires a LinearLayoutManager; any other layout manager throws
            // ClassCastException here.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //获取item的总个数目 totalItemCount
            totalItemCount = linearLayoutManager.getItemCount();
            //获取最后一个可见position
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Log.d("ssss", "onScrolled totalItemCount =  全部数据条数 " + totalItemCount + "-----");
            Log.d("ssss", "onScrolled: visibleThreshold  伐值 :" + visibleThreshold);

            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            Log.d("ssss", "onScrolled: firstVisibleItemPosition 可见的第一条 111 =" + firstVisibleItemPosition);
            Log.d("ssss", "onScrolled: lastVisibleItemPosition 可见的最后一条  222 =" + lastVisibleItemPosition);
            Log.d("ssss", "onScrolled: firstCompletelyVisibleItemPosition 完全可见的第一条 333 =" + firstCompletelyVisibleItemPosition);
            Log.d("ssss", "onScrolled: lastCompletelyVisibleItemPosition 完全可见的最后一条 444 =" + lastCompletelyVisibleItemPosition);


            //不在加载中 && 已滑到最后一个条目 && 有加载监听
            if ((totalItemCount != lastVisibleItemPosition + 1 || totalItemCount != 0) &&
                    !isLoading && totalItemCount == lastVisibleItemPosition + 1 &&
                    (mMoreDataListener != null && totalItemCount != 0)) {
                //正在加载中
                isLoading = true;
                mMoreDataListener.loadMoreData();
                Log.d("ssss", "onScrolled: 触发加载数据 --------");

            }


        }


    };//滚动判断查看


    /**
     * The scroll listener is not attached here; call addOnScrollListenerPacked to enable
     * load-more. jobDetailDataBean is bound unchanged to the position-0 holder.
     */
    public StudentApplyDetailsAdapter(List<T> personList, JobDetailDataBean jobDetailDataBean, RecyclerView recyclerView) {
        mPersonList = personList;

        mRecyclerView = recyclerView;
        //职位详情数据
        mJobDetailDataBean = jobDetailDataBean;

    }

    @Override
    public int getItemCount() {
        // With a null list only the detail row is counted. With 3 items the count is 5: detail
        // row, 3 items and the blank row.
        return mPersonList != null ? mPersonList.size() + 2 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_DETAILS;
        }
        // The blank row is always last; for 3 items, position 4 is VIEW_BOTTOM and positions 1–3
        // read index position - 1.
        if (position == mPersonList.size() + 1) {
            return VIEW_BOTTOM;
        } else {
            // A null entry in the list shows a progress row in its place.
            return mPersonList.get(position - 1) != null ? VIEW_ITEM : VIEW_PROG;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM) {

            viewHolder = getHolder(parent);

        } else if (viewType == VIEW_DETAILS) {
            viewHolder = getDetailsHolder(parent);

        } else if (viewType == VIEW_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_blank, parent, false);
            viewHolder = new BlankViewHolder(view);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_footer, parent, false);
            viewHolder = new ProgressBarViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            //注意,这里的数据与布局是有关联的!这里的position - 1 代表的是,因为第一位是 职位详情的布局
            ((BaseViewHolder) holder).bindData(mPersonList.get(position - 1));
        } else if (holder instanceof DetailsViewHolder) {
            ((DetailsViewHolder) holder).bindData(mJobDetailDataBean);

        } else if (holder instanceof BlankViewHolder) {
            //底部空白布局无需绑定数据
        } else if (holder instanceof ProgressBarViewHolder) {
            // Progress rows carry no data; only the spinner mode is set.
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            //限定不明确的转动形状
            progressBarViewHolder.pb.setIndeterminate(true);
        }
    }

    public abstract BaseViewHolder getHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getDetailsHolder(ViewGroup parent);


    //加载更多的监听
    public void setOnMoreDataLoadListener(OnLoadMoreDataListener onMoreDataLoadListener) {
        mMoreDataListener = onMoreDataLoadListener;
    }

    //移除加载数据监听
    public void removeOnMoreDataLoadListener() {
        mMoreDataListener = null;
    }

    /**
     * Call after each loadMoreData completes; until then the scroll listener ignores reaching the
     * end.
     */
    public void setLoaded() {
        isLoading = false;
    }


    public void removeOnScrollListenerPacked() {
        // Removes the same listener instance that addOnScrollListenerPacked adds, so load-more
        // stops until it is added again.
        mRecyclerView.removeOnScrollListener(onScrollListener);
    }

    public void addOnScrollListenerPacked() {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    public interface OnLoadMoreDataListener {
        void loadMoreData();//通过这个接口,实现设置更多得数据在数据那边.
    }

}
