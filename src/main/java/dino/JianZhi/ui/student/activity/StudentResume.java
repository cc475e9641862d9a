/*
 * Shows the student's resume screen; it only inflates its layout and gives the base activity a
 * toolbar title and a screen title.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseNormalToolBarActivity;

/**
 * 学生端 我的--简历
 *
 */

public class StudentResume extends BaseNormalToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resume);
    }

    @Override
    protected String offerToolBarTitle() {
        return "我的";
    }

    @Override
    protected String offerActivityTitle() {
        return "简历";
    }
}
