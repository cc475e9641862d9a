/*
 * Shows the certification-centre screen by inflating the student proof-centre layout inside the
 * base toolbar activity, and supplies "我的" as the toolbar title and "认证中心" as the activity title.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseNormalToolBarActivity;

public class CompTwoCode extends BaseNormalToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_prove_centre);
    }

    @Override
    protected String offerToolBarTitle() {
        return "我的";
    }

    @Override
    protected String offerActivityTitle() {
        return "认证中心";
    }
}
