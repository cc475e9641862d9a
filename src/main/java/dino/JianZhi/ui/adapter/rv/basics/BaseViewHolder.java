package dino.JianZhi.ui.adapter.rv.basics;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the list item holders. Inflates the item layout into the parent and passes taps and
 * long presses on the whole item to the listener, with the holder's adapter position (-1 when the
 * holder is no longer in the adapter). A null listener leaves the item without click handling.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final RecyclerViewItemListener recyclerViewItemListener;

    public BaseViewHolder(Context context, ViewGroup root, @LayoutRes int layoutRes, RecyclerViewItemListener recyclerViewItemListener) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
        this.recyclerViewItemListener = recyclerViewItemListener;
        if (recyclerViewItemListener != null) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    public abstract void bindData(T t);

    @Override
    public void onClick(View view) {
        recyclerViewItemListener.onItemClick(getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        recyclerViewItemListener.onItemLongClick(getAdapterPosition());
        return true;
    }
}
