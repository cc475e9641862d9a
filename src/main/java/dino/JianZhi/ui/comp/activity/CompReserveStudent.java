/*
 * Inflates a ViewPager layout without setting any adapter, and one second after onCreate posts an
 * EventBusChangReserveStudent(1) event through the default EventBus. The network callbacks
 * required by NetWorkTwoBaseActivity are left empty, and the title is null.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.model.bean.event.EventBusChangReserveStudent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CompReserveStudent extends NetWorkTwoBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_reserve_student);

        initViews();
    }

    private void initViews() {
        ViewPager view_pager = findViewById(R.id.comp_reserve_student_view_pager);

        ArrayList<String> listTitle = new ArrayList<>();
        listTitle.add("6666");

        // postDelayed runs the post on the main thread about 1000 ms later; as a plain post it
        // reaches only subscribers registered by then.
        view_pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延时发送数据
                EventBus.getDefault().post(new EventBusChangReserveStudent(1));
            }
        }, 1000);

    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    protected String offerActivityTitle() {
        return null;
    }
}
