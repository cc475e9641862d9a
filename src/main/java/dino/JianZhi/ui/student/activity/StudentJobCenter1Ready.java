/*
 * Hosts StudentJobCenterReadyFragment under the title 预报名 and calls a registered listener each
 * time the activity restarts, such as when the user returns to it from another screen.
 */
package dino.JianZhi.ui.student.activity;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.agoactivity.FragmentContainerActivity;
import dino.JianZhi.ui.student.fragment.other.StudentJobCenterReadyFragment;

public class StudentJobCenter1Ready extends FragmentContainerActivity{

    @Override
    protected String offerActivityTitle() {
        return "预报名";
    }

    @Override
    protected Fragment offerFragment() {
        return new StudentJobCenterReadyFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // setReadyActivityRestartListent must have been called before any restart, because the
        // listener is called here without a null check.
        readyActivityRestartListent.activityRestart();
    }

    private ReadyActivityRestartListent readyActivityRestartListent;

    public interface ReadyActivityRestartListent{
        public void activityRestart();
    }

    public void setReadyActivityRestartListent(ReadyActivityRestartListent readyActivityRestartListent){
        this.readyActivityRestartListent =readyActivityRestartListent;
    }

}
