/*
 * Lets the user pick how many days to pay for and whether to pay in points (600 per day) or from
 * the balance (3 per day), with a running total on screen. isPointPay selects which counter the
 * plus and minus buttons change, and the day count and the total move together by one day's price.
 * Switching mode resets to one day at that mode's base price. Confirm hands the mode and the day
 * count to the subclass's clickAffirm, and cancel dismisses the dialog.
 */
package dino.JianZhi.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;

public abstract class CompJobStickDialog extends AlertDialog implements View.OnClickListener {
    private final Context context;
    private TextView tv_type_name;
    private TextView tv_type_unit;
    private TextView tv_type_number;
    private TextView tv_time_number;
    private TextView tv_point_pay;
    private TextView tv_money_pay;
    /**
     * Running points total; starts at one day's price of 600 and is reset to 600 on each switch
     * into point mode.
     */
    private int pointPayNumber = 600;
    /**
     * Running balance total; it is set to 3 only when switching into balance mode.
     */
    private int moneyPayNumber;
    private int timeNumber = 1;
    /**
     * Pay mode; initView sets it to true, so the dialog opens in point mode.
     */
    private boolean isPointPay;
    /**
     * The last total shown, taken from whichever counter matches the current mode.
     */
    private int needNumber;


    public CompJobStickDialog(Context context) {
        super(context, R.style.no_border_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_job_stick_dialog);
        initView();
    }

    private void initView() {
        tv_type_name = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_type_name);
        tv_type_number = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_type_number);
        tv_type_unit = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_type_unit);
        TextView tv_time_add = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_time_add);
        tv_time_number = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_time_number);
        TextView tv_time_down = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_time_down);
        tv_point_pay = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_point_pay);
        tv_money_pay = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_money_pay);
        TextView tv_cancel = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_cancel);
        TextView tv_affirm = (TextView) findViewById(R.id.comp_job_stick_dialog_tv_affirm);

        tv_time_add.setOnClickListener(this);
        tv_time_down.setOnClickListener(this);

        tv_point_pay.setOnClickListener(this);
        tv_money_pay.setOnClickListener(this);

        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);

        isPointPay = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comp_job_stick_dialog_tv_time_down:
                // The day count never drops below 1; pressing minus at one day does nothing.
                if (timeNumber != 1) {
                    if (isPointPay) {
                        pointPayNumber = pointPayNumber - 600;
                        needNumber = pointPayNumber;
                    } else {
                        moneyPayNumber = moneyPayNumber - 3;
                        needNumber = moneyPayNumber;
                    }
                    --timeNumber;
                    setNumberChang(timeNumber, needNumber);
                }
                break;
            // Example in point mode: from 1 day at 600, two presses give 2 days at 1200, then 3
            // days at 1800.
            case R.id.comp_job_stick_dialog_tv_time_add:
                if (isPointPay) {
                    pointPayNumber = pointPayNumber + 600;
                    needNumber = pointPayNumber;
                } else {
                    moneyPayNumber = moneyPayNumber + 3;
                    needNumber = moneyPayNumber;
                }
                ++timeNumber;
                setNumberChang(timeNumber, needNumber);
                break;
            case R.id.comp_job_stick_dialog_tv_point_pay:
                // Clicking the mode that is already active does nothing, so the chosen days and
                // total are kept; only a real switch resets them.
                if (!isPointPay) {
                    tv_point_pay.setBackgroundResource(R.drawable.shape_xiaofeng_btn_solid);
                    tv_point_pay.setTextColor(Color.WHITE);
                    tv_money_pay.setBackgroundResource(R.drawable.shape_xiaofeng_btn_hollow);
                    tv_money_pay.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));

                    pointPayNumber = 600;//1天
                    timeNumber = 1;
                    tv_type_number.setText(String.valueOf(pointPayNumber));
                    tv_time_number.setText(String.valueOf(timeNumber));
                    tv_type_name.setText("蜂币");
                    tv_type_unit.setText("个");
                    isPointPay = true;
                }
                break;
            case R.id.comp_job_stick_dialog_tv_money_pay:
                if (isPointPay) {
                    tv_money_pay.setBackgroundResource(R.drawable.shape_xiaofeng_btn_solid);
                    tv_money_pay.setTextColor(Color.WHITE);
                    tv_point_pay.setBackgroundResource(R.drawable.shape_xiaofeng_btn_hollow);
                    tv_point_pay.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));

                    moneyPayNumber = 3; // 3元,一天
                    timeNumber = 1;
                    tv_type_number.setText(String.valueOf(moneyPayNumber));
                    tv_time_number.setText(String.valueOf(timeNumber));
                    tv_type_name.setText("余额");
                    tv_type_unit.setText("元");
                    isPointPay = false;
                }
                break;
            case R.id.comp_job_stick_dialog_tv_cancel:
                CompJobStickDialog.this.dismiss();
                break;
            case R.id.comp_job_stick_dialog_tv_affirm:
                // Does not dismiss the dialog; closing it after payment is left to clickAffirm.
                clickAffirm(isPointPay, timeNumber);
                break;
        }
    }

    private void setNumberChang(int timeNumber, int needNumber) {
        tv_time_number.setText(String.valueOf(timeNumber));
        tv_type_number.setText(String.valueOf(needNumber));
    }

    /**
     * @param isPointPay 是蜂币支付或是余额支付
     * @param number     支付的天数
     */
    protected abstract void clickAffirm(boolean isPointPay, int number);
}
