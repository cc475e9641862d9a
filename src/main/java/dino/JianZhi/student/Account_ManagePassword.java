/*
 * Shows the password-management screen with two rows: one opens a dialog that can call the service
 * hotline, and the other opens Account_ModifyPassword.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.UI.Base.ItemListActivity;
import dino.JianZhi.R;

public class Account_ManagePassword extends ItemListActivity{

    private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.account_managepassword);
        mContext = this;
        initView();
	}
	
	private void initView(){
		initTitle(R.string.account_managerpassword);
		getItemList(R.id.ilforgetpassword, R.string.account_forgetpassword, clickForgetPassword);
		getItemList(R.id.ilmodifypassword, R.string.account_modifypassword, clickModifyPassword);
	}
	 // Offers to call the service hotline
	 private View.OnClickListener clickForgetPassword = new View.OnClickListener() {
			public void onClick(View v) {
				// Built with the base-class context field. The dialog has only a dismiss button
				// and a call button.
				AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
				mDialog.setTitle("提示");
				mDialog.setMessage("请联系客服热线4001-234-567");
				mDialog.setNeutralButton(R.string.login_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				mDialog.setPositiveButton(R.string.login_phone,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_CALL places the call directly instead of opening the
								// dialer, which needs the CALL_PHONE permission. The number in
								// this tel URI must match the one shown in the dialog message.
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:4001234567")); 
								startActivity(intent);
							}
						});
				mDialog.show();
			}
		};
		
	/**
	 * Opens the screen where the old password is checked and a new one is sent to the server.
	 */
	private View.OnClickListener clickModifyPassword = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Account_ModifyPassword.class);
		}
	};
}
