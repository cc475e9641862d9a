/*
 * Abstract generic adapter for a feed whose rows are, in order, a banner at position 0, a
 * recommendation block at 1, a switch title at 2, then one row per list entry from position 3,
 * with an optional end-of-list row. Subclasses supply each holder through the abstract factory
 * methods, and the adapter binds banner, recommendation and entry data to them by position. A
 * scroll listener attached in the constructor fades in the search bar's background as the banner
 * scrolls away. It also asks an OnLoadMoreDataListener for more data when the last row becomes
 * visible, and setLoaded re-arms it.
 */
package dino.JianZhi.ui.adapter.rv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseBannerHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseNotMoreHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherTitleHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.ProgressBarViewHolder;
import dino.model.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MoreItemMainFragmentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as given, so entries added there count on the next getItemCount
     * and bind; a null entry marks a progress row.
     */
    private final List<T> mPersonList;
    private final List mSuperJobList;
    private final List<BannerBean.DataBean> mBannerList;
    private final Context context;
    private boolean isLoading;//是否加载中
    private static final int VIEW_ITEM = 0;//普通的item
    private static final int VIEW_PROG = 1;//上拉加载的item，底部ProgressBar布局
    private static final int VIEW_BANNER = 2;//Banner
    private static final int VIEW_OTHER = 3;//精彩推荐
    /**
     * Starts true but the constructor resets it to false; it is public and passed to the
     * recommendation holder each time row 1 is bound.
     */
    public boolean jobNumInsufficient = true;//职位数量不足，设置为没有
    private static final int VIEW_SWITCH_JOB = 4;//换一换
    private static final int VIEW_NOT_MORE = 5;//没有更多了
    /**
     * Entry count at which the end-of-list row is placed, at position listDataNotMoreSize + 3; -1
     * means no such row is counted.
     */
    private int listDataNotMoreSize = -1;
    private int totalItemCount;//总数量
    private int lastVisibleItemPosition;//最后一个item的位置

    private OnLoadMoreDataListener mMoreDataListener;
    private RecyclerView mRecyclerView;
    private final LinearLayout llSearch;
    private final LinearLayout llShowScreen;
    private final int theSelectedTob;

    public MoreItemMainFragmentAdapter(Context context, List<BannerBean.DataBean> bannerList, List superJobList, List<T> personList, RecyclerView recyclerView, LinearLayout ll_search, LinearLayout ll_show_screen, int theSelectedTob) {
        this.context = context;
        mPersonList = personList;
        jobNumInsufficient = false;
        // A null job list becomes an empty list, so the recommendation holder never receives null;
        // banner and entry lists are stored as given.
        this.mSuperJobList = superJobList == null ? new ArrayList() : superJobList;
        this.mBannerList = bannerList;
        mRecyclerView = recyclerView;
        llSearch = ll_search;
        llShowScreen = ll_show_screen;
        this.theSelectedTob = theSelectedTob;
        addOnScrollListenerPacked();
    }


    @Override
    public int getItemCount() {
        // Three fixed header rows plus one per entry, plus one more when listDataNotMoreSize is
        // set; e.g. 10 entries give 13 rows (positions 3 to 12 map to entries 0 to 9), and a null
        // list gives just the 3 headers.
        return mPersonList != null ? (listDataNotMoreSize == -1 ? mPersonList.size() + 3 : mPersonList.size() + 3 + 1) : 3;
    }


    @Override
    public int getItemViewType(int position) {
        int virwType;
        // Header positions are tested before the list, so positions 0 to 2 never index
        // mPersonList.
        if (position == 1) {
            virwType = VIEW_OTHER;
        } else if (position == 0) {
            virwType = VIEW_BANNER;
        } else if (position == 2) {
            virwType = VIEW_SWITCH_JOB;
        } else if (listDataNotMoreSize != -1 && position == listDataNotMoreSize + 3) {
            // Only reachable once listDataNotMoreSize has been set; it claims the extra row that
            // getItemCount adds past the last entry.
            virwType = VIEW_NOT_MORE;
        } else if (mPersonList == null || mPersonList.size() == 0) {
            // Guards the get below from a null or empty list; any position past the headers then
            // renders as end-of-list.
            virwType = VIEW_NOT_MORE;
        } else if ((mPersonList != null) && mPersonList.get(position - 3) != null) {

            virwType = VIEW_ITEM;
            //普通布局
        } else {
            // Reached when the entry at position - 3 is null; e.g. entries [a, b, null] make
            // position 5 a progress row.
            virwType = VIEW_PROG;
            //底部ProgressBar样式
        }
        return virwType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder;
        if (i == VIEW_ITEM) {
            //普通Item样式
            viewHolder = getHolder(parent);
        } else if (i == VIEW_OTHER) {
            //精彩推荐的样式====================
            viewHolder = getOtherHolder(parent);
            //换一换
        } else if (i == VIEW_SWITCH_JOB) {
            viewHolder = getOtherTitleHolder(parent);
            //Banner配置
        } else if (i == VIEW_BANNER) {
            viewHolder = getBannerHolder(parent);
            //没有更多配置
        } else if (i == VIEW_NOT_MORE) {
            viewHolder = getNotMoreHolder(parent);

        } else {
            //底部ProgressBar样式
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_test_item_footer, parent, false);
            viewHolder = new ProgressBarViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Each branch checks both position and holder type, so a holder of another type at that
        // position falls through to the later checks.
        if (i == 0 && viewHolder instanceof BaseBannerHolder) {//banner
            ((BaseBannerHolder) viewHolder).bindData(mBannerList);
        } else if (i == 2 && viewHolder instanceof BaseOtherTitleHolder) {
            ((BaseOtherTitleHolder) viewHolder).bindData(mRecyclerView, llShowScreen, theSelectedTob);
        } else if (i == 1 && viewHolder instanceof BaseOtherHolder) {//精彩推荐
            ((BaseOtherHolder) viewHolder).bindData(mSuperJobList, jobNumInsufficient);
        } else if (i == listDataNotMoreSize + 3 && viewHolder instanceof BaseNotMoreHolder) {
            ((BaseNotMoreHolder) viewHolder).bindData(mPersonList.size());
        } else if (viewHolder instanceof BaseViewHolder) {
            // Entry rows are offset by the three header rows; the end-of-list branch above
            // receives the entry count rather than a position.
            T entity = mPersonList.get(i - 3);
            ((BaseViewHolder) viewHolder).bindData(entity);
        } else if (viewHolder instanceof ProgressBarViewHolder) {
            ProgressBarViewHolder holder = (ProgressBarViewHolder) viewHolder;
            holder.pb.setIndeterminate(true);
        }
    }


    /**
     * Factories called by onCreateViewHolder, one per view type; the progress footer is the only
     * holder the adapter builds itself.
     */
    public abstract BaseViewHolder getHolder(ViewGroup parent);

    protected abstract BaseBannerHolder getBannerHolder(ViewGroup parent);

    protected abstract BaseOtherHolder getOtherHolder(ViewGroup parent);

    protected abstract BaseNotMoreHolder getNotMoreHolder(ViewGroup parent);

    protected abstract BaseOtherTitleHolder getOtherTitleHolder(ViewGroup parent);

    /**
     * Scroll distance in pixels over which the search bar goes from transparent to opaque.
     */
    private int height = 100;//  可以根据自己的需求调节.也可以不要这一行,直接在下面的else if (overallXScroll <= height)中修改

    /**
     * Running sum of vertical dy values, despite the name; re-based to 1 whenever row 0 is fully
     * visible.
     */
    private int overallXScroll = 0;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            recyclerView.getLayoutManager().findViewByPosition(2);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Re-bases the running total while the banner is fully on screen, so the fade restarts
            // from the top each time the banner is fully shown.
            if (firstCompletelyVisibleItemPosition == 0) {
                overallXScroll = 1;
            }
            overallXScroll = overallXScroll + dy;// 向上滑dy增加, 向下滑dy减少
            if (overallXScroll <= 0) {   //设置标题的背景颜色 设置透明
                llSearch.setBackgroundColor(Color.argb(0, 255, 130, 0));
            } else if (overallXScroll > 0 && overallXScroll <= height) {    //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                // Linear fade: at overallXScroll 50, scale is 0.5 and alpha 127.5, cast to 127;
                // beyond 100 the bar is fully opaque.
                float scale = (float) overallXScroll / height;
                float alpha = (255 * scale);
                llSearch.setBackgroundColor(Color.argb((int) alpha, 255, 130, 0));

            } else {    //滑动到banner下面设置普通颜色
                llSearch.setBackgroundColor(Color.argb(255, 255, 130, 0));
            }
            totalItemCount = linearLayoutManager.getItemCount();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Log.d("ssss", "onScrolled totalItemCount =  全部数据条数 " + totalItemCount + "-----");

            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            Log.d("ssss", "onScrolled: firstVisibleItemPosition 可见的第一条 111 =" + firstVisibleItemPosition);
            Log.d("ssss", "onScrolled: lastVisibleItemPosition 可见的最后一条  222 =" + lastVisibleItemPosition);
            Log.d("ssss", "onScrolled: firstCompletelyVisibleItemPosition 完全可见的第一条 333 =" + firstCompletelyVisibleItemPosition);
            Log.d("ssss", "onScrolled: lastCompletelyVisibleItemPosition 完全可见的最后一条 444 =" + lastCompletelyVisibleItemPosition);

            // With no rows, last visible is -1 and total is 0, which would match the load test
            // below, so it returns early.
            if ((totalItemCount == lastVisibleItemPosition + 1) && (totalItemCount == 0)) {//没有列表的样子
                return;
            }
            // isLoading is set before the listener check, so even with no listener further
            // end-of-list scrolls do nothing until setLoaded is called.
            if (!isLoading && totalItemCount == lastVisibleItemPosition + 1) {//加载时的样子
                isLoading = true;
                // isoadMoreData is a second, short guard: it is cleared 100 ms later through the
                // RecyclerView's postDelayed, independently of isLoading.
                if (mMoreDataListener != null && totalItemCount != 0 && !isoadMoreData) {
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


    private boolean isoadMoreData = false;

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
     * After this, reaching the end still sets isLoading but calls nothing.
     */
    public void removeOnMoreDataLoadListener() {
        mMoreDataListener = null;
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreDataListener {
        void loadMoreData();
    }

}
