/*
 * Draws a pinned section header over a ListView and slides and fades it as section boundaries
 * scroll past. setPinnedHeaderView inflates a header layout, which is then measured and laid out
 * with the list. dispatchDraw draws it after the rows so it overlays them. Each scroll callback
 * runs refreshView, which reads the first two visible rows' catalog views (found by the stored id)
 * to pick the header's text, offset, alpha and state. It then applies them through
 * configurePinnedHeader and configureHeaderView. refreshView reads the header's height, so the
 * header should be set before rows scroll.
 */
package dino.JianZhi.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class CWAddressListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * State codes kept in mHeaderViewstate; only PINNED_HEADER_GONE changes drawing, by hiding the
	 * header in configureHeaderView, while refreshView records the others.
	 */
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;
	public static final int PINNED_HEADER_PUSHED_DOWN = 3;
	private View mHeaderView;

	private int mHeaderViewWidth;

	private int mHeaderViewHeight;

	private boolean mHeaderViewVisible = false;

	private int mHeaderViewId;

	/**
	 * Vertical offset of the header: 0 when fully pinned, negative while the next section's row
	 * pushes it up.
	 */
	private int mHeaderViewY = 0;
	/**
	 * Alpha from 0 to 255, applied to both the header's background and its text color.
	 */
	private int mHeaderViewAlpha = 255;
	/**
	 * Previous mHeaderViewY; refreshView compares it with the new offset to tell whether the
	 * header moved up or down.
	 */
	private int lastBottom = 0;
	/**
	 * Text shown in the header; each full refresh replaces it with the first row's catalog tag.
	 */
	private String mHeaderViewText = "A";
	private int mHeaderViewstate = PINNED_HEADER_VISIBLE;

	public CWAddressListView(Context context) {
		super(context);
		this.setOnScrollListener(this);
	}

	public CWAddressListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnScrollListener(this);
	}

	public CWAddressListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnScrollListener(this);
	}

	/**
	 * Inflates the header without attaching it, since the list draws it itself. It stores the id
	 * of the catalog view to look for in each row, disables the fading edge and requests a layout
	 * so onMeasure and onLayout size the header.
	 */
	public void setPinnedHeaderView(Context context, int viePinnedHeaderView,
			int textId) {
		mHeaderView = LayoutInflater.from(context).inflate(
				viePinnedHeaderView, this, false);
		mHeaderViewId = textId;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured with the list's own specs and placed at its offset in onLayout.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			// Lays the header out at the top first; configureHeaderView then moves it to the
			// current scroll offset.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.mHeaderViewVisible && mHeaderView != null) {
			// Drawn after the rows so it covers them, and only while mHeaderViewVisible is set.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * Re-lays the header at mHeaderViewY with its measured size and hides it in the
	 * PINNED_HEADER_GONE state; other states leave mHeaderViewVisible unchanged, so only
	 * setmHeaderViewVisible shows it again.
	 */
	public void configureHeaderView() {
		if (mHeaderView != null) {
			mHeaderView.layout(0, mHeaderViewY, mHeaderViewWidth,
					mHeaderViewHeight + mHeaderViewY);

			switch (mHeaderViewstate) {
			case PINNED_HEADER_GONE: {
				mHeaderViewVisible = false;
				break;
			}

			}
		}
	}

	/**
	 * Refreshes using the current child count as the visible count, so the new text and state are
	 * applied at once.
	 */
	public void setHeaderViewTextAndState(String text, int state) {
		this.mHeaderViewText = text;
		this.mHeaderViewstate = state;
		refreshView(getChildCount());
	}

	public void setmHeaderViewVisible(boolean mHeaderViewVisible) {
		this.mHeaderViewVisible = mHeaderViewVisible;
	}

	/**
	 * The header's root view must be a TextView; fill and text share one alpha so the whole header
	 * fades together.
	 */
	public void configurePinnedHeader(View header, int alpha) {
		TextView mheaderTextView = (TextView) header;
		mheaderTextView.setText(mHeaderViewText);
		mheaderTextView.setBackgroundColor(Color.argb(alpha, 154, 171, 194));// #9aabc2
		mheaderTextView.setTextColor(Color.argb(alpha, 255, 255, 255));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		refreshView(visibleItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void refreshView(int visibleItemCount) {
		// Only the first two attached children matter: the first row's catalog supplies the text,
		// the second tells whether a new section is pushing the header.
		View fistTitleOfSelectedItem = getChildAt(0);
		View secondTitleOfSelectedItem = visibleItemCount > 2 ? getChildAt(1)
				: null;
		// With two or fewer visible rows, or rows without the catalog view, the header is only
		// re-positioned with its previous values.
		if (secondTitleOfSelectedItem == null) {
			this.configureHeaderView();
		} else {
			// 这里通过节点的title是否隐藏来判断要到哪一层处理数据
			View fistTvCatalog = fistTitleOfSelectedItem
					.findViewById(mHeaderViewId);
			View secondTvCatalog = secondTitleOfSelectedItem
					.findViewById(mHeaderViewId);
			if (fistTvCatalog == null || secondTvCatalog == null) {
				this.configureHeaderView();
			} else {
				if ((secondTvCatalog.getVisibility() == View.GONE && fistTvCatalog
						.getVisibility() == View.GONE)) {
					this.mHeaderViewstate = PINNED_HEADER_VISIBLE;
				}
				if (fistTitleOfSelectedItem != null) {
					// The catalog view's tag must hold the section text as a String.
					mHeaderViewText = (String) fistTvCatalog.getTag();
					int h = fistTitleOfSelectedItem.getBottom();
					// 移动的范围
					int hh = mHeaderView.getHeight();

					// When the first row's bottom is above the header's height, the header slides
					// up by the difference and fades in proportion; e.g. header 40 px, bottom 30
					// gives Y = -10 and alpha = 255*30/40 = 191.
					if (h < hh) {
						mHeaderViewY = h - hh;
						mHeaderViewAlpha = (255 * (mHeaderViewY + hh)) / hh;
					} else {
						mHeaderViewY = 0;
						mHeaderViewAlpha = 255;
					}
					// A visible catalog in the second row means a new section is arriving; the
					// direction comes from how the offset changed since lastBottom.
					if (secondTvCatalog.getVisibility() == View.VISIBLE) {
						if (mHeaderView.getTop() != mHeaderViewY) {
							if (lastBottom > mHeaderViewY) { // 向上
								mHeaderViewstate = PINNED_HEADER_PUSHED_UP;
							} else if (lastBottom < mHeaderViewY) {
								mHeaderViewstate = PINNED_HEADER_PUSHED_DOWN;
							}
							lastBottom = mHeaderViewY;
						} else if (hh == h) {
							mHeaderViewstate = PINNED_HEADER_VISIBLE;
						}
					}
					// A first row that starts a section at the very top, or a second row with its
					// catalog gone, puts the header back to plain visible.
					if (fistTvCatalog.getVisibility() == View.VISIBLE) {
						if (fistTitleOfSelectedItem.getTop() == 0) {
							mHeaderViewstate = PINNED_HEADER_VISIBLE;
						}
						if ((secondTvCatalog.getVisibility() == View.GONE))
							mHeaderViewstate = PINNED_HEADER_VISIBLE;
					}
					this.configurePinnedHeader(mHeaderView, mHeaderViewAlpha);
					this.configureHeaderView();
				}
			}
		}
	}

}
