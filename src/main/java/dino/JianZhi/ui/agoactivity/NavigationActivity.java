/*
 * Shows a first-run guide as a swipeable pager of five full-screen images. The page listener
 * records which page is showing. The Next button opens SelectCompOrStudentActivity and closes this
 * screen only when the last image is selected, and does nothing on other pages.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手导航界面
 */
public class NavigationActivity extends BaseCustomStatusBarActivity {

    /**
     * Stays -1 until onPageSelected fires, so Next has no effect before the user has swiped at
     * least once.
     */
    private int currentPosition = -1;
    private int[] imageResId = new int[]{
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4,
            R.drawable.guide5,
    };

    private List<ImageView> images;

    View.OnClickListener clickNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With five images the last index is 4, so only a tap on the fifth guide image moves
            // on.
            if (currentPosition == imageResId.length - 1) {
                Log.d("ssss", "NavigationActivity--onCreate: 02--导航");
                Intent intent = new Intent();
                intent.setClass(NavigationActivity.this, SelectCompOrStudentActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation);

        initViews();
    }

    private void initViews() {
        images = new ArrayList<>();
        // Builds every page's ImageView up front. The adapter then adds and removes these same
        // instances rather than creating new ones.
        for (int i = 0; i < imageResId.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.add(imageView);
        }

        TextView bt_next = (TextView) findViewById(R.id.navigation_bt_next);
        bt_next.setOnClickListener(clickNext);

        ViewPager view_pager = (ViewPager) findViewById(R.id.navigation_view_pager);

        NavigationPagerAdapter navigationPagerAdapter = new NavigationPagerAdapter();
        view_pager.setAdapter(navigationPagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("ssss", "onPageSelected------>" + position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    class NavigationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page's ImageView itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view for this position. instantiateItem adds the same instance
            // back if the page returns.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }
}
