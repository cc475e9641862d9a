package dino.JianZhi.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout that starts collapsed (zero height) and opens to the full height of its content
 * with expand, or closes again with collapse, animating the height over 300 ms. The content is
 * measured every time, so text set while collapsed is shown at its full size on expand.
 */
public class ExpandLayout extends LinearLayout {

    private static final long ANIMATION_DURATION = 300;

    private boolean isExpand = false;
    /**
     * Visible part of the content height, from 0 (collapsed) to 1 (expanded).
     */
    private float mFraction = 0f;
    private ValueAnimator mAnimator;

    public ExpandLayout(Context context) {
        super(context);
        init();
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the content at its natural height, then shows only the current fraction of it.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(contentHeight * mFraction));
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        if (isExpand) return;
        isExpand = true;
        animateTo(1f);
    }

    public void collapse() {
        if (!isExpand) return;
        isExpand = false;
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.start();
    }
}
