/*
 * Holds the progress bar for a loading row, looked up once in the constructor so that an adapter
 * can reach it through the public field.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import dino.JianZhi.R;

/**
 * class desc: progressbar ViewHolder
 */

public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar pb;

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
        pb = (ProgressBar) itemView.findViewById(R.id.rv_pb_load_more);
    }
}
