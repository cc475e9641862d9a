/*
 * Feeds a RecyclerView with exactly two rows: position 0 shows a spinning progress footer and
 * position 1 shows the first CompT1RVListBean of the supplied list through a PersonViewHolder. The
 * constructor attaches a scroll listener that asks an OnLoadMoreDataListener for more data once
 * the last row is visible. It then sends no further requests until setLoaded is called. Item
 * clicks log the position and show a toast using the context captured when holders are created.
 */
package dino.JianZhi.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PersonViewHolder;
import dino.model.bean.CompT1RVListBean;

import java.util.List;

public class CompT1RecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied; only entry 0 is ever read, because the single item row maps
     * to entry i - 1.
     */
    private final List<CompT1RVListBean> mPersonList;
    /**
     * Set true after each load-more trigger and cleared only by setLoaded; while true, reaching
     * the end of the list requests nothing more.
     */
    private boolean isLoading;//是否加载中
    private static final int VIEW_ITEM = 0;//普通的item
    private static final int VIEW_PROG = 1;//上拉加载的item，底部ProgressBar布局
    private int totalItemCount;//总数量
    private int lastVisibleItemPosition;//最后一个item的位置


    private OnLoadMoreDataListener mMoreDataListener;
    private RecyclerView mRecyclerView;
    /**
     * Assigned only in onCreateViewHolder, so it stays null until the first holder is created; the
     * click toast depends on it.
     */
    private Context context ;
    public CompT1RecyclerViewAdapter(List<CompT1RVListBean> personList, RecyclerView recyclerView) {
        this.mPersonList = personList;
        mRecyclerView = recyclerView;

        // Registers the load-more listener at once, so the RecyclerView passed in must already be
        // non-null.
        addOnScrollListenerPacked();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        context  = parent.getContext();
        // Type 0 (row 1) gets a PersonViewHolder wired to the shared click listener; type 1 (row
        // 0) falls through to the progress footer.
        if (i==VIEW_ITEM    ) {
            RecyclerView.ViewHolder viewHolder;
            Log.d("ssss", "onCreateViewHolder: i: " + i);
            PersonViewHolder personViewHolder = new PersonViewHolder(context,listener,parent);
            viewHolder = personViewHolder;
            return viewHolder;
        } else {
            //底部ProgressBar样式
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_footer, parent, false);
            return new ProgressBarViewHolder(v);
        }
    }

    RecyclerViewItemListener listener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            Log.d("logd", "点击 位置=" + position);
            Toast.makeText(context, "66666--"+position, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onItemLongClick(int position) {
            Log.d("logd", "长按点击 位置=" + position);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Log.d("ssss", "onBindViewHolder, i: " + i + ", viewHolder: " + viewHolder);
        if (viewHolder instanceof PersonViewHolder) {
            // Row 1 is the only item row, so i - 1 reads entry 0; the list must hold at least one
            // entry or get throws IndexOutOfBoundsException.
            CompT1RVListBean entity = mPersonList.get(i - 1);
            ((PersonViewHolder) viewHolder).bindData(entity);

        } else if (viewHolder instanceof ProgressBarViewHolder) {
            ProgressBarViewHolder holder = (ProgressBarViewHolder) viewHolder;
            holder.pb.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count whatever the list size: one footer row plus one item row.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 returns VIEW_PROG, so the progress row sits first, above the single item.
        return position==0?VIEW_PROG:VIEW_ITEM;
    }



    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Assumes a LinearLayoutManager; any other manager makes this cast throw
            // ClassCastException.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            totalItemCount = linearLayoutManager.getItemCount();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Log.d("test", "totalItemCount =" + totalItemCount + "-----lastVisibleItemPosition =" + lastVisibleItemPosition);

            Log.d("vvvv", "onScrolled: totalItemCount :"+totalItemCount);
            Log.d("vvvv", "onScrolled: lastVisibleItemPosition :"+lastVisibleItemPosition);
            // Example: with 2 rows and last visible position 1, 2 <= 1 + 1 holds and a load is
            // requested; isLoading is set even with no listener, so later scrolls do nothing until
            // setLoaded.
            if (!isLoading && totalItemCount <= (lastVisibleItemPosition + 1)) {
                if (mMoreDataListener != null) {
                    mMoreDataListener.loadMoreData();
                }
                isLoading = true;
            }

        }
    };

    /**
     * Pair with addOnScrollListenerPacked to pause and resume load-more detection on the same
     * listener instance.
     */
    public void removeOnScrollListenerPacked() {
        mRecyclerView.removeOnScrollListener(onScrollListener);
    }

    public void addOnScrollListenerPacked() {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    //如果停止加载更多数据，则把isLoading设置为false
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnMoreDataLoadListener(OnLoadMoreDataListener onMoreDataLoadListener) {
        mMoreDataListener = onMoreDataLoadListener;
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreDataListener {
        void loadMoreData();
    }

    /**
     * 底部加载视图
     */
    public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar pb;

        public ProgressBarViewHolder(View itemView) {
            super(itemView);
            pb = itemView.findViewById(R.id.rv_pb_load_more);
        }
    }
}
