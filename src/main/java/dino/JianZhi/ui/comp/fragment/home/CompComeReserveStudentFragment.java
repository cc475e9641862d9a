/*
 * Reserve-student list page that stays blank until the pager selects it. Its start hook reads its
 * own pager position from the arguments and registers on EventBus. The handler builds the views
 * and loads data the first time the announced position matches, and isLoding keeps that to once
 * per instance until onDestroy unregisters and resets it.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.os.Bundle;

import dino.model.bean.event.EventBusChangReserveStudent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompComeReserveStudentFragment extends CompT2ReserveStudentFragment {

    /**
     * 自己Fragment代表的位置
     */
    private int oneselfPosition;
    private boolean isLoding;


    /**
     * Delivered on the main thread, which initViews needs because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangReserveStudent mEventBusChangReserveStudent){
        int selectPosition = mEventBusChangReserveStudent.selectPosition;
        if(selectPosition >=0){
            // A negative position is ignored, and a repeat selection after the first load does
            // nothing because isLoding stays true.
            if(oneselfPosition == selectPosition && !isLoding){
                isLoding =true;
                initViews();
            }
        }

    }

    @Override
    protected void initOtherStart() {
        initBundle();
        // 界面和数据在本页被选中后才加载
        EventBus.getDefault().register(this);
    }


    // 获取传过来的Bundle 数据
    private void initBundle() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            // Without a "position" argument oneselfPosition stays 0, so the page loads when
            // position 0 is announced.
            oneselfPosition = arguments.getInt("position");

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        isLoding =false;
    }
}
