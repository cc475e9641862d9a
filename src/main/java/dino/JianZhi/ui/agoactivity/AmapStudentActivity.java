/*
 * Shows where a job is as three lines of text: the company name, the work place, and the latitude
 * and longitude. All of them come from the intent extras that startAmapStudentActivity writes.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

/**
 * 工作地点 of a job, opened from StudentApplyDetails: company, address and coordinates as text
 * (the Amap map SDK is not available here).
 */
public class AmapStudentActivity extends TwoFatherMainActivity {

    /**
     * The extra keys written here are the same four names that onCreate reads back, so renaming a
     * key on one side only leaves that field blank or at its default.
     */
    public static void startAmapStudentActivity(Context context, double latitude, double longitude,
                                                String workPlace, String compName) {
        Intent intent = new Intent(context, AmapStudentActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("workPlace", workPlace);
        intent.putExtra("compName", compName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_student);
        // A missing latitude or longitude shows as 0.0, not the -1.0 that AmapMainActivity uses
        // for no place picked. A missing name or place leaves its line empty.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.amap_student_tv_comp_name)).setText(intent.getStringExtra("compName"));
        ((TextView) findViewById(R.id.amap_student_tv_work_place)).setText(intent.getStringExtra("workPlace"));
        ((TextView) findViewById(R.id.amap_student_tv_location)).setText("纬度: " + intent.getDoubleExtra("latitude", 0.0)
                + "  经度: " + intent.getDoubleExtra("longitude", 0.0));
    }

    @Override
    protected String offerActivityTitle() {
        return "工作地点";
    }
}
