/*
 * Shows a swipeable, full-screen gallery of images loaded by URL, with an optional caption per
 * image. Callers start it through the static starter, which packs the URLs, the optional names and
 * the start index into the intent. onCreate shows a progress dialog and reads those extras. After
 * a 500 ms post it dismisses the dialog, builds one Picasso-loaded ImageView per URL and hands
 * them to the pager adapter. When names exist, a dot row is built, and each page change sets the
 * title and highlights one dot; tapping a page finishes the activity.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.ImageViewPagerAdapter;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 查看大图
 */

public class BigPhotoActivity extends BaseCustomStatusBarActivity implements View.OnClickListener {

    private ViewPager view_pager;

    private LinearLayout ll_vp_indicate;
    private TextView tv_title;

    /**
     * Captions matched to urlList by index. When null or empty, images load without Picasso
     * caching, no dots are built and the title is never set.
     */
    private ArrayList<String> nameList;
    private List<String> urlList;
    private List<ImageView> imageViews;
    /**
     * Page to open first; initIntentData falls back to 0 when the extra is absent.
     */
    private int currentItem;

    private CustomProgressDialog customProgressDialog;
    @Override
    protected void operationStatusBar() {
        removeStatusBar();
    }

    @Override
    public void toMainActivity(String backString1) {

    }

    @Override
    public void connectNet02toMainActivity(String backString) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        if(customProgressDialog==null){
            customProgressDialog = new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();
        initIntentData();
        initViews();
    }

    /**
     * The extra keys must match those read in initIntentData. urlList must be non-null because
     * initData iterates it, while nameList may be null or empty.
     */
    public static void statyBigPhotoActivity(Context context, ArrayList<String> urlList, ArrayList<String> nameList, int currentItem){
        Intent intent = new Intent(context,BigPhotoActivity.class);
        intent.putStringArrayListExtra("urlList",urlList);
        intent.putStringArrayListExtra("nameList",nameList);
        intent.putExtra("currentItem",currentItem);
        context.startActivity(intent);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        nameList = intent.getStringArrayListExtra("nameList");
        urlList = intent.getStringArrayListExtra("urlList");
        currentItem = intent.getIntExtra("currentItem",0);
    }

    private void initViews() {
        view_pager = (ViewPager) findViewById(R.id.big_photo_view_pager);
        tv_title = (TextView) findViewById(R.id.big_photo_tv_title);
        // The runnable runs on the UI thread 500 ms later, so the dialog stays up at least that
        // long. initData relies on view_pager and tv_title, which are assigned just above.
        tv_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                customProgressDialog.dismissDialog();
                initData();
            }
        },500);
    }

    /**
     * Page k shows urlList.get(k), so indexes in onPageSelected line up with nameList and with the
     * dots.
     */
    private void initData() {
        imageViews = new ArrayList<>();
        for (int k = 0; k < urlList.size(); k++) {
            ImageView imageView = new ImageView(this);
            if(nameList == null || nameList.size() == 0){//没有名称时不使用缓存加载
                Picasso.with(this)
                        .load(urlList.get(k))
                        .error(R.drawable.icon_sexangle)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imageView);
            }else{
                // With names present, Picasso uses its default caching; in both branches a failed
                // load shows icon_sexangle.
                Picasso.with(this)
                        .load(urlList.get(k))
                        .error(R.drawable.icon_sexangle)
                        .into(imageView);
            }

            imageViews.add(imageView);
        }
        // Without names, ll_vp_indicate stays null, and onPageSelected returns early on that.
        if (nameList != null && nameList.size() != 0) {
            initSwitchIndicate();
        }
        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(this, imageViews);
        view_pager.setAdapter(imageViewPagerAdapter);
        // Tapping any page closes the gallery.
        imageViewPagerAdapter.setOnViewPagerClickItemListener(new ImageViewPagerAdapter.OnViewPagerClickItemListener() {
            @Override
            public void clickItem() {
                finish();
            }
        });
        // The listener is added before setCurrentItem so that a non-zero start page fires
        // onPageSelected and sets the title and dots. Page 0 is already current, so
        // onPageSelected is called directly for it.
        view_pager.addOnPageChangeListener(onPageChangeListener);
        view_pager.setCurrentItem(currentItem);
        if (view_pager.getCurrentItem() == 0) {
            onPageChangeListener.onPageSelected(0);
        }
    }

    /**
     * Adds one dot per page, so it must run after imageViews is filled. The 5 left and right
     * margins are raw pixels, not dp.
     */
    private void initSwitchIndicate() {
        //页面指示点
        ll_vp_indicate = (LinearLayout) findViewById(R.id.big_photo_ll_vp_indicate);
        ImageView[] tips = new ImageView[imageViews.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            tips[i] = imageView;
            if (i == 0) {//默认是第一页
                tips[i].setBackgroundResource(R.drawable.loginpage_indicator_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.loginpage_indicator_normal);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            ll_vp_indicate.addView(imageView, layoutParams);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void connectNet03toMainActivity(String backString) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Example: a swipe to position 2 shows nameList.get(2) as the title.
            if (nameList != null && nameList.size() > 0) {
                tv_title.setText(nameList.get(position));
            }
            if (ll_vp_indicate == null) {
                return;
            }
            // Only the dot whose index equals position gets the selected drawable. With 3 dots at
            // position 1 they read normal, selected, normal.
            int childCount = ll_vp_indicate.getChildCount();
            for (int mm = 0; mm < childCount; mm++) {
                ImageView childAt = (ImageView) ll_vp_indicate.getChildAt(mm);
                if (position == mm) {
                    childAt.setBackgroundResource(R.drawable.loginpage_indicator_select);
                } else {
                    childAt.setBackgroundResource(R.drawable.loginpage_indicator_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
