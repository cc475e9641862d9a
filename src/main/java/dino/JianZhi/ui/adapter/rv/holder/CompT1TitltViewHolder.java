/*
 * Holder that wraps a given item view without binding data or keeping any fields.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CompT1TitltViewHolder extends RecyclerView.ViewHolder {
    public CompT1TitltViewHolder(View itemView) {
        super(itemView);

    }
}
