package dino.JianZhi.ui.adapter.vp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Looping picture pager of the role picker: page p shows images[p % images.length], so the host
 * can start well inside (page 300) and swipe either way. Each page gets its own ImageView, so
 * pages that map to the same picture never share a view.
 */
public class SelectCompOrStudentPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int[] images;

    public SelectCompOrStudentPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // 1000 rounds of the pictures, like BannerCycleViewPagerAdapter: 6 pictures give 6000 pages.
        return images == null ? 0 : images.length * 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position % images.length]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
