/*
 * A plain AppCompatActivity that only inflates the company VIP layout in onCreate; it keeps no
 * state and registers no listeners.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dino.JianZhi.R;

public class CompVipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_vip);
    }
}
