/*
 * An order row inflated in the constructor; setData copies an OrderInfo's name, amount, date,
 * state and remark into text views.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.R;

public class Item_orderManage extends RelativeLayout {
	public Item_orderManage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_order_manage, this,
				true);
	}

	public void setData(OrderInfo s) {

		// A null or empty item name shows a fixed fallback label instead.
		if (!TextUtils.isEmpty(s.itemName)) {
			((TextView) findViewById(R.id.tvName)).setText(s.itemName);
		} else {
			((TextView) findViewById(R.id.tvName)).setText("移动订单支付");
		}
		((TextView) findViewById(R.id.tvAmount)).setText(s.amount);
		((TextView) findViewById(R.id.tvDate)).setText(s.date);
		((TextView) findViewById(R.id.tvState)).setText(s.stateName);
		((TextView) findViewById(R.id.tvRemark)).setText(s.remark);
	}
}
