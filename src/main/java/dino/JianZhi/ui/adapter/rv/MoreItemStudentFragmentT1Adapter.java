/*
 * Drives a RecyclerView with a banner row at position 0, a second fixed row fed by a separate job
 * list at position 1, and the person items from position 2, followed by footer rows. The
 * constructor checks the person list once. Fewer than 10 entries records that size, so
 * getItemCount adds a "no more" row after a progress row; otherwise only a progress row follows. A
 * scroll listener, registered from the constructor, calls the load-more listener when the last row
 * comes into view, and setLoaded must be called afterwards to allow the next request. Subclasses
 * supply every view holder except the progress footer.
 */
package dino.JianZhi.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseBannerHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseNotMoreHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherTitleHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.ProgressBarViewHolder;
import dino.JianZhi.ui.view.pinnedheader.PinnedHeaderAdapter;
import dino.model.bean.BannerBean;

import java.util.List;

public abstract class MoreItemStudentFragmentT1Adapter<T> extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    private final List<T> mPersonList;
    private final List mSuperJobList;
    private final List<BannerBean.DataBean> mBannerList;
    /**
     * Set by the constructor from the starting list size (true below 10) and passed to the
     * position-1 holder on every bind; it is public, so callers can change it before the next
     * rebind.
     */
    public boolean jobNumInsufficient = true;

    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROG = 1;
    private static final int VIEW_BANNER = 2;
    private static final int VIEW_OTHER = 3;

    private RecyclerView mRecyclerView;


    /**
     * Becomes true when a load is triggered and is cleared only by setLoaded(); the scroll
     * listener never clears it itself.
     */
    private boolean isLoading;//是否在加载
    private int totalItemCount;
    private int lastVisibleItemPosition;

    private final Context context;

    private OnLoadMoreDataListener mMoreDataListener;


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast requires a LinearLayoutManager or a subclass; any other layout manager
            // throws ClassCastException on the first scroll.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //获取第一个完全可见的position
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

            //获取item的总个数目 totalItemCount
            totalItemCount = linearLayoutManager.getItemCount();

            //获取最后一个可见position
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Log.d("ssss", "onScrolled totalItemCount =  全部数据条数 " + totalItemCount + "-----");

            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            Log.d("ssss", "onScrolled: firstVisibleItemPosition 可见的第一条 111 =" + firstVisibleItemPosition);
            Log.d("ssss", "onScrolled: lastVisibleItemPosition 可见的最后一条  222 =" + lastVisibleItemPosition);
            Log.d("ssss", "onScrolled: firstCompletelyVisibleItemPosition 完全可见的第一条 333 =" + firstCompletelyVisibleItemPosition);
            Log.d("ssss", "onScrolled: lastCompletelyVisibleItemPosition 完全可见的最后一条 444 =" + lastCompletelyVisibleItemPosition);

            //不在加载中 && 已滑到最后一个条目
            if ((totalItemCount != lastVisibleItemPosition + 1 || totalItemCount != 0)
                    && !isLoading && !isoadMoreData && totalItemCount == lastVisibleItemPosition + 1) {

                //正在加载中
                isLoading = true;
                if (mMoreDataListener != null && totalItemCount != 0 && !isoadMoreData) {
                    // This flag blocks re-entry from the burst of onScrolled calls that follow.
                    // postDelayed resets it 100 ms later on the main thread, while isLoading keeps
                    // blocking until setLoaded().
                    isoadMoreData = true;
                    mMoreDataListener.loadMoreData();
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isoadMoreData = false;
                        }
                    }, 100);

                }

            }


        }

    };


    private boolean isoadMoreData = false;//是否加载数据


    /**
     * personList must be non-null because its size is read directly. The scroll listener is
     * attached here, so load-more works without a separate addOnScrollListenerPacked call.
     */
    public MoreItemStudentFragmentT1Adapter(Context context, List<BannerBean.DataBean> bannerList, List superJobList, List<T> personList, RecyclerView recyclerView) {
        super();


        this.context = context;


        mPersonList = personList;

        if (personList.size() < 10) {
            //不足 10 条数据时
            Log.d("mmmmlogin", "onBindViewHolder: personList.size() " + personList.size());
            //进行赋值
            listDataNotMoreSize = personList.size();
            jobNumInsufficient = true;

        } else {
            jobNumInsufficient = false;
        }


        mSuperJobList = superJobList;
        mBannerList = bannerList;

        mRecyclerView = recyclerView;
        //添加监听
        addOnScrollListenerPacked();
    }


    //移除滚动监听.
    public void removeOnScrollListenerPacked() {
        mRecyclerView.removeOnScrollListener(onScrollListener);

    }

    //添加滚动监听.
    public void addOnScrollListenerPacked() {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }


    /**
     * -1 means the starting list had 10 or more items. Any other value is that starting size and
     * fixes the "no more" row at position size + 3. Only the constructor assigns it, so the row
     * keeps that position when the list later grows.
     */
    private int listDataNotMoreSize = -1;


    @Override
    public boolean isPinnedPosition(int position) {
        // No position is reported as pinned to PinnedHeaderAdapter.
        return false;
    }

    @Override
    public int getItemCount() {
        // Example: 5 starting items give 5 + 4 = 9 rows: banner, fixed row, items at 2–6, progress
        // at 7, no-more at 8. 12 items give 15 rows, with the progress row last at 14.
        if (mPersonList != null) {
            if (listDataNotMoreSize != -1) {
                Log.d("mmmmlogin", "getItemCount: mPersonList.size() + 4444444444 " + (mPersonList.size() + 4));
                return mPersonList.size() + 4;
            } else {
                Log.d("mmmmlogin", "getItemCount: mPersonList.size() + 333333333 " + (mPersonList.size() + 3));
                return mPersonList.size() + 3;
            }

        } else {//数据是空时为 3
            return 3;
        }
    }

    private static final int VIEW_NOT_MORE = 5;


    @Override
    public int getItemViewType(int position) {
        if (position == 1) {//位置=1是Other布局
            return VIEW_OTHER;
        } else if (position == 0) {//位置=0是Banner布局
            return VIEW_BANNER;
        } else if (listDataNotMoreSize != -1 && position == listDataNotMoreSize + 3) {//数据不足时显示没有更多的布局
            return VIEW_NOT_MORE;
        } else {
            // An empty starting list gives 4 rows, and both positions 2 and 3 become no-more rows.
            if (mPersonList == null || mPersonList.size() == 0) {
                return VIEW_NOT_MORE;
            } else if (position - 2 < mPersonList.size() && mPersonList.get(position - 2) != null) {
                return VIEW_ITEM;
            }
        }

        return VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_ITEM) {
            viewHolder = getHolder(parent);

        } else if (viewType == VIEW_OTHER) {
            viewHolder = getOtherHolder(parent);

        } else if (viewType == VIEW_BANNER) {
            viewHolder = getBannerHolder(parent);

        } else if (viewType == VIEW_NOT_MORE) {
            viewHolder = getNotMoreHolder(parent);

        } else {
            // VIEW_PROG and any other unmatched type get the footer progress layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_footer, parent, false);
            viewHolder = new ProgressBarViewHolder(view);

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        Log.d("mmmmlogin", "onBindViewHolder: position " + position);
        if (position == 0 && holder instanceof BaseBannerHolder) {
            ((BaseBannerHolder) holder).bindData(mBannerList);
        } else if (position == 1 && holder instanceof BaseOtherHolder) {
            ((BaseOtherHolder) holder).bindData(mSuperJobList, jobNumInsufficient);

        } else if (position == listDataNotMoreSize + 3 && holder instanceof BaseNotMoreHolder) {
            ((BaseNotMoreHolder) holder).bindData(mPersonList.size());

        } else if (holder instanceof BaseViewHolder) {
            //注意,这里的数据与布局是有关联的!这里的position - 2 代表的是,因为第0 位是 Banner 第 1 是热门数据布局的 (只会添加一个)
            ((BaseViewHolder) holder).bindData(mPersonList.get(position - 2));
        } else if (holder instanceof ProgressBarViewHolder) {
            // Progress rows carry no data; the bar is only switched to indeterminate spinning.
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            //限定不明确的转动形状
            progressBarViewHolder.pb.setIndeterminate(true);
        }
    }

    //条目绑定

    public abstract BaseViewHolder getHolder(ViewGroup parent);

    protected abstract BaseBannerHolder getBannerHolder(ViewGroup parent);//返回banner布局

    protected abstract BaseOtherHolder getOtherHolder(ViewGroup parent);

    protected abstract BaseOtherTitleHolder getOtherTitleHolder(ViewGroup parent);

    protected abstract BaseNotMoreHolder getNotMoreHolder(ViewGroup parent);


    //加载更多的监听
    public void setOnMoreDataLoadListener(OnLoadMoreDataListener onMoreDataLoadListener) {
        mMoreDataListener = onMoreDataLoadListener;
    }

    //移除加载更多的监听.
    public void removeOnMoreDataLoadListener() {
        mMoreDataListener = null;
    }

    /**
     * Call when the load started by loadMoreData finishes, whether or not it succeeded; otherwise
     * the scroll listener never requests again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * The adapter keeps the list reference from the constructor and reads its size on each count,
     * so items the implementation appends to that list appear once the adapter is notified.
     */
    public interface OnLoadMoreDataListener {
        void loadMoreData();//通过这个接口,实现设置更多得数据在数据那边.
    }


}
