/*
 * A dialog for choosing how many times to buy and whether to pay with points or money, with
 * subclasses handling the confirmation. The current mode, the count and a running total live in
 * fields. The plus and minus buttons change the count by one and the total by 600 points or 3
 * money units, and the two mode buttons reset the count to 1 and the total to that mode's unit
 * price. Cancel dismisses, while confirm only passes the mode and count to clickAffirm.
 */
package dino.JianZhi.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;

public abstract class OneMoneyGetTicketDialog extends AlertDialog implements View.OnClickListener {


	private final Context context;

	/**
	 * 选择dialog
	 */
	public OneMoneyGetTicketDialog(Context context) {
		super(context, R.style.no_border_dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_money_get_ticket_dialog);
		initView();
	}

	private TextView tv_type_name;
	private TextView tv_type_number;
	private TextView tv_type_unit;
	private TextView tv_time_number;

	private TextView tv_point_pay;
	private TextView tv_money_pay;
	private boolean isPointPay;
	/**
	 * The unit price per count is 600 in point mode; the field holds the total for the current
	 * count.
	 */
	private int pointPayNumber = 600;//点数价格
	/**
	 * Zero until the money button is chosen, which sets it to 3.
	 */
	private int moneyPayNumber;//金额价格
	private int timeNumber = 1;//次数
	private int needNumber;//总共需要的数量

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


		// Point mode is the starting mode; the first numbers shown come from the layout, since
		// nothing here writes them before the first click.
		isPointPay = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comp_job_stick_dialog_tv_time_down:
				// The count never goes below 1, so minus at count 1 does nothing.
				if (timeNumber != 1) {
					if (isPointPay) {
						pointPayNumber -= 600;
						needNumber = pointPayNumber;
					}
					else {
						moneyPayNumber -= 3;
						needNumber = moneyPayNumber;
					}
					timeNumber--;
					setNumberChang(timeNumber, needNumber);
				}
				break;
			case R.id.comp_job_stick_dialog_tv_time_add:
				// Example in point mode: from count 1 with a total of 600, two taps on plus give
				// count 3 and a total of 1800.
				if (isPointPay) {
					pointPayNumber += 600;
					needNumber = pointPayNumber;
				}
				else {
					moneyPayNumber += 3;
					needNumber = moneyPayNumber;
				}
				timeNumber++;
				setNumberChang(timeNumber, needNumber);
				break;
			case R.id.comp_job_stick_dialog_tv_point_pay:
				// Acts only when switching modes, so tapping the active mode button keeps the
				// current count.
				if (!isPointPay) {
					tv_point_pay.setBackgroundResource(R.drawable.shape_xiaofeng_btn_solid);
					tv_point_pay.setTextColor(Color.WHITE);

					tv_money_pay.setBackgroundResource(R.drawable.shape_xiaofeng_btn_hollow);
					tv_money_pay.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));

					pointPayNumber = 600;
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

					moneyPayNumber = 3;
					timeNumber = 1;
					tv_type_number.setText(String.valueOf(moneyPayNumber));
					tv_time_number.setText(String.valueOf(timeNumber));

					tv_type_name.setText("余额");
					tv_type_unit.setText("元");
					isPointPay = false;
				}
				break;
			case R.id.comp_job_stick_dialog_tv_cancel:
				dismiss();
				break;
			case R.id.comp_job_stick_dialog_tv_affirm:
				// Passes the mode and count but not the total; the dialog stays open unless
				// clickAffirm dismisses it.
				clickAffirm(isPointPay, timeNumber);
				break;
		}
	}

	private void setNumberChang(int timeNumber, int needNumber) {
		tv_time_number.setText(String.valueOf(timeNumber));
		tv_type_number.setText(String.valueOf(needNumber));
	}

	/**
	 * Subclasses implement this to act on the chosen payment mode, true meaning points, and the
	 * chosen count.
	 */
	protected abstract void clickAffirm(boolean isPointPay, int timeNumber);


}
