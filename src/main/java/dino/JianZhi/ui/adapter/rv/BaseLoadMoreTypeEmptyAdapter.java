/*
 * Adds an empty state on top of the load-more base. Count, view type and binding all switch on
 * isListEmpty together, and each call goes to the parent once the list has entries. The empty row
 * counts as an item in the parent's scroll check, so a scroll event that shows it can still call
 * loadMoreData.
 */
package dino.JianZhi.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.holder.EmptyViewHolder;

import java.util.List;

/**
 * Load-more list that shows one row with the given empty text while the list is null or empty.
 * Otherwise it behaves like BaseLoadMoreClickItemAdapter (list index = adapter position).
 */
public abstract class BaseLoadMoreTypeEmptyAdapter<T> extends BaseLoadMoreClickItemAdapter<T> {

    protected static final int VIEW_EMPTY = 2;//空数据

    private final String emptyDes;

    public BaseLoadMoreTypeEmptyAdapter(List<T> list, RecyclerView recyclerView, String emptyDes) {
        super(list, recyclerView);
        this.emptyDes = emptyDes;
    }

    private boolean isListEmpty() {
        // Both a null list and a list of size 0 count as empty.
        return mList == null || mList.size() == 0;
    }

    @Override
    public int getItemCount() {
        // An empty list gives exactly one row at position 0. A list holding only the null footer
        // is not empty, so it shows the progress row instead.
        return isListEmpty() ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is checked before the parent, because the parent calls mList.get(position), which
        // fails on a null or empty list.
        return isListEmpty() ? VIEW_EMPTY : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's type, not on the position, and sets the empty text again on
        // every bind.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).tv_empty.setText(emptyDes);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
