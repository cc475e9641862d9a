/*
 * Logs DOWN, MOVE and UP touch events on a TextView at dispatch and at handling, then keeps the
 * default behavior. It shares its log tag with DisposeClickLinearLayout but uses lettered
 * messages, so when placed inside that layout one log stream shows the order of the parent and
 * child calls.
 */
package dino.JianZhi.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Suppresses the lint warning about extending the platform TextView instead of the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public class DisposeClickTextView extends TextView {
    public DisposeClickTextView(Context context) {
        super(context);

    }

    public DisposeClickTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("mmmmlogin","dispatchTouchEvent:  MotionEvent.ACTION_DOWN AAAAAAAAAAAAAAAAAAAAAAAA");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("mmmmlogin","dispatchTouchEvent:  MotionEvent.ACTION_MOVE BBBBBBBBBBBBBBBBBB");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("mmmmlogin","dispatchTouchEvent:  MotionEvent.ACTION_UP CCCCCCCCCCCCCCCCCC");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("mmmmlogin","onTouchEvent:  MotionEvent.ACTION_DOWN DDDDDDDDDDDDDDDD");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("mmmmlogin","onTouchEvent:  MotionEvent.ACTION_MOVE EEEEEEEEEEEEEE");
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("mmmmlogin","onTouchEvent:  MotionEvent.ACTION_UP FFFFFFFFFFFFFFFFFFFF");
        }
        // The default handling decides whether the DOWN is consumed; if it is not, the later MOVE
        // and UP of that gesture are not delivered here.
        return super.onTouchEvent(ev);
    }
}
