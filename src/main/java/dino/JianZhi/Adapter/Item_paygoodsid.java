/*
 * A payment-option row that inflates item_paygoodsid and, in setData, shows the option name, an
 * icon chosen by the val1 code and a check mark chosen by val2.
 */
package dino.JianZhi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.CashInfo;
import dino.JianZhi.R;

public class Item_paygoodsid extends RelativeLayout {
    
	private Context mContext;
	public Item_paygoodsid(Context context){
	    super(context);
	    mContext=context;
	    LayoutInflater.from(context).inflate(R.layout.item_paygoodsid, this, true);
	}
	

	public void setData(CashInfo item){
		
		((TextView)findViewById(R.id.pay_name)).setText(item.val1Desc);		
		
		// Codes "101" and "142" both get comp_pay_wx and "172" gets comp_pay_zfb; any other code
		// leaves tv1's background as it was.
		if("101".equals(item.val1)){
			((TextView)findViewById(R.id.tv1)).setBackgroundResource(R.drawable.comp_pay_wx);	
		}else if("142".equals(item.val1)){
			((TextView)findViewById(R.id.tv1)).setBackgroundResource(R.drawable.comp_pay_wx);	
		}else if("172".equals(item.val1)){
			((TextView)findViewById(R.id.tv1)).setBackgroundResource(R.drawable.comp_pay_zfb);	
		}
		
		
		// Only val2 equal to "1" shows the checked icon on the left; any other value, null
		// included, shows the unchecked icon.
		if("1".equals(item.val2)){
			((TextView)findViewById(R.id.tv2)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
		}else {
			((TextView)findViewById(R.id.tv2)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
		}

		
	}
}
