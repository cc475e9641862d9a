/*
 * Base activity with view helpers: drawing content under a transparent status bar, marking a
 * TextView with a top icon and orange text, and hiding the soft keyboard.
 */
package dino.JianZhi.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dino.JianZhi.R;

/**
 * 类说明：父与子类继承的类
 */
public abstract class TwoFatherMainActivity extends BaseNormalToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On API 21 and up the layout flags let content extend under the status bar, which is made
     * transparent; on older versions only the action bar is hidden.
     */
    public void invadeStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().hide();
    }

    /**
     * id must be a drawable resource; it is drawn above the text at its intrinsic size.
     */
    public void setCompoundDrawablesTop(TextView tv_icon, int id) {
        Drawable top22 = getResources().getDrawable(id);
        tv_icon.setCompoundDrawablesWithIntrinsicBounds(null, top22, null, null);
        tv_icon.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }


    //关闭输入键盘
    protected void hideInput() {
        // Only hides the keyboard when the focused view is an EditText; HIDE_NOT_ALWAYS leaves a
        // keyboard that was forced open.
        View v = getCurrentFocus();
        if (v == null || !(v instanceof EditText)) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }





}
