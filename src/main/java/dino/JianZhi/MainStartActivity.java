/*
 * The start screen, with a single button that opens the student MainActivity and closes this
 * screen.
 */
package dino.JianZhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.MainPro.AccountManager;
import dino.JianZhi.student.MainActivity;

public class MainStartActivity extends Activity {

	
	private TextView btn;
	public AccountManager accountModule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainstart);
		// Gets the shared AccountManager for this activity as the screen is created.
		accountModule=AccountManager.getInstance(this);
		
		
		btn=(TextView)findViewById(R.id.btn);
		
		
		btn.setOnClickListener(clickSave);
	}

	
	private View.OnClickListener clickSave = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	 ActivityFun.SwitchTo(MainStartActivity.this, MainActivity.class);
	    	 // Finishing right after the switch takes this screen off the back stack, so Back from
	    	 // MainActivity does not come back here.
	    	 MainStartActivity.this.finish();
	    }
	};
}
