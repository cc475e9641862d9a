/*
 * Shows the outcome of a withdrawal request. It parses a CashInfo from the default extra string,
 * closing with an error toast if parsing returns nonzero, and displays the account description and
 * order code. The next button hands the same CashInfo to UserGetCashDetail and finishes this
 * screen, so back does not return here.
 */
package dino.JianZhi.student;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class UserGetCashOrder extends BaseActivity {

	private TextView iiOrderCode, iiAcctDesc;
	private CashInfo mcashInfo = new CashInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercashorder);
		String jobString = getDefaultExtraString();
		int result = mcashInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle("提现详情");
		getTextView(R.id.iiAcctDesc).setText(mcashInfo.acctdesc);
		getTextView(R.id.iiOrderCode).setText(mcashInfo.ordercode);
		// mcashInfo is already filled by onCreate when this listener is registered.
		getTextView(R.id.tvNext0, clickNext0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// UserGetCashDetail reads its default extra string back into a CashInfo, so the order
			// it queries is the one shown here.
			switchToTargetWithData(UserGetCashDetail.class, mcashInfo);
			finish();

		}
	};

}
