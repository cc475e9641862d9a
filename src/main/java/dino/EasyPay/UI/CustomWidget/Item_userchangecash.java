/*
 * A list row for one cash change that shows its time and its amount, filled by setData after the
 * constructor inflates the layout.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.R;

public class Item_userchangecash extends RelativeLayout{



	public Item_userchangecash(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_userchangecash, this, true);

	}
	 /**
	  * The amount is concatenated with a currency suffix, so 12.5 shows as 12.5 followed by that
	  * suffix.
	  */
	 public void setData(CashInfo info){
		 ((TextView)findViewById(R.id.tv1)).setText(info.changestime);
		 ((TextView)findViewById(R.id.tv2)).setText(info.amount+"元");
	 }

}
