package dino.JianZhi.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseLoadMoreTypeEmptyAdapter with a title row from getTitleHolder at position 0. List entries
 * (or the empty row) follow from position 1, so list index = adapter position - 1; item listeners
 * get the adapter position.
 */
public abstract class BaseLoadMoreTitltTypeAdapter<T> extends BaseLoadMoreTypeEmptyAdapter<T> {

    protected static final int VIEW_TITLE = 3;//标题

    public BaseLoadMoreTitltTypeAdapter(List<T> list, RecyclerView recyclerView, String emptyDes) {
        super(list, recyclerView, emptyDes);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TITLE : super.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TITLE) {
            return getTitleHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //标题布局无需绑定数据
        if (position != 0) {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    protected abstract RecyclerView.ViewHolder getTitleHolder(ViewGroup parent);
}
