package dino.JianZhi.ui.adapter.rv.basics;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base of a header holder that shows one details bean above a list. It has no item listener;
 * subclasses wire their own clicks.
 */
public abstract class DetailsViewHolder<T> extends RecyclerView.ViewHolder {

    public DetailsViewHolder(Context context, ViewGroup root, @LayoutRes int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
    }

    public abstract void bindData(T t);
}
