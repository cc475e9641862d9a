/*
 * Binds one JobInfo to a row from item_userjobybm. The row shows job name, property, type,
 * settlement, pay, area, a short date range and the applicant's real name and phone. The property
 * name picks one of four badge backgrounds, and any other value keeps the current one.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.R;

public class Item_userjobybm extends RelativeLayout{
    public Item_userjobybm(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_userjobybm, this, true);
    }
    public void setData(JobInfo info){
        ((TextView)findViewById(R.id.tvJobName)).setText(info.taskName);
        ((TextView)findViewById(R.id.tvJobSethod)).setText(info.taskPropertyName);
        ((TextView)findViewById(R.id.tvJobType)).setText(info.taskTypeName);
        if("兼职".equals(info.taskPropertyName)){
        	((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);
        }else if("全职".equals(info.taskPropertyName)){
        	((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
        }else if("实习".equals(info.taskPropertyName)){
        	((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
        }else if("猎头".equals(info.taskPropertyName)){
        	((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
        }
        ((TextView)findViewById(R.id.tvJobSettle)).setText(info.settlementPeriodName);
        ((TextView)findViewById(R.id.tvMoney)).setText(info.money+""+info.unit);
        ((TextView)findViewById(R.id.tvArea)).setText(info.taskArea);
        // For dates in the form yyyy-MM-dd, characters 5–6 and 8–9 are month and day, giving
        // "MM.dd ~ MM.dd". A null or too-short date throws here, the exception is swallowed, and
        // the label keeps its previous text.
        try {
            ((TextView)findViewById(R.id.tvDate)).setText(info.startDate.substring(5, 7)+"."+info.startDate.substring(8, 10)+" ~ "+info.endDate.substring(5, 7)+"."+info.endDate.substring(8, 10));
		} catch (Exception e) {
		}
        ((TextView)findViewById(R.id.tvTrueName)).setText(info.truename);
        ((TextView)findViewById(R.id.tvUserTel)).setText(info.usertel);
    }
}
