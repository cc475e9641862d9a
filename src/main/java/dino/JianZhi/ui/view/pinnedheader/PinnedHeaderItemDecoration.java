package dino.JianZhi.ui.view.pinnedheader;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * For a PinnedHeaderAdapter, draws a copy of the nearest pinned row at or above the first visible
 * row over the top of the list. The next pinned row pushes it up as it arrives. Any other adapter
 * draws nothing.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = -1;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;

        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int pinnedPosition = -1;
        for (int i = firstPosition; i >= 0; i--) {
            if (pinnedHeaderAdapter.isPinnedPosition(i)) {
                pinnedPosition = i;
                break;
            }
        }
        if (pinnedPosition < 0) {
            return;
        }

        View pinnedView = getPinnedView(parent, pinnedHeaderAdapter, pinnedPosition);

        // The next pinned row on screen pushes the drawn header up once it reaches its bottom.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && pinnedHeaderAdapter.isPinnedPosition(position)) {
                if (child.getTop() < pinnedView.getHeight()) {
                    offset = child.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }

        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        pinnedView.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View getPinnedView(RecyclerView parent, PinnedHeaderAdapter adapter, int position) {
        if (mPinnedHolder == null || mPinnedPosition != position) {
            mPinnedHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(mPinnedHolder, position);
            mPinnedPosition = position;

            View view = mPinnedHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return mPinnedHolder.itemView;
    }
}
