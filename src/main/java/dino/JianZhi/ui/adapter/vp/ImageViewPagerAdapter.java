/*
 * Pages a fixed list of ImageViews that are already built. instantiateItem adds the view for a
 * position to the container and returns that view as the page key, isViewFromObject matches by
 * identity, and destroyItem removes the view again. The listener is read at tap time, so it can be
 * replaced later.
 */
package dino.JianZhi.ui.adapter.vp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per given ImageView. A tap on any image goes to the listener set with
 * setOnViewPagerClickItemListener, which may be set after the adapter is attached.
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private final List<ImageView> imageViews;
    private OnViewPagerClickItemListener onViewPagerClickItemListener;

    /**
     * The context is not stored; only the list reference is kept.
     */
    public ImageViewPagerAdapter(Context context, List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        // Each time a page is instantiated, a new click handler replaces the image's earlier one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (onViewPagerClickItemListener != null) {
                    onViewPagerClickItemListener.clickItem();
                }
            }
        });
        // A view can have only one parent, so destroyItem must remove this same ImageView before
        // its page is instantiated again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnViewPagerClickItemListener(OnViewPagerClickItemListener onViewPagerClickItemListener) {
        this.onViewPagerClickItemListener = onViewPagerClickItemListener;
    }

    public interface OnViewPagerClickItemListener {
        void clickItem();
    }
}
