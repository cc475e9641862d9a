package dino.JianZhi.ui.view.pinnedheader;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter whose rows at pinned positions stay drawn at the top of the list, through
 * PinnedHeaderItemDecoration, while the rows below them scroll.
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract boolean isPinnedPosition(int position);
}
