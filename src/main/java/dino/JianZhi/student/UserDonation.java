/*
 * Reads a donation amount and opens UserWeiXinPay with a fixed description, the DONATION order
 * type and the amount in cents as a string extra. The amount field is built in code inside
 * llInput1 and limited to number input.
 */
package dino.JianZhi.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.R;

public class UserDonation extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_donation);
		initView();
	}
	private Item_input iiMoney;
	private void initView() {
		initTitle(R.string.getcash);
		getTextView(R.id.tvNext0, clickNext0);

		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);

		iiMoney = addItemInputToParent(R.string.getdonation_cashmoney,
				R.string.hint_getdonation_cashmoney, null, llInput1);
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
		iiMoney.setInputType(Item_input.NUMBER);
	}

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		public void onClick(View v) {
			String money = iiMoney.getValue().toString();
			// amount in cents
			int total_fee;
			try {
				// Multiplying by 100 and rounding turns "12.5" into 1250, and keeps "0.29" (29.0
				// minus a tiny float error) at 29 instead of 28. Text that is not a number,
				// including empty input, shows the hint toast and stops.
				total_fee=(int) Math.round(Double.parseDouble(money)*100);
			} catch (NumberFormatException e) {
				Toast.makeText(context, R.string.hint_getdonation_cashmoney, Toast.LENGTH_SHORT).show();
				return;
			}
			String totalfee=String.valueOf(Integer.valueOf(total_fee));
			Intent intent=new Intent();
			intent.setClass(context, UserWeiXinPay.class);
			intent.putExtra("MdseInfo", "学生爱心捐款");
			intent.putExtra("MdseDetail", "学生公益捐助爱心捐款");
			intent.putExtra("ordertype", "DONATION");
			intent.putExtra("TotalFee", totalfee);
			context.startActivity(intent);
		}
	};

	/**
	 * Attached to the unit label of the amount field; its body is empty, so a tap on it has no
	 * effect.
	 */
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		public void onClick(View v) {


		}
	};
}
