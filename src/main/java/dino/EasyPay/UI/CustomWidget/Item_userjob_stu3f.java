/*
 * Fills a job row from a JobInfo. It first resets the icon to a default image, then starts a
 * Picasso load that also uses that image as placeholder and on error. Views are found through
 * inflate, the root returned by the inflater; because the layout is attached with attachToRoot
 * true, that root is this row itself.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Item_userjob_stu3f extends RelativeLayout {

	/**
	 * Root returned by inflate with attachToRoot true, which is this view, so inflate.findViewById
	 * and findViewById search the same views.
	 */
	private View inflate;

	public Item_userjob_stu3f(Context context) {
		super(context);
		// Stored before inflating; setData later passes it to Picasso.with.
		this.context = context;
		inflate = LayoutInflater.from(context).inflate(R.layout.item_userjob_stuf3, this, true);
		ivJobSethod = ((ImageView) inflate.findViewById(R.id.iv_jobSethod));
	}

	private Context context;

	public void setData(JobInfo info) {
		String compicon = info.compicon;
		if (compicon != null) {
			// The tag is set to compicon just before the check below, so for any non-null compicon
			// the tag comparison matches and only an empty string stops the load.
			ivJobSethod.setTag(compicon);
		}
		// Resetting first means a null or empty URL shows the default icon rather than an image
		// from an earlier setData call.
		ivJobSethod.setImageResource(R.drawable.icon);
		// 仅在标记与当前图片地址一致时加载
		if (compicon != null && !compicon.equals("") && ivJobSethod.getTag() != null
				&& compicon.equals(ivJobSethod.getTag())) {
			String url = compicon;
			// The default icon stays while loading and replaces the image if the download fails.
			Picasso.with(context).load(url).placeholder(R.drawable.icon).error(R.drawable.icon).into(ivJobSethod);

		}

		((TextView) inflate.findViewById(R.id.tvJobName)).setText(info.taskName);
		// applytype "1" puts the apply icon on the right of the name; any other value clears all
		// four sides.
		if (("1".equals(info.applytype))) {
			((TextView) inflate.findViewById(R.id.tvJobName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
		}else {
			((TextView) inflate.findViewById(R.id.tvJobName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		((TextView) inflate.findViewById(R.id.tvJobSethod)).setText(info.taskPropertyName);
		((TextView) inflate.findViewById(R.id.tvJobType)).setText(info.taskTypeName);
		
		// A second kind label gets the same text but, unlike tvJobSethod, no background change.
		TextView tvJobSethodNew = ((TextView) inflate.findViewById(R.id.tvJobSethod_new));
		tvJobSethodNew.setText(info.taskPropertyName);
		
		if ("兼职".equals(info.taskPropertyName)) {
			((TextView) inflate.findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);
		} else if ("全职".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
		} else if ("实习".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
		} else if ("猎头".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
		}

		((TextView) findViewById(R.id.tvJobSettle)).setText(info.settlementPeriodName);
		((TextView) findViewById(R.id.tvMoney)).setText(info.money + info.unit);
		((TextView) findViewById(R.id.tvXsMoney)).setText(info.xsmoney + "元");
		((TextView) findViewById(R.id.tvArea)).setText(info.taskArea);
		// Builds MM.dd ~ MM.dd from characters 5–6 and 8–9 of yyyy-MM-dd start and end dates; a
		// null or short date throws, and the catch leaves the label unchanged.
		try {
			((TextView) findViewById(R.id.tvDate))
					.setText(info.startDate.substring(5, 7) + "." + info.startDate.substring(8, 10) + " ~ "
							+ info.endDate.substring(5, 7) + "." + info.endDate.substring(8, 10));
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.tvPoint)).setText(info.point + "蜂币");
	}

	private ImageView ivJobSethod;

	/**
	 * 获取网络图片
	 * 
	 * @param url
	 * @return
	 */
	private Bitmap getHttpBitmap(String url) {
		// Blocking download and decode with a 6000 ms connect timeout and caching off; any
		// exception is printed.
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			// 设置超时时间为6000毫秒
			conn.setConnectTimeout(6000);
			// 连接设置获得数据流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = null;
			is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if the URL, the connection or the decoding fails.
		return bitmap;
	}

}
