/*
 * Shows the account description and order code of a withdrawal parsed from the intent's default
 * extra string. The Next button opens CompGetCashDetail with the same record and closes this
 * screen.
 */
package dino.JianZhi.comp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class CompGetCashOrder extends BaseActivity {

	private CashInfo mcashInfo = new CashInfo();
	private TextView iiAcctDesc;
	private TextView iiOrderCode;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compcashorder);
		String jobString = getDefaultExtraString();
		int result = mcashInfo.getFromJson(jobString);
		// A non-zero result means the extra could not be parsed. The screen shows a toast and
		// closes before any view is bound.
		if (result != 0) { 
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle("提现详情");
		// 绑定值
		getTextView(R.id.iiAcctDesc).setText(mcashInfo.acctdesc);
		getTextView(R.id.iiOrderCode).setText(mcashInfo.ordercode);
		
		getTextView(R.id.tvNext0, clickNext0);
	}

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hands the parsed record to the detail screen, then finishes so that Back does not
			// return here.
			switchToTargetWithData(CompGetCashDetail.class, mcashInfo);
			finish();
		}
	};
	@Override
	protected void onResume() {
		super.onResume();

	}
}
