/*
 * Agreement screen where tvAccept toggles an accepted flag and its check icon. tvNext shows a
 * prompt dialog until the box is accepted; after that, if the network check passes, it opens
 * Regist and finishes this activity.
 */
package dino.EasyPay.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.PopDialog;

public class RegistAboutActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tvNext,tvAccept;
	private boolean isAccept=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_about);
		initTitle(R.string.regist_about);
		tvNext = getTextView(R.id.tvNext, this);
		tvAccept = getTextView(R.id.tvAccept, this);
		
		tvAccept.setOnClickListener(this);
	}
	
	private void setAccept(){
		// The icon follows the toggled flag: unaccepted shows check, accepted shows checked.
		if(!isAccept) tvAccept.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
		else tvAccept.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if(v == tvNext){
			if(!isAccept){
				String MSG = "请阅读并勾选同意快捷支付服务协议";
				PopDialog dialog = new PopDialog(context);
				dialog.setMessage(MSG);
				dialog.show();
			}
			else if(setNetWorkOnDisconnect()){
				System.out.println("11");
				Intent intent = new Intent();
				intent.setClass(context, Regist.class);
				startActivity(intent);
				// finish removes this screen, so going back from Regist skips the agreement.
				finish();
				
			}
		}
		else if(v == tvAccept){
			isAccept = !isAccept;
			setAccept();
		}
	}
}
