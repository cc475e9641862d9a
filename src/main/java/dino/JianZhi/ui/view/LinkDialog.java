/*
 * A borderless dialog that shows a message; tapping its button copies that same message to the
 * clipboard, shows a short toast and dismisses the dialog. The message and context come from the
 * constructor, and onCreate sets the layout and then wires the button.
 */
package dino.JianZhi.ui.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dino.JianZhi.R;

public class LinkDialog extends AlertDialog {

	private final Context context;
	private final String resultmsg;

	/**
	 * 显示文本并可复制到剪切板的dialog
	 */
	public LinkDialog(Context context, String resultmsg) {
		super(context, R.style.no_border_dialog);
		this.resultmsg = resultmsg;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_dialog);
		initView();
	}

	private void initView() {
		TextView tv_des = (TextView) findViewById(R.id.link_dialog_tv_des);
		TextView tv_button_clip = (TextView) findViewById(R.id.link_dialog_tv_button_clip);

		tv_des.setText(resultmsg);
		tv_button_clip.setOnClickListener(clickLink);

	}

	/**
	 * Assigned at construction, so it exists before onCreate wires it to the button; the clip
	 * label is "text" and the content is the full message.
	 */
	View.OnClickListener clickLink = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

			ClipData myClip;
			String text = resultmsg;
			myClip = ClipData.newPlainText("text", text);
			myClipboard.setPrimaryClip(myClip);

			Toast.makeText(context, "文本已复制到剪切板", Toast.LENGTH_SHORT).show();
			dismiss();
		}
	};


}
