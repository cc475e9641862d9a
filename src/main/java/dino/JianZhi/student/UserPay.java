package dino.JianZhi.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.R;

/**
 * Top-up: takes the amount in yuan and hands it to the WeChat payment screen (UserWeiXinPay,
 * which orders and charges it). Screens that found the balance short pass the amount due under
 * extra "money", which fills the field; the wallet opens it without one. CompPay does the same for
 * a company.
 */
public class UserPay extends BaseActivity {

	private Item_input iiMoney;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_pay);
		initView();
	}

	private void initView() {
		initTitle("充值中心");
		getTextView(R.id.tvNext0, clickNext0);
		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		iiMoney = addItemInputToParent(R.string.phone_charge_amount, 0, null, llInput1);
		iiMoney.setHint("请输入充值金额");
		iiMoney.invokeFunctionText(R.string.money_util, null);
		iiMoney.setInputType(Item_input.MONEY);
		String money = getIntent().getStringExtra("money");
		if (money != null) {
			iiMoney.setValue(money);
		}
	}

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			double yuan;
			try {
				yuan = Double.parseDouble(iiMoney.getValue().trim());
			} catch (Exception e) {
				showToast("请输入有效金额");
				return;
			}
			if (yuan <= 0) {
				showToast("金额不能为0");
				return;
			}
			startPay(yuan);
		}
	};

	/** Opens the payment screen for this amount in yuan. */
	protected void startPay(double yuan) {
		Intent intent = new Intent(context, UserWeiXinPay.class);
		intent.putExtra("acctdesc", "账户充值");
		intent.putExtra("amount", String.valueOf(yuan));
		startActivity(intent);
		finish();
	}
}
