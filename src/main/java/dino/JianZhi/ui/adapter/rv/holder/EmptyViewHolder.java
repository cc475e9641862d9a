/*
 * Holder for an empty-state row. It finds its message text view once in the constructor, and
 * callers reach it through the public tv_empty field to set the text.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_empty;

    public EmptyViewHolder(View view) {
        super(view);
        tv_empty = (TextView) view.findViewById(R.id.item_empty_tv_empty);
    }
}
