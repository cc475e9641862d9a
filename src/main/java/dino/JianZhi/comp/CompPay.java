package dino.JianZhi.comp;

import android.content.Intent;

import dino.JianZhi.student.UserPay;

/**
 * The company's top-up: the same amount screen as UserPay (extra "money" fills it), handing over
 * to CompWeiXinPay, which takes the amount in fen.
 */
public class CompPay extends UserPay {

	@Override
	protected void startPay(double yuan) {
		Intent intent = new Intent(context, CompWeiXinPay.class);
		intent.putExtra("acctdesc", "账户充值");
		intent.putExtra("amount", String.valueOf(Math.round(yuan * 100)));
		startActivity(intent);
		finish();
	}
}
