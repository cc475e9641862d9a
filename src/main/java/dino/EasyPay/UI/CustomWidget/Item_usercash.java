/*
 * A list row that inflates its layout in the constructor and, on each setData call, copies four
 * fields of a cash record into four labels.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.R;

public class Item_usercash extends RelativeLayout{



	public Item_usercash(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_usercash, this, true);

	}
	 /**
	  * The fields go in unchanged, with no caption or formatting; a null String passed to setText
	  * leaves that label empty.
	  */
	 public void setData(CashInfo info){
		 ((TextView)findViewById(R.id.tv1)).setText(info.trueName);
		 ((TextView)findViewById(R.id.tv2)).setText(info.goodsName);
		 ((TextView)findViewById(R.id.tv3)).setText(info.statedate);
		 ((TextView)findViewById(R.id.tv4)).setText(info.goodsdesc);
	 }

}
