/*
 * Binds one JobInfo to a list row inflated from item_userjob_new. The constructor inflates the
 * layout into this view and keeps the context and the logo ImageView. setData fills every text
 * field and starts an asynchronous Picasso load for the company icon. It also picks a badge
 * background and a left-hand icon from the taskPropertyName text, and shows or hides the interview
 * feedback line. setData is meant to run after construction and can run again to rebind the same
 * row.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Item_userjob_ysq extends RelativeLayout{
   /**
    * Kept only so setData can pass it to Picasso.with.
    */
   private Context con;
   private TextView tvJobName;
   private ImageView ivJobSethod;
   /**
    * With attachToRoot true, inflate returns this view itself, so lookups through it and through
    * findViewById search the same tree.
    */
   private View  inflate;
    public Item_userjob_ysq(Context context) {
        super(context);
        inflate = LayoutInflater.from(context).inflate(R.layout.item_userjob_new, this, true);
        ivJobSethod =(ImageView) inflate.findViewById(R.id.iv_jobSethod);
        con =context;
    }
    public void setData(JobInfo info){
    	String compicon = info.compicon;
    	// A null or empty icon starts no load, so the ImageView keeps whatever it showed before.
    	if(compicon!=null && !(compicon.equals(""))){
    		String url=compicon;
    		Picasso.with(con).load(url).into(ivJobSethod);
    	}
        tvJobName =((TextView) inflate.findViewById(R.id.tvJobName));
        tvJobName.setText(info.taskName);
        // An applytype of "1" puts the apply1 marker to the right of the job name; any other
        // value, including null, clears all compound drawables on it.
        if("1".equals(info.applytype)){
        	tvJobName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
        }else{
        	tvJobName.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
        }
        ((TextView)inflate.findViewById(R.id.tvJobSethod)).setText(info.taskPropertyName);
        ((TextView)inflate.findViewById(R.id.tvJobType)).setText(info.taskTypeName);
        // Each of the four property names (part-time, full-time, internship, headhunting) picks a
        // matching badge background and a left icon for the job name; any other value leaves both
        // as they were.
        if("兼职".equals(info.taskPropertyName)){
        	((TextView) inflate.findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);
        	Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_jz);
        	setTextDrawable(tvJobName,drawable1);
        }else if("全职".equals(info.taskPropertyName)){
        	((TextView) inflate.findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
        	Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_qz);
        	setTextDrawable(tvJobName,drawable1);
        }else if("实习".equals(info.taskPropertyName)){
        	((TextView) inflate.findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
        	Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_sx);
        	setTextDrawable(tvJobName,drawable1);
        }else if("猎头".equals(info.taskPropertyName)){
        	((TextView) inflate.findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
        	Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_lt);
        	setTextDrawable(tvJobName,drawable1);
        }
        ((TextView)inflate.findViewById(R.id.tvJobSettle)).setText(info.settlementPeriodName);
        ((TextView)inflate.findViewById(R.id.tvMoney)).setText(info.money+""+info.unit);
        ((TextView)inflate.findViewById(R.id.tvXsMoney)).setText(info.xsmoney+"元");
        ((TextView)inflate.findViewById(R.id.tvArea)).setText(info.taskArea);
        
        // Any exception while logging or setting the date is swallowed, so the fields after it are
        // still filled.
        try {
        	Log.d("ssss", info.statedate);
            ((TextView)inflate.findViewById(R.id.tvDate)).setText(info.statedate);
		} catch (Exception e) {
		}
        //面试反馈原因
        TextView tvInterviesReason = (TextView) findViewById(R.id.tv_intervies_reason);
        // With no result name, the feedback line is set to GONE and takes no space in the row.
        if (info.usertaskresultname!=null && !"".equals(info.usertaskresultname)) {
        	tvInterviesReason.setVisibility(View.VISIBLE);
        	tvInterviesReason.setText(info.usertaskresultname);
        } else {
        	tvInterviesReason.setVisibility(View.GONE);
        }
        ((TextView)inflate.findViewById(R.id.tvPoint)).setText(info.point+"蜂币");
     
    }
	private void setTextDrawable(TextView tv, Drawable drawable) {
		// setCompoundDrawables, unlike the IntrinsicBounds variant, draws with the bounds already
		// on the drawable, so they are set to its minimum width and height first.
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight()); 
    	tv.setCompoundDrawables(drawable, null, null, null);
	}
    private Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
