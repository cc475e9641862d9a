/*
 * Shows one picture full screen with no title bar and closes on a tap.
 * startBigHeadPortraitActivity puts the URL into the "photoUrl" extra, initIntentData reads it
 * back, and initView loads it into a zoomable PhotoView while a loading overlay covers the screen.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;

public class BigHeadPortraitActivity extends NetWorkTwoBaseActivity {
    /**
     * Read from the intent and loaded in initView without any caching.
     */
    private String photoUrl;
    private RelativeLayout rl_loding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_head_portrait);
        initView();
    }

    @Override
    public boolean hindActivityTitle() {
        return true;
    }

    public static void startBigHeadPortraitActivity(Context context, String photo) {
        Intent intent = new Intent(context, BigHeadPortraitActivity.class);
        intent.putExtra("photoUrl", photo);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        photoUrl = getIntent().getStringExtra("photoUrl");

    }

    @Override
    protected String offerActivityTitle() {
        return null;
    }


    /**
     * photoUrl must already be set when this runs, since the load starts at once.
     */
    private void initView() {
        rl_loding = findViewById(R.id.big_head_portrai_rl_loding);
        LinearLayout ll_container = findViewById(R.id.big_head_portrait_ll_container);
        PhotoView photo_view = findViewById(R.id.big_head_portrait_photo_view);
        Log.d("mylog", "initView: photoUrl " + photoUrl);
        // Both the memory and network caches are skipped, so a picture replaced at the same URL
        // shows current. The loading overlay is hidden once the load finishes; a failed load shows
        // the error drawable.
        Picasso.with(this)
                .load(photoUrl)
                .error(R.drawable.icon_sexangle)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(photo_view, new Callback() {
                    @Override
                    public void onSuccess() {
                        rl_loding.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        rl_loding.setVisibility(View.GONE);
                    }
                });
        // A tap on the container outside the picture closes the viewer.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigHeadPortraitActivity.this.finish();
            }
        });

        // Taps on the picture itself are taken by PhotoView rather than the container, so this
        // listener is needed to close on a tap there as well.
        photo_view.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                BigHeadPortraitActivity.this.finish();
            }
        });
    }

    /**
     * This page sends no requests, so the network callbacks below stay empty.
     */
    @Override
    public void toMainActivity(String message) {

    }

    @Override
    public void connectNet02toMainActivity(String json) {

    }

    @Override
    public void connectNet03toMainActivity(String json) {

    }
}
