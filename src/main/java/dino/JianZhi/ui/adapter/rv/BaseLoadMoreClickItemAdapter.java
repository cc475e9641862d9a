package dino.JianZhi.ui.adapter.rv;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.ProgressBarViewHolder;

import java.util.List;

/**
 * One row per list entry; item taps reach the RecyclerViewItemListener given to the holder, with
 * the adapter position. A null entry is shown as the progress footer: the caller appends null in
 * loadMoreData(), removes it when the page arrives and then calls setLoaded().
 * <p>
 * Load-more: once the last row becomes visible, a listener is set and no load is pending,
 * loadMoreData() is called once, and not again until setLoaded(). The scroll listener is on the
 * RecyclerView only while this adapter is attached to it, so an adapter replaced by a newer one no
 * longer triggers.
 */
public abstract class BaseLoadMoreClickItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_ITEM = 0;//普通的item
    protected static final int VIEW_PROG = 1;//上拉加载的item，底部ProgressBar布局

    protected final List<T> mList;
    private final RecyclerView mRecyclerView;

    private boolean isLoading;//是否在加载
    private int totalItemCount;
    private int lastVisibleItemPosition;

    private OnLoadMoreDataListener mMoreDataListener;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The layout manager must be a LinearLayoutManager (GridLayoutManager is one).
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            totalItemCount = linearLayoutManager.getItemCount();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            //不在加载中 && 已滑到最后一个条目 && 有加载监听
            if (!isLoading && totalItemCount != 0 && totalItemCount == lastVisibleItemPosition + 1
                    && mMoreDataListener != null) {
                isLoading = true;
                mMoreDataListener.loadMoreData();
            }
        }
    };

    public BaseLoadMoreClickItemAdapter(List<T> list, RecyclerView recyclerView) {
        mList = list;
        mRecyclerView = recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView.removeOnScrollListener(onScrollListener);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            return getHolder(parent);
        }
        //底部ProgressBar样式
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_footer, parent, false);
        return new ProgressBarViewHolder(view);
    }

    /**
     * position is the index into the list; subclasses with extra rows pass the shifted index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindData(mList.get(position));
        } else if (holder instanceof ProgressBarViewHolder) {
            //限定不明确的转动形状
            ((ProgressBarViewHolder) holder).pb.setIndeterminate(true);
        }
    }

    public abstract BaseViewHolder getHolder(ViewGroup parent);

    //加载更多的监听
    public void setOnMoreDataLoadListener(OnLoadMoreDataListener onMoreDataLoadListener) {
        mMoreDataListener = onMoreDataLoadListener;
    }

    /**
     * Call after the page asked for by loadMoreData() has been added, or no further load is
     * triggered.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public interface OnLoadMoreDataListener {
        void loadMoreData();//通过这个接口,实现设置更多得数据在数据那边.
    }
}
