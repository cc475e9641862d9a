/*
 * Opens the job detail layout and, in initIntentData, reads the job passed as a parcelable extra
 * and only shows its xsmoney and taskname in a toast.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.model.bean.StudentJobListBean;

public class StudentPostDetail extends TwoFatherMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_post_detail);
    }

    @Override
    protected String offerActivityTitle() {
        return "岗位详情";
    }

    @Override
    public void initIntentData() {
        StudentJobListBean studentJobListBean = getIntent().getParcelableExtra("studentJobListBean");

        showToastShort(this, studentJobListBean.xsmoney + " -- " + studentJobListBean.taskname);
    }
}
