/*
 * Shows a red-packet dialog with the remaining amount and a live countdown to its claim deadline.
 * onCreate inflates the layout and starts a one-second CountDownTimer running from now to
 * dataBean.lqExpireTime. Each tick formats the difference field and then lowers it by 1000 ms, and
 * onStop cancels the timer. The open button forwards to the OnClickOpenRedListen set by the
 * caller, while the close icon dismisses the dialog.
 */
package dino.JianZhi.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.bean.RedStateBean;
import dino.model.utils.PrimitiveTypesUtils;
import dino.model.utils.TimeUtil;

public class CompCountDownRedDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_count_down;

    private OnClickOpenRedListen onClickOpenRedListen;
    private CountDownTimer onFinish;
    private final RedStateBean.DataBean dataBean;
    /**
     * Milliseconds left until lqExpireTime; onTick both formats and decrements it, so the shown
     * time follows this field rather than millisUntilFinished.
     */
    private long difference;//时间差
    private long countDoenInterval = 1000; //间隔1秒

    public CompCountDownRedDialog(Context context, RedStateBean.DataBean dataBean) {
        super(context, R.style.no_border_dialog);
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_count_down_red_dialog);
        initView();
    }

    private void initView() {
        TextView tv_money = (TextView) findViewById(R.id.dialog_comp_count_down_red_tv_money);
        TextView tv_open = (TextView) findViewById(R.id.dialog_comp_count_down_red_tv_open);
        tv_count_down = (TextView) findViewById(R.id.dialog_comp_count_down_red_tv_count_down);

        String lqMoney = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(dataBean.lqMoney);
        tv_money.setText("红包剩余 ¥".concat(lqMoney));

        ImageView iv_close = (ImageView) findViewById(R.id.dialog_comp_count_down_red_iv_close);
        iv_close.setOnClickListener(clickDismiss);

        tv_open.setOnClickListener(this);

        //倒计时领取时间
        long lqExpireTime = dataBean.lqExpireTime;
        long currentTime = System.currentTimeMillis();
        // lqExpireTime must be in epoch milliseconds to compare with currentTimeMillis. A deadline
        // already passed gives a difference of zero or less, and CountDownTimer then calls
        // onFinish at once without ticking.
        difference = lqExpireTime - currentTime;
        Log.d("mylog", "initView: lqExpireTime " + lqExpireTime + " -- " + TimeUtil.switchMillisToDateyyMMddHHmmss(lqExpireTime));
        Log.d("mylog", "initView: currentTime " + currentTime + " -- " + TimeUtil.switchMillisToDateyyMMddHHmmss(currentTime));
        onFinish = new CountDownTimer(difference, countDoenInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                String timeLess = String.valueOf((int) (millisUntilFinished / 1000));
                // The text shows the value before this tick's decrement: starting at 65000 ms, the
                // first tick formats 65000 and leaves 64000 for the next tick.
                String differenceString = TimeUtil.switchMillisToRed(difference);
                difference = difference - 1000;
                tv_count_down.setText("距结束 ".concat(differenceString));
            }

            @Override
            public void onFinish() {
                tv_count_down.setText("onFinish");
            }
        }.start();

    }

    View.OnClickListener clickDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_comp_count_down_red_iv_close:
                    CompCountDownRedDialog.this.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stops further ticks from writing to the dialog's views once it is no longer showing.
        onFinish.cancel();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_comp_count_down_red_tv_open:
                // setOnClickOpenRedListen must have been called before the user taps open, since
                // the listener is used without a null check.
                onClickOpenRedListen.onClickOpenRed();
                break;
        }
    }

    public interface OnClickOpenRedListen {
        void onClickOpenRed();
    }

    public void setOnClickOpenRedListen(OnClickOpenRedListen onClickOpenRedListen) {
        this.onClickOpenRedListen = onClickOpenRedListen;
    }
}
