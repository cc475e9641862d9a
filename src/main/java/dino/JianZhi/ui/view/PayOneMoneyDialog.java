/*
 * Builds and shows a bottom-anchored dialog as soon as it is constructed. It fills in the balance
 * and price labels and lets the user pick one of three pay options, keeping the chosen code string
 * in payType. The option rows and the close and next controls all send their clicks to the single
 * onClick switch. PAY_TYPE_YE can only be chosen when balanceIsAmple was true at construction;
 * otherwise PAY_TYPE_ZFB starts selected and a notice is shown. Tapping next hands payType to the
 * listener set through setOnClickPayOneMoneyNextListent, which must be set before that tap, and
 * then dismisses.
 */
package dino.JianZhi.ui.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.utils.PrimitiveTypesUtils;

public class PayOneMoneyDialog implements View.OnClickListener {

	private Activity activity;
	private AlertDialog alertDialog;

	private ImageView iv_ye_check;
	private ImageView iv_zfb_check;
	private ImageView iv_wx_check;

	/**
	 * Codes handed to the listener as payType; the row whose code is held shows the checked
	 * drawable and the other rows show the unchecked one.
	 */
	private String PAY_TYPE_YE = "0";
	private String PAY_TYPE_ZFB = "1";
	private String PAY_TYPE_WX = "2";

	/**
	 * Fixed at construction. It decides whether the PAY_TYPE_YE row reacts at all and whether its
	 * icon is reset when another option is picked.
	 */
	private boolean balanceIsAmple;
	private String payType;

	private OnClickPayOneMoneyNextListent onClickPayOneMoneyNextListent;

	/**
	 * Constructing shows the dialog at once; there is no separate show call, so build it only when
	 * it should appear.
	 */
	public PayOneMoneyDialog(Activity activity, double balance, boolean balanceIsAmple, double mDataPrice) {
		this.activity = activity;
		instanceDialog(balance, balanceIsAmple, mDataPrice);
	}

	private void instanceDialog(double balance, boolean balanceIsAmple, double mDataPrice) {
		// The dialog is shown first and its window content is then replaced with the custom
		// layout, so every view lookup below goes through the window.
		alertDialog = new AlertDialog.Builder(activity, R.style.Dialog_FS).create();
		alertDialog.show();
		alertDialog.setCancelable(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.pay_one_money_dialog);
		window.setWindowAnimations(R.style.DialogBottom);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = 0;

		this.balanceIsAmple = balanceIsAmple;

		ImageView iv_close = (ImageView) window.findViewById(R.id.pay_one_money_dialog_iv_close);

		TextView tv_balance = (TextView) window.findViewById(R.id.pay_one_money_dialog_tv_balance);
		TextView tv_balance_insufficient = (TextView) window
				.findViewById(R.id.pay_one_money_dialog_tv_balance_insufficient);
		LinearLayout ll_ye_con = (LinearLayout) window.findViewById(R.id.pay_one_money_dialog_ll_ye_con);
		iv_ye_check = (ImageView) window.findViewById(R.id.pay_one_money_dialog_iv_ye_check);

		LinearLayout ll_zfb_con = (LinearLayout) window.findViewById(R.id.pay_one_money_dialog_ll_zfb_con);
		iv_zfb_check = (ImageView) window.findViewById(R.id.pay_one_money_dialog_iv_zfb_check);

		LinearLayout ll_wx_con = (LinearLayout) window.findViewById(R.id.pay_one_money_dialog_ll_wx_con);
		iv_wx_check = (ImageView) window.findViewById(R.id.pay_one_money_dialog_iv_wx_check);

		TextView tv_next = (TextView) window.findViewById(R.id.pay_one_money_dialog_tv_next);

		iv_close.setOnClickListener(this);
		ll_ye_con.setOnClickListener(this);
		ll_zfb_con.setOnClickListener(this);
		ll_wx_con.setOnClickListener(this);
		tv_next.setOnClickListener(this);

		// A label is overwritten only when giveUpDoubleUnnecessaryZero returns a non-empty string;
		// otherwise the layout's own text stays.
		String balanceString = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(balance);
		if (!TextUtils.isEmpty(balanceString)) {
			tv_balance.setText("现有余额 ".concat("¥ ").concat(balanceString));
		}

		String priceString = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(mDataPrice);
		if (!TextUtils.isEmpty(priceString)) {
			tv_next.setText("立即支付 ".concat("¥").concat(priceString));
		}

		// Sets the starting selection. With enough balance PAY_TYPE_YE is checked; otherwise the
		// notice is made visible, PAY_TYPE_ZFB is checked, and the YE icon keeps whatever the
		// layout gives it.
		if (balanceIsAmple) {
			payType = PAY_TYPE_YE;
			iv_ye_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_xiaofeng));
			iv_zfb_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
			iv_wx_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
		} else {
			tv_balance_insufficient.setVisibility(View.VISIBLE);
			payType = PAY_TYPE_ZFB;
			iv_zfb_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_xiaofeng));
			iv_wx_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_one_money_dialog_iv_close:
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			break;

		case R.id.pay_one_money_dialog_ll_ye_con:
			// Taps are ignored without enough balance, so payType can never become PAY_TYPE_YE in
			// that case.
			if (balanceIsAmple) {
				payType = PAY_TYPE_YE;
				iv_ye_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_xiaofeng));
				iv_zfb_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
				iv_wx_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
			}
			break;

		case R.id.pay_one_money_dialog_ll_zfb_con:
			payType = PAY_TYPE_ZFB;
			iv_zfb_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_xiaofeng));
			iv_wx_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
			// The YE icon is only reset when it could have been checked, which is when balance is
			// ample.
			if (balanceIsAmple) {
				iv_ye_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
			}
			break;

		case R.id.pay_one_money_dialog_ll_wx_con:
			payType = PAY_TYPE_WX;
			iv_wx_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_xiaofeng));
			iv_zfb_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
			if (balanceIsAmple) {
				iv_ye_check.setImageDrawable(activity.getResources().getDrawable(R.drawable.check_xiaofeng));
			}
			break;

		case R.id.pay_one_money_dialog_tv_next:
			// The listener gets the code before the dialog dismisses and must already be set, or
			// this call throws NullPointerException.
			onClickPayOneMoneyNextListent.onClickPayOneMoneyNext(payType);
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

	public void setOnClickPayOneMoneyNextListent(OnClickPayOneMoneyNextListent onClickPayOneMoneyNextListent) {
		this.onClickPayOneMoneyNextListent = onClickPayOneMoneyNextListent;
	}

	public interface OnClickPayOneMoneyNextListent {
		public void onClickPayOneMoneyNext(String payType);
	}

}
