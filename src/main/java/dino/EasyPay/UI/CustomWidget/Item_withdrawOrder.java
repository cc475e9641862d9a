/*
 * Binds one WithdrawInfo to a row inflated from item_order_manage. It copies the name, amount,
 * date, state name and remark unchanged into five text views. The constructor only inflates the
 * layout, and setData looks up each view by id on every call.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.WithdrawInfo;
import dino.EasyPay.R;

public class Item_withdrawOrder extends RelativeLayout{
    public Item_withdrawOrder(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_order_manage, this, true);
    }
    public void setData(WithdrawInfo info){
        ((TextView)findViewById(R.id.tvName)).setText(info.name);
        ((TextView)findViewById(R.id.tvAmount)).setText(info.amount);
        ((TextView)findViewById(R.id.tvDate)).setText(info.date);
        ((TextView)findViewById(R.id.tvState)).setText(info.stateName);
        ((TextView)findViewById(R.id.tvRemark)).setText(info.remark);
    }
}
