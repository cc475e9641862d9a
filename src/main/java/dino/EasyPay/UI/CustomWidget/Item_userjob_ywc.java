/*
 * Shows one EvaluateInfo as an evaluation row inflated from item_userjob_ywc. The constructor
 * inflates the layout, and initView caches the description, score and time views. setData turns
 * the evaluation code into text through a code-to-description map taken from the CallEntry
 * singleton. It then writes the score with a 星 suffix and shows the state date as given.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Entity.EvaluateInfo;
import dino.EasyPay.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class Item_userjob_ywc extends RelativeLayout{
	private LinearLayout llCon;
	private TextView tvDes,tvJobName,tvScore,tvTime;
   private ImageView ivJobSethod;
   /**
    * The map reference is read once, when the view is created, from the CallEntry singleton.
    */
   private Map<String,String> mStudentDescribe = CallEntry.getInstance().mStudentDescribe;
    public Item_userjob_ywc(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_userjob_ywc, this, true);
        ivJobSethod =(ImageView) findViewById(R.id.iv_jobSethod);
        initView();
    }
    private void initView() {
		llCon = (LinearLayout) findViewById(R.id.ll_ywc_con);
		tvDes = (TextView) findViewById(R.id.tv_ywc_des);
		tvScore = (TextView) findViewById(R.id.tv_ywc_score);
		tvTime = (TextView) findViewById(R.id.tv_ywc_time);
		llCon.setOnClickListener(clickNext);
	}
	OnClickListener clickNext = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			
		}
	};
    public void setData(EvaluateInfo info){
    	String appraisecode = info.appraisecode;
		Log.d("dddd", "appraisecode :"+appraisecode);
		// Code "e" gets fixed text saying the company gave no written evaluation, and no map
		// lookup is made.
		if("e".equals(appraisecode)){
			tvDes.setText("企业未作出文字评价");
		}else {
			// A code that is not in the map makes get return null, and the description is set from
			// that null.
			String des = mStudentDescribe.get(info.appraisecode);
			tvDes.setText(des);
		}
		// A score of 4 reads "4星".
		tvScore.setText(info.score+"星");
		tvTime.setText(info.statedate);
    }
	private void setTextDrawable(TextView tv, Drawable drawable) {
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
