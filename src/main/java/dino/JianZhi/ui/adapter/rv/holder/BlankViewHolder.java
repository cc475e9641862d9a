/*
 * Plain holder that only wraps a given item view; it binds no data and keeps no fields.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BlankViewHolder extends RecyclerView.ViewHolder {


    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
