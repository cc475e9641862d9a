/*
 * A message row that inflates its layout in the constructor; setData copies a JobInfo's publish
 * time, title and content into three text views.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.R;

public class Item_SystemMessage extends RelativeLayout {
	public Item_SystemMessage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_his_manage, this,
				true);
	}

	public void setData(JobInfo s) {

		((TextView) findViewById(R.id.tvTime)).setText(s.publishTime);
		((TextView) findViewById(R.id.tvTitle)).setText(s.newsTitle);
		((TextView) findViewById(R.id.tvContent)).setText(s.newsContent);
	

	}
}
