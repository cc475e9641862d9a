/*
 * The three constructors all go through init, which sizes the stroke and sets up both stroke
 * paints once. onDraw then works out the ring's centre and radius from the current size and
 * padding on every pass. setProgress only stores a clamped value and schedules a redraw, so onDraw
 * reads the shared volatile field without any locking.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dino.JianZhi.R;

/**
 * Progress ring: a grey circle with an orange arc that starts at the top and runs clockwise over
 * progress / 100 of the circle. setProgress may be called from a worker thread.
 */
public class CompletedView extends View {

    /**
     * Value of a full circle: progress is divided by it to get the share of 360 degrees to sweep.
     */
    private static final int TOTAL_PROGRESS = 100;

    private final Paint mRingBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Pixel width of both rings, also used in onDraw to pull the radius in so the stroke is not
     * clipped.
     */
    private float mStrokeWidth;
    /**
     * volatile because setProgress may write it on another thread while onDraw reads it on the UI
     * thread.
     */
    private volatile int mProgress;

    public CompletedView(Context context) {
        super(context);
        init(context);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 5 dp in pixels, e.g. 10 px at density 2.
        mStrokeWidth = 5 * context.getResources().getDisplayMetrics().density;

        mRingBgPaint.setStyle(Paint.Style.STROKE);
        mRingBgPaint.setStrokeWidth(mStrokeWidth);
        mRingBgPaint.setColor(Color.parseColor("#E5E5E5"));

        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setColor(context.getResources().getColor(R.color.xiaofeng_orange));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side of the area inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding leaves no room, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the path, so taking one stroke width off the diameter keeps its
        // outer half inside; e.g. size 100, stroke 10 gives radius 45 with the outer edge at 50.
        float radius = (size - mStrokeWidth) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawCircle(cx, cy, radius, mRingBgPaint);
        // Read the volatile once so the check and the sweep use the same value.
        int progress = mProgress;
        if (progress > 0) {
            // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees.
            canvas.drawArc(mOval, -90, 360f * progress / TOTAL_PROGRESS, false, mRingPaint);
        }
    }

    /**
     * Progress in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // e.g. 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(TOTAL_PROGRESS, progress));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }
}
