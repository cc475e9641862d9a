/*
 * Fills one job row from a JobInfo. It loads the company icon through Picasso and sets labels for
 * name, kind, pay, points and dates. It adds icons beside the name, chosen by job kind and apply
 * state. It then shows either a star-rating block or an area/date block, depending on whether a
 * score is present. The constructor inflates the layout and keeps the image view and context, and
 * setData does the rest. setStarData runs only from setData and reads label fields that setData
 * assigns just before the call. It also writes appraisecontent back into the passed JobInfo, using
 * a description map held by the CallEntry singleton.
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

import com.squareup.picasso.Picasso;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * List row for one job. When a company icon URL is present, Picasso loads it into the row.
 */
public class Item_userjob extends RelativeLayout {

	/**
	 * Assigned in setData before setTextDrawableLeftAndRight runs, because that helper draws on
	 * this field rather than on its parameter.
	 */
	private TextView tvJobName;
	/**
	 * Kept from the constructor for Picasso.with in setData.
	 */
	private Context context;
	/**
	 * tv1 to tv5 are the five star cells, looked up in setStarData; a score of n acts on tv1
	 * through tvn.
	 */
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	/**
	 * These four views are assigned in setData on each call before setStarData reads them, so
	 * setStarData must not run first.
	 */
	private TextView tv_history_evaluate_time;
	private TextView tv_iiAppraisecontent;
	private LinearLayout ll_history_evaluate_star_container;
	private LinearLayout ll_area_date_container;

	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this row and
	 * findViewById works on it right away.
	 */
	public Item_userjob(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_userjob_new, this, true);
		ivJobSethod = ((ImageView) findViewById(R.id.iv_jobSethod));
		this.context = context;
	}

	/**
	 * Can be called again on the same row with a new JobInfo; each branch below sets its views
	 * explicitly for that reason.
	 */
	public void setData(JobInfo info) {
		String compicon = info.compicon;
		
		// Null or empty URLs skip the download. The image is cleared while it loads and stays
		// cleared if the download fails.
		if(compicon != null && !compicon.equals("")){
			String url = compicon;
			Picasso.with(context).load(url).into(ivJobSethod);
		}

		tvJobName = (TextView) findViewById(R.id.tvJobName);
		tvJobName.setText(info.taskName);
		((TextView) findViewById(R.id.tvJobSethod)).setText(info.taskPropertyName);
		((TextView) findViewById(R.id.tvJobType)).setText(info.taskTypeName);

		// Each of four job kinds picks a badge background and a left icon for the name; applytype
		// "1" adds the apply icon on the right, and otherwise 0 leaves the right side empty. Any
		// other kind leaves the badge and the name icons as the previous call set them.
		if ("兼职".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list1);
			if (("1".equals(info.applytype))) {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_jz, R.drawable.apply1);
			}else {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_jz, 0);
			}
			
		} else if ("全职".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list2);
			if (("1".equals(info.applytype))) {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_qz, R.drawable.apply1);
			}else {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_qz, 0);
			}
			
		} else if ("实习".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list3);
			if (("1".equals(info.applytype))) {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_sx, R.drawable.apply1);
			}else {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_sx, 0);
			}
			
		} else if ("猎头".equals(info.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod)).setBackgroundResource(R.drawable.hub_list5);
			if (("1".equals(info.applytype))) {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_lt, R.drawable.apply1);
			}else {
				setTextDrawableLeftAndRight(tvJobName, R.drawable.position_type_lt, 0);
			}
		}

		((TextView) findViewById(R.id.tvJobSettle)).setText(info.settlementPeriodName);
		((TextView) findViewById(R.id.tvMoney)).setText(info.money + info.unit);
		((TextView) findViewById(R.id.tvXsMoney)).setText(info.xsmoney + "元");
		((TextView) findViewById(R.id.tvArea)).setText(info.taskArea);
		// Any exception while setting the date is swallowed, so the remaining labels are still
		// filled.
		try {
			((TextView) findViewById(R.id.tvDate)).setText(info.statedate);
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.tvPoint)).setText(info.point + "蜂币");
		
		TextView tv_userjob_comp_name = ((TextView) findViewById(R.id.tv_userjob_comp_name));
		tv_userjob_comp_name.setText(info.compname);//名称
		ll_history_evaluate_star_container = (LinearLayout) findViewById(R.id.ll_history_evaluate_star_container);
		ll_area_date_container = (LinearLayout) findViewById(R.id.ll_area_date_container);
		tv_history_evaluate_time = ((TextView) findViewById(R.id.tv_history_evaluate_time));//时间
		tv_iiAppraisecontent = ((TextView) findViewById(R.id.tv_iiAppraisecontent)); //  星级 title
		ImageView iv_arrows = ((ImageView) findViewById(R.id.iv_arrows));//箭头
		// Only appraisecode "dpj" hides the arrow; every other value, null included, shows it.
		if("dpj".equals(info.appraisecode)){
			iv_arrows.setVisibility(View.GONE);
		}else{
			iv_arrows.setVisibility(View.VISIBLE);
		}
		// 状态为 10X 时显示结果说明
		if("10X".equals(info.state)){
			TextView tv_intervies_reason = ((TextView) findViewById(R.id.tv_intervies_reason));
			// Only the empty string is excluded; a null result name passes this check and setText
			// leaves the label empty but visible.
			if(!"".equals(info.usertaskresultname)){
				tv_intervies_reason.setVisibility(View.VISIBLE);
				tv_intervies_reason.setText(info.usertaskresultname);
			}
		}
		
		
		// A non-empty score switches the row to rating mode, with time and stars shown and the
		// area/date block hidden; otherwise the reverse. Both branches set all three visibilities,
		// so a row given a new JobInfo does not keep the other mode.
		if(info.score != null && !"".equals(info.score)){
			tv_history_evaluate_time.setVisibility(View.VISIBLE);
			ll_history_evaluate_star_container.setVisibility(View.VISIBLE);
			ll_area_date_container.setVisibility(View.GONE);
			
			setStarData(info);
		}else{
			//隐藏
			tv_history_evaluate_time.setVisibility(View.GONE);
			ll_history_evaluate_star_container.setVisibility(View.GONE);
			
			ll_area_date_container.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	/**
	 * 设置星级
	 * */
	private void setStarData(JobInfo mJobInfo) {
		
		// Looks up the text for appraisecode in the shared map and stores it on the JobInfo, so
		// the caller's object is changed as well as the view.
		Map<String, String> mStudentDescribe = CallEntry.getInstance().mStudentDescribe;
		mJobInfo.appraisecontent = mStudentDescribe.get(mJobInfo.appraisecode);
		// Code "e" or an empty code replaces the map result with a fixed no-comment message.
		if("e".equals(mJobInfo.appraisecode) || "".equals(mJobInfo.appraisecode)){
			mJobInfo.appraisecontent = "企业未作出文字评价";
		}
		
		String mInterviesTime = "";
		// Keeps the first ten characters, so a value in yyyy-MM-dd HH:mm form becomes its
		// yyyy-MM-dd part. A null or shorter statedate throws here, and nothing in this method
		// catches it.
		mInterviesTime = mJobInfo.statedate.substring(0, 10);//时间
		tv_history_evaluate_time.setText(mInterviesTime);
		
		String score = mJobInfo.score;//星级个数
		tv_iiAppraisecontent.setText(mJobInfo.appraisecontent);//阐述
		
		tv1 = ((TextView) findViewById(R.id.tv1));
		tv2 = ((TextView) findViewById(R.id.tv2));
		tv3 = ((TextView) findViewById(R.id.tv3));
		tv4 = ((TextView) findViewById(R.id.tv4));
		tv5 = ((TextView) findViewById(R.id.tv5));
		
		// Score n makes tv1 to tvn visible and gives the remaining cells the normal-star
		// background. For example, "3" shows tv1 to tv3 and sets that background on tv4 and tv5.
		// "0" sets the background on all five and changes no visibility, and any other value, such
		// as "3.5", changes nothing.
		if("1".equals(score)){
			tv1.setVisibility(View.VISIBLE);
			tv2.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv3.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv4.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv5.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			
		}else if("2".equals(score)){
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv4.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv5.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			
		}else if("3".equals(score)){
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv5.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			
		}else if("4".equals(score)){
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv5.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			
		}else if("5".equals(score)){
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.VISIBLE);
			
		}else if("0".equals(score)){
			
			tv1.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv2.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv3.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv4.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			tv5.setBackgroundResource(R.drawable.icon_ratingbar_large_normal_new);
			
		}
		
	}

	/**
	 * Takes resource ids for the left and right compound drawables at their intrinsic size, where
	 * 0 means none. The ids are applied to the tvJobName field, not to tv, so tvJobName must
	 * already be assigned.
	 */
	private void setTextDrawableLeftAndRight(TextView tv, int leftRes, int RightRes) {
		tvJobName.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, RightRes, 0);
		
	}

	/**
	 * Bounds the drawable to its minimum size, because setCompoundDrawables draws using bounds
	 * already set. Only the left side is set, and the other three are cleared.
	 */
	private void setTextDrawable(TextView tv, Drawable drawable) {
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * Found once in the constructor; it is the target of every Picasso load in setData.
	 */
	private ImageView ivJobSethod;
	/**
	 * 获取网络图片
	 * @param url
	 * @return
	 */
	 private Bitmap getHttpBitmap(String url) {
      // Fetches and decodes a bitmap over a blocking HTTP connection with a 6000 ms connect
      // timeout and caching turned off; any exception is printed.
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
       // Null when the URL is malformed, the connection or read fails, or the stream is not a
       // decodable image.
       return bitmap;
 }

}
