/*
 * Binds one CashInfo to a row from item_usersharecash_one_money. It shows the ticket code, state
 * name and creation time as given, and no amount.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.R;

public class Item_usersharecash_one_money extends RelativeLayout{
    public Item_usersharecash_one_money(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_usersharecash_one_money, this, true);
    }
    public void setData(CashInfo info){
        ((TextView)findViewById(R.id.tv2)).setText(info.ticketcode);
        ((TextView)findViewById(R.id.tv3)).setText(info.statename);
        ((TextView)findViewById(R.id.tv5)).setText(info.createdt);
    }
}
