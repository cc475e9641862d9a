/*
 * Splash screen that opens MainActivity 800 ms after it is created. It sends no request of its
 * own, and its network callbacks are empty.
 */
package dino.JianZhi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;

import java.io.IOException;

import okhttp3.Call;

public class SpecializedActivity extends BaseCustomStatusBarActivity {

    /**
     * Delay in milliseconds before MainActivity starts.
     */
    private final int SPLASH_DISPLAY_LENGHT = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialized);

        nextActivity();
    }

    private void nextActivity() {
        ImageView iv_lightning = (ImageView) findViewById(R.id.specialized_iv_lightning);
        // Posting on the image view runs the start on the UI thread after the delay, without
        // blocking onCreate.
        iv_lightning.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SpecializedActivity.this, MainActivity.class));
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void operationStatusBar() {
        removeStatusBar();
    }

    @Override
    public void toMainActivity(String resultDetail) {

    }

    @Override
    public void connectNet02toMainActivity(String resultDetail) {

    }

    @Override
    public void connectNet03toMainActivity(String resultDetail) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
    }

}
