/*
 * Binds one CashInfo to a row from item_usersharecash, copying its description, state name, change
 * time and amount unchanged into four text views. Each setData call simply overwrites those texts.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.R;

public class Item_usersharecash extends RelativeLayout{
    public Item_usersharecash(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_usersharecash, this, true);
    }
    public void setData(CashInfo info){
        ((TextView)findViewById(R.id.tv2)).setText(info.acctdesc);
        ((TextView)findViewById(R.id.tv3)).setText(info.statename);
        ((TextView)findViewById(R.id.tv5)).setText(info.changestime);
        ((TextView)findViewById(R.id.tv6)).setText(info.amount);
    }
}
