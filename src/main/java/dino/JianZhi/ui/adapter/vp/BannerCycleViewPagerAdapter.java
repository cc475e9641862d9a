package dino.JianZhi.ui.adapter.vp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.ui.view.BannerCycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image list as a long looping pager. Each ImageView is built once and reused for every
 * page position that maps to it by modulo.
 */
public class BannerCycleViewPagerAdapter extends PagerAdapter {

	/** 图片视图缓存列表 */
	private List<ImageView> imageViews;
	private final Context context;
	private final List<String> imageUrlList;
	private BannerCycleView.ImageCycleViewListener imageCycleViewListener;
	private int stype;

	public BannerCycleViewPagerAdapter(Context context, List<String> imageUrlList,
									   List<String> imageDescList,
									   BannerCycleView.ImageCycleViewListener imageCycleViewListener, int stype) {
		this.context = context;
		this.imageUrlList = imageUrlList;
		this.imageCycleViewListener = imageCycleViewListener;
		this.stype=stype;
		createImagerView();
	}

	public BannerCycleViewPagerAdapter(Context context, List<String> imageUrlList,
									   List<String> imageDescList,
									   BannerCycleView.ImageCycleViewListener imageCycleViewListener) {
		this.context = context;
		this.imageUrlList = imageUrlList;
		this.imageCycleViewListener = imageCycleViewListener;
		createImagerView();
	}

	/**
	 * Loads every image up front. A null list leaves imageViews null, so getCount returns 0. With
	 * stype 3, each entry must parse as an int. The four-argument constructor leaves stype at 0,
	 * so its entries load as URLs.
	 */
	private void createImagerView() {
		if (imageUrlList != null) {
			imageViews = new ArrayList<ImageView>();
			for (int j = 0; j < imageUrlList.size(); j++) {
				ImageView imageView = new ImageView(context);
				String imageUrl = imageUrlList.get(j);
				// stype 3: the list holds drawable resource ids instead of urls
				if (3==this.stype){
					int imageRes= Integer.parseInt(imageUrl);
					Picasso.with(context)
							.load(imageRes)
							.into(imageView);
				}else {
					Picasso.with(context)
							.load(imageUrl)
							.into(imageView);
				}
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
		}

	}

	/**
	 * 销毁图片
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Maps the position the same way instantiateItem does: with 5 images, position 12 removes
		// view 2.
		// A view that the current page also maps to stays attached.
		int index = position % imageViews.size();
		if (container instanceof ViewPager
				&& ((ViewPager) container).getCurrentItem() % imageViews.size() == index) {
			return;
		}
		container.removeView(imageViews.get(index));
	}

	@Override
	public int getCount() {
		// Gives 1000 pages per image, so 5 images give 5000 pages. An empty list gives 0, so the
		// modulo in instantiateItem never divides by zero. One image gives one page, because
		// neighbouring pages would all share its one view, which shows on only one of them.
		return imageViews != null ? (imageViews.size() == 1 ? 1 : imageViews.size() * 1000) : 0;
	}

	/**
	 * 创建图片
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The listener is set again on each call because one ImageView serves many positions. The
		// click reduces the position to an image index.
		ImageView imageView = imageViews.get(position % imageViews.size());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = position % imageUrlList.size();
				imageCycleViewListener.onImageClick(i);
			}
		});
		ImageView view = imageViews.get(position % imageViews.size());
		// With one or two images, a neighbouring position can map to a view that is still
		// attached. The view is taken from its old parent first, so addView can attach it here.
		try {
			ViewParent parent = view.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(view);
			}
			container.addView(view);
		} catch (Exception e) {
			Log.d("mylog", "instantiateItem: "+e.toString());
		}

		return imageViews.get(position % imageViews.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
