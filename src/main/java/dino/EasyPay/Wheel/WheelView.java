/*
 * Draws the adapter's item views itself rather than as children: the current item sits between the
 * two lines, and its neighbours are drawn above and below it, shifted by mScrollingOffset. Touch
 * moves go to doScroll, which adds to the offset and steps mCurrentItem each time the offset
 * passes a whole item height. Flings and the final settling run through mScroller, and
 * computeScroll turns its positions into the same doScroll calls. When a fling ends, justify
 * starts a short scroll to the nearest item; when that scroll ends, the offset is cleared.
 */
package dino.EasyPay.Wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's items are drawn one above the other with the current item
 * between two lines in the middle. Dragging or flinging moves through the items; when the
 * movement stops the nearest item settles in the middle. Every change of the current item is
 * reported to the changing listeners.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int DEF_ITEM_HEIGHT_DP = 40;
	private static final int JUSTIFY_DURATION = 300;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Zero means the height of item 0 has not been measured yet, and getItemHeight then falls back
	 * to 40 dp.
	 */
	private int mItemHeight = 0;
	/** How far the items are drawn below their resting place, always less than one item. */
	private int mScrollingOffset = 0;
	/** Item views by index, made by the adapter once each. */
	private SparseArray<View> mItemViews = new SparseArray<View>();
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	private GestureDetector mGestureDetector;
	private Scroller mScroller;
	/**
	 * The last Scroller position passed on to doScroll. Flings and justify start it at 0, so each
	 * computeScroll hands over only the change since the previous frame.
	 */
	private int mLastScrollY;
	/**
	 * True while the scroller runs the settling scroll from justify rather than a fling, so that
	 * computeScroll stops when it ends instead of justifying again.
	 */
	private boolean mJustifying;
	private float mLastTouchY;
	private Paint mLinePaint;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetItems();
		}

		@Override
		public void onInvalidated() {
			resetItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector follow the rest of the gesture and
				// report a fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startFling(velocityY);
				return true;
			}
		});
		mGestureDetector.setIsLongpressEnabled(false);
		mLinePaint = new Paint();
		mLinePaint.setColor(LINE_COLOR);
		mLinePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		resetItems();
	}

	/** How many rows the wheel is tall. */
	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Moves to index (kept within the items) and tells the listeners if it changed. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		mScroller.forceFinished(true);
		mJustifying = false;
		mScrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Forgets the item views after a new adapter or new data; the current item stays in range. */
	private void resetItems() {
		mScroller.forceFinished(true);
		mJustifying = false;
		mScrollingOffset = 0;
		mItemViews.clear();
		mItemHeight = 0;
		int count = getItemsCount();
		// With 3 items left and current item 7, the current item becomes 2; with no items it
		// becomes 0. Listeners are not told about this change.
		if (mCurrentItem > count - 1) {
			mCurrentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	private void changeCurrentItem(int index) {
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			// Listeners are called on a copy of the list, so one of them may add a listener while
			// being notified.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private View getItemView(int index) {
		View view = mItemViews.get(index);
		if (view == null) {
			// No view is offered for reuse, because each index keeps its own view in the cache
			// until resetItems clears it.
			view = mAdapter.getItem(index, null, null);
			mItemViews.put(index, view);
		}
		return view;
	}

	private int getItemHeight() {
		if (mItemHeight == 0 && getItemsCount() > 0) {
			View view = getItemView(0);
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(unspecified, unspecified);
			mItemHeight = view.getMeasuredHeight();
		}
		if (mItemHeight > 0) {
			return mItemHeight;
		}
		// Without items or a measured height, the 40 dp default applies, for example 120 px at
		// density 3.0.
		return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemWidth = 0;
		if (getItemsCount() > 0) {
			View view = getItemView(0);
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(unspecified, unspecified);
			itemWidth = view.getMeasuredWidth();
		}
		int width = Math.max(itemWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
		// Five visible items of 48 px with no padding ask for 240 px. The width comes from item 0
		// alone.
		int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		// With a 240 px tall view and 48 px items, the middle row starts at 96.
		int centerTop = (getHeight() - itemHeight) / 2;
		int count = getItemsCount();
		if (count > 0) {
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// One extra row is drawn above and below the visible ones so rows sliding in during a
			// scroll are already there. Five visible items draw i from -3 to 3.
			int range = mVisibleItems / 2 + 1;
			for (int i = -range; i <= range; i++) {
				int index = mCurrentItem + i;
				if (index < 0 || index >= count) {
					continue;
				}
				View view = getItemView(index);
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, itemHeight);
				canvas.save();
				// A positive offset moves every row down, showing the items before the current
				// one.
				canvas.translate(getPaddingLeft(), centerTop + i * itemHeight + mScrollingOffset);
				view.draw(canvas);
				canvas.restore();
			}
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			// The wheel still consumes the touch when disabled or empty, so the event is not
			// passed on.
			return true;
		}
		mGestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mJustifying = false;
			mLastTouchY = event.getY();
			ViewParent parent = getParent();
			if (parent != null) {
				// This keeps an enclosing scroll container from taking over the drag while the
				// wheel is being touched.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getY() - mLastTouchY);
			if (dy != 0) {
				// mLastTouchY advances by the truncated dy, so fractions of a pixel carry over to
				// the next move instead of being lost.
				mLastTouchY += dy;
				doScroll(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A fling started by the gesture detector settles the wheel when it ends.
			if (mScroller.isFinished()) {
				justify();
			}
			break;
		}
		return true;
	}

	/** Moves the items by dy pixels (down when positive), stepping the current item as it goes. */
	private void doScroll(int dy) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		mScrollingOffset += dy;
		// Integer division truncates toward zero. With 48 px items, an offset of 20 plus dy 40
		// gives 60: steps is 1, the current item drops by one and 12 px remains. An offset of -60
		// gives steps -1, the next item and -12.
		int steps = mScrollingOffset / itemHeight;
		int position = mCurrentItem - steps;
		int rest = mScrollingOffset - steps * itemHeight;
		boolean atEnd = false;
		if (position < 0) {
			position = 0;
			rest = 0;
			atEnd = true;
		} else if (position > count - 1) {
			position = count - 1;
			rest = 0;
			atEnd = true;
		} else if ((position == 0 && rest > 0) || (position == count - 1 && rest < 0)) {
			rest = 0;
			atEnd = true;
		}
		mScrollingOffset = rest;
		changeCurrentItem(position);
		// Reaching an end stops a fling at once. A settling scroll is left to run so computeScroll
		// can clear mJustifying when it finishes.
		if (atEnd && !mJustifying) {
			mScroller.forceFinished(true);
		}
		invalidate();
	}

	private void startFling(float velocityY) {
		mJustifying = false;
		mLastScrollY = 0;
		// The fling runs on a wide virtual track starting at 0. Only its per-frame deltas reach
		// doScroll, which does the clamping.
		mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		invalidate();
	}

	/** Settles the nearest item in the middle. */
	private void justify() {
		int itemHeight = getItemHeight();
		int offset = mScrollingOffset;
		if (offset == 0) {
			return;
		}
		int distance;
		// More than half an item off snaps onward, otherwise back. With 48 px items, an offset of
		// 30 scrolls 18 further to reach 48, a full step with no remainder; an offset of 10
		// scrolls back by 10.
		if (Math.abs(offset) > itemHeight / 2) {
			distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
		} else {
			distance = -offset;
		}
		mJustifying = true;
		mLastScrollY = 0;
		mScroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			int delta = y - mLastScrollY;
			mLastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (mScroller.isFinished()) {
				if (mJustifying) {
					mJustifying = false;
					// The offset is set to zero so the settled item rests exactly between the
					// lines.
					mScrollingOffset = 0;
				} else {
					// A finished fling is followed by a settling scroll to the nearest item.
					justify();
				}
			}
			// Redrawing while the scroller runs makes the system call computeScroll again on the
			// next frame.
			invalidate();
		}
	}
}
