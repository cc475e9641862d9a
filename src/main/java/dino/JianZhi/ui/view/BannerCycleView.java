/*
 * Runs an auto-advancing image banner: a ViewPager fed by BannerCycleViewPagerAdapter plus a row
 * of dot indicators. setImageResources builds the dots, installs the adapter and the page
 * listener, and starts the timer. A Handler then moves the pager one page forward every 3 seconds,
 * rescheduling itself each time. Touches pause the timer until the finger lifts, and
 * onPageSelected maps each page position onto a dot with a modulo, so the dots wrap however far
 * the pager advances.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.BannerCycleViewPagerAdapter;

import java.util.List;

public class BannerCycleView extends LinearLayout {
    private LinearLayout llContainer;
    private ViewPager view_pager;
    private Context context;
    private int indicateCount;//底部页码数量
    /**
     * Set when the URL list holds every image twice; the dot count is then half the list size.
     */
    private boolean indicateHalve;

    /**
     * Leaves the layout uninflated and context unset; only the attribute-set constructor prepares
     * the pager and the dot container.
     */
    public BannerCycleView(Context context) {
        super(context);
    }

    public BannerCycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.banner_cycle_view, this);
        initViews();
    }

    private void initViews() {
        view_pager = (ViewPager) findViewById(R.id.banner_cycle_view_view_pager);
        llContainer = (LinearLayout) findViewById(R.id.banner_cycle_view_ll);
        TextView tv = (TextView) findViewById(R.id.banner_cycle_view_tv);
    }

    public void setImageResources(List<String> imageUrlList, List<String> imageTitleList, ImageCycleViewListener imageCycleViewListener, int stype, boolean indicateHalve) {
        this.indicateHalve = indicateHalve;
        setImageResources(imageUrlList, imageTitleList, imageCycleViewListener, stype);
    }

    public void setImageResources(List<String> imageUrlList, List<String> imageTitleList, ImageCycleViewListener imageCycleViewListener, int stype) {
        // Example: four images passed twice over give a list of 8 and, with indicateHalve, 4 dots.
        indicateCount = imageUrlList.size();
        if (indicateHalve) {
            //集合的长度为两倍
            indicateCount = indicateCount / 2;
        }
        initSwitchIndicate();

        BannerCycleViewPagerAdapter bannerCycleViewPagerAdapter = new BannerCycleViewPagerAdapter(context, imageUrlList, imageTitleList, imageCycleViewListener, stype);
        view_pager.setAdapter(bannerCycleViewPagerAdapter);
        // Type 2 hides the dots entirely, while the pager and the timer still run.
        if (stype == 2) {
            llContainer.setVisibility(GONE);
        }
        view_pager.addOnPageChangeListener(view_pagerChangeListener);
        startImageTimerTask();
    }

    /**
     * 初始化页码指示
     */
    private void initSwitchIndicate() {
        int tipsNumber = indicateCount;
        ImageView[] tips = new ImageView[tipsNumber];
        Log.d("mylog", "initSwitchIndicate: tips.length " + tips.length);
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 将所有ImageView对象都存入数组
            tips[i] = imageView;
            if (i == 0) {
                // 初始值时首页被选中 小圆点深色显示
                tips[i].setBackgroundResource(R.drawable.loginpage_indicator_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.loginpage_indicator_normal);
            }

            // 为小圆点左右添加间隔
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            // A dot is added only while the container holds fewer children than indicateCount, so
            // a repeat call with the same count adds none.
            int childCount = llContainer.getChildCount();
            if (childCount < tips.length) {
                llContainer.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * 开始轮播
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    // 轮播控制
    private Handler mHandler = new Handler();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any event other than ACTION_UP or ACTION_CANCEL stops the cycle, so pages don't move under the finger.
        // ACTION_CANCEL restarts it just like ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 开始轮播
            startImageTimerTask();
        } else {
            // 停止轮播
            stopImageTimerTask();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 开始轮播
     */
    private void startImageTimerTask() {
        // 图片每3秒滚动一次
        stopImageTimerTask();
        // Removing first keeps at most one task pending, so repeated starts such as several
        // ACTION_UP events never speed up the cycle. mHandler was made with the Looper of the
        // thread that built the view, so the task runs on that thread.
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    /**
     * 停止轮播
     */
    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * 轮播任务
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // Always moves one page forward, never back; the task then re-posts itself 3 seconds
            // later until stopImageTimerTask removes it.
            view_pager.setCurrentItem(view_pager.getCurrentItem() + 1);
            startImageTimerTask();
        }
    };

    /**
     * ViewPage滑动监听
     */
    ViewPager.OnPageChangeListener view_pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            int childCount = llContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView childAt = (ImageView) llContainer.getChildAt(i);
                // Example: with 4 dots, page 6 selects dot 6 % 4 = 2, the third dot.
                if ((position % indicateCount) == i) {
                    childAt.setBackgroundResource(R.drawable.loginpage_indicator_select);
                } else {
                    childAt.setBackgroundResource(R.drawable.loginpage_indicator_normal);
                }
            }
        }
    };


    /**
     * 轮播图片点击监听
     */
    public interface ImageCycleViewListener {
        // 点击图片回调
        void onImageClick(int position);
    }
}
