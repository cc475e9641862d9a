package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener when it has been scrolled to the bottom of its content, so a
 * list inside it (a MyListView) can load its next page.
 */
public class MyScrollView extends ScrollView {

	private OnScrollToBottomListener mOnScrollToBottomListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called with true on every scroll change that ends at the bottom, so a listener that loads
	 * data must ignore calls while a load is running.
	 */
	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		mOnScrollToBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollToBottomListener == null || getChildCount() == 0 || t == oldt) {
			return;
		}
		if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			mOnScrollToBottomListener.onScrollBottomListener(true);
		}
	}

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}
}
