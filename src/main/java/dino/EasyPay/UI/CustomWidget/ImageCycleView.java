package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.EasyPay.R;

import java.util.ArrayList;

/**
 * Advertising banner: one image per URL, the title of the current image and a row of page dots
 * along the bottom. It moves on one page every 3 seconds, from the last image back to the first,
 * and holds still while touched.
 */
public class ImageCycleView extends FrameLayout {

	/** 轮播间隔 */
	private static final int CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	private LinearLayout mIndicatorGroup;
	private TextView mTitleView;
	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private ArrayList<String> mTitles;
	private ImageCycleViewListener mListener;
	private Handler mHandler = new Handler();

	public ImageCycleView(Context context) {
		super(context);
		initView(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout bottomBar = new LinearLayout(context);
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		bottomBar.setPadding(10, 6, 10, 6);
		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setSingleLine(true);
		mTitleView.setEllipsize(TextUtils.TruncateAt.END);
		bottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mIndicatorGroup = new LinearLayout(context);
		mIndicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.addView(mIndicatorGroup, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	/**
	 * Shows the images at imageUrlList, titled by imageTitleList at the same index (null for no
	 * titles), and starts the cycle. A click reports the image's index and its view. stype is the
	 * banner style: 2 hides the page dots, any other value shows them.
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageTitleList,
			ImageCycleViewListener imageCycleViewListener, int stype) {
		mTitles = imageTitleList;
		mListener = imageCycleViewListener;
		mImageViews.clear();
		mIndicatorGroup.removeAllViews();
		for (int i = 0; i < imageUrlList.size(); i++) {
			final int index = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = imageUrlList.get(i);
			// Picasso refuses an empty path, so such an entry stays a blank page.
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(getContext()).load(url).into(imageView);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onImageClick(index, v);
					}
				}
			});
			mImageViews.add(imageView);

			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dotParams.leftMargin = 5;
			dotParams.rightMargin = 5;
			mIndicatorGroup.addView(dot, dotParams);
		}
		mIndicatorGroup.setVisibility(stype == 2 ? GONE : VISIBLE);
		mViewPager.setAdapter(new ImageCyclePagerAdapter());
		showPage(0);
		startImageTimerTask();
	}

	/** Marks the page's dot and shows its title. */
	private void showPage(int position) {
		for (int i = 0; i < mIndicatorGroup.getChildCount(); i++) {
			mIndicatorGroup.getChildAt(i).setBackgroundResource(i == position
					? R.drawable.loginpage_indicator_select : R.drawable.loginpage_indicator_normal);
		}
		if (mTitles != null && position < mTitles.size()) {
			mTitleView.setText(mTitles.get(position));
		} else {
			mTitleView.setText("");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The cycle waits while a finger is down and starts again when it lifts.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			startImageTimerTask();
		} else {
			stopImageTimerTask();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startImageTimerTask();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopImageTimerTask();
		super.onDetachedFromWindow();
	}

	private void startImageTimerTask() {
		stopImageTimerTask();
		if (mImageViews.size() > 1) {
			mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
		}
	}

	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			int next = (mViewPager.getCurrentItem() + 1) % mImageViews.size();
			mViewPager.setCurrentItem(next, next != 0);
			startImageTimerTask();
		}
	};

	private class ImageCyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = mImageViews.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 轮播图片点击监听
	 */
	public interface ImageCycleViewListener {
		/** position is the image's index in the list given to setImageResources. */
		void onImageClick(int position, View imageView);
	}
}
