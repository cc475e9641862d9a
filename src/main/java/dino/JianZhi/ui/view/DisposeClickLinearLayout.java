/*
 * Logs the DOWN, MOVE and UP touch events that reach this LinearLayout at each of its three touch
 * stages, then defers to the default handling, so layout and touch behavior stay as in a plain
 * LinearLayout. Each stage and action has its own numbered message under one log tag, so the log
 * shows the order in which dispatch, interception and handling run for a gesture.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DisposeClickLinearLayout extends LinearLayout {
    public DisposeClickLinearLayout(Context context) {
        super(context);

    }

    public DisposeClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so extra-finger pointer events and ACTION_CANCEL pass
        // through without a log line.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("mmmmlogin","dispatchTouchEvent:  MotionEvent.ACTION_DOWN 1111111111");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("mmmmlogin","dispatchTouchEvent:  MotionEvent.ACTION_MOVE 222222222");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("mmmmlogin","dispatchTouchEvent:  MotionEvent.ACTION_UP 33333333333");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("mmmmlogin","onInterceptTouchEvent:  MotionEvent.ACTION_DOWN 4444444444");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("mmmmlogin","onInterceptTouchEvent:  MotionEvent.ACTION_MOVE 55555555555");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("mmmmlogin","onInterceptTouchEvent:  MotionEvent.ACTION_UP 666666666666");
        }
        // Defers to the default, which does not intercept ordinary touches, so child views still
        // receive the events.
        return super.onInterceptTouchEvent(ev);  //向下执行
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("mmmmlogin","onTouchEvent:  MotionEvent.ACTION_DOWN 777777777");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("mmmmlogin","onTouchEvent:  MotionEvent.ACTION_MOVE 8888888888");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("mmmmlogin","onTouchEvent:  MotionEvent.ACTION_UP 99999999999999");
        }
        return super.onTouchEvent(ev);
    }
}
