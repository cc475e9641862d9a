/*
 * Fills a job row for the matching list from a JobInfo. It sets the company icon through Picasso,
 * the name with its icons, a kind badge, pay, area, a start–end date range and points. The
 * constructor inflates the layout and keeps the image view. setData does the rest and can be
 * called again for a new JobInfo.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Job row for the matching list. Like Item_userjob, it loads the company icon with Picasso.
 */
public class Item_userjob_pipei extends RelativeLayout {

	/**
	 * Reassigned by lookup on every setData call before its compound drawables are set.
	 */
	private TextView tvJobName;

	public Item_userjob_pipei(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_userjob_pipei, this, true);
		ivJobSethod = ((ImageView) findViewById(R.id.iv_jobSethod));
	}

	public void setData(JobInfo info) {
		String compicon = info.compicon;
		// A null or empty URL skips Picasso, so the image view keeps whatever it showed before.
		if(compicon != null && !compicon.equals("")){
			String url = compicon;
			Picasso.with(getContext()).load(url).into(ivJobSethod);
			
		}

		tvJobName = (TextView) findViewById(R.id.tvJobName);
		tvJobName.setText(info.taskName);
		// applytype "1" puts the apply icon on the right; any other value clears all four sides.
		if (("1".equals(info.applytype))) {
			tvJobName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
		}else {
			tvJobName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		((TextView) findViewById(R.id.tvJobSethod)).setText(info.taskPropertyName);
		((TextView) findViewById(R.id.tvJobType)).setText(info.taskTypeName);

		// For the four known kinds, sets the badge background and passes the kind icon to
		// setTextDrawable; other kinds change neither.
		if ("兼职".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);
			Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_jz);
			setTextDrawable(tvJobName, drawable1);
		} else if ("全职".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
			Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_qz);
			setTextDrawable(tvJobName, drawable1);
		} else if ("实习".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
			Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_sx);
			setTextDrawable(tvJobName, drawable1);
		} else if ("猎头".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
			Drawable drawable1 = getResources().getDrawable(R.drawable.position_type_lt);
			setTextDrawable(tvJobName, drawable1);
		}

		((TextView) findViewById(R.id.tvJobSettle)).setText(info.settlementPeriodName);
		((TextView) findViewById(R.id.tvMoney)).setText(info.money + info.unit);
		((TextView) findViewById(R.id.tvXsMoney)).setText(info.xsmoney + "元");
		((TextView) findViewById(R.id.tvArea)).setText(info.taskArea);
		// Builds MM.dd ~ MM.dd from characters 5–6 and 8–9 of each date, assuming yyyy-MM-dd text.
		// A null or shorter string throws, and the catch leaves the label as it was.
		try {
			((TextView) findViewById(R.id.tvDate)).setText(info.startDate.substring(5, 7)+"."+info.startDate.substring(8, 10)+" ~ "+info.endDate.substring(5, 7)+"."+info.endDate.substring(8, 10));
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.tvPoint)).setText(info.point + "蜂币");
	}

	/**
	 * Bounds the drawable to its minimum size before setCompoundDrawables, which uses those
	 * bounds. Only the left side is set, and the right, top and bottom are cleared.
	 */
	private void setTextDrawable(TextView tv, Drawable drawable) {
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * Found once in the constructor and reused as the Picasso target.
	 */
	private ImageView ivJobSethod;
	/**
	 * 获取网络图片
	 * @param url
	 * @return
	 */
	 private Bitmap getHttpBitmap(String url) {
      // Fetches and decodes a bitmap over a blocking HTTP connection with a 6000 ms connect
      // timeout and no cache; any exception is printed.
      URL myFileURL;
      Bitmap bitmap=null;
      try{
       myFileURL=new URL(url);
       //获得连接
       HttpURLConnection conn=(HttpURLConnection)myFileURL.openConnection();
       //设置超时时间为6000毫秒
       conn.setConnectTimeout(6000);
       //连接设置获得数据流
       conn.setDoInput(true);
       //不使用缓存
       conn.setUseCaches(false);
       //得到数据流
       InputStream is = null;
       is = conn.getInputStream();
       //解析得到图片
       bitmap = BitmapFactory.decodeStream(is);
       //关闭数据流
       is.close();
       }catch(Exception e){
           e.printStackTrace();
       }
       // Null on a malformed URL, a failed connection or read, or undecodable data.
       return bitmap;
 }

}
