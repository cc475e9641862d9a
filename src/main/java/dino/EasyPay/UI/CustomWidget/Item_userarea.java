/*
 * A list row that inflates its own layout in the constructor and then shows one address record in
 * three labels, each text prefixed with a fixed caption.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.AreaInfo;
import dino.EasyPay.R;

public class Item_userarea extends RelativeLayout{



	public Item_userarea(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_userarea, this, true);

	}
	 /**
	  * Looks each label up by id on every call; a null field shows as the word null after its
	  * caption, because Java string concatenation turns null into that text.
	  */
	 public void setData(AreaInfo info){
		 ((TextView)findViewById(R.id.tvreceiveadd)).setText("收货地址：" + info.receiveadd);
		 ((TextView)findViewById(R.id.tvreceiver)).setText("收货人：" + info.receiver);
		 ((TextView)findViewById(R.id.tvcontactnumber)).setText("联系电话：" + info.contactnumber);
	 }

}
