/*
 * Wraps an Android RatingBar, inflated from view_myratingbar_new, inside this LinearLayout and
 * forwards rating, listener and indicator calls to it. initView runs from the XML constructor, so
 * the inner bar exists before any setter is used.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import dino.EasyPay.R;

public class MyRatingBarNew extends LinearLayout
{

	private RatingBar ratingBar;
	public MyRatingBarNew(Context context, AttributeSet attrs) {
		
	    super(context, attrs);    
	    initView(context);
	    
	}
	

	private void initView(Context context){
	    
		View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar_new, null);
		
		ratingBar = (RatingBar)view.findViewById(R.id.myRatingBar_new);
		// The cast requires the bar's parent in the layout to be a LinearLayout, because the bar's
		// LayoutParams come from that parent.
		LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) ratingBar.getLayoutParams();
		float scale = context.getResources().getDisplayMetrics().density;
		// 33dp is converted to pixels with rounding; at density 3.0 this is 33 × 3 + 0.5 = 99.5,
		// truncated to 99.
		layoutParams.height = (int) (33.0f * scale + 0.5f);
		ratingBar.setLayoutParams(layoutParams);
		ratingBar.setIsIndicator(false);
		// Starts editable with whole-star steps, so getRating returns whole numbers.
		ratingBar.setStepSize(1.0f);
		
		this.addView(view);
	    
	}
	

	public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener){
		
		ratingBar.setOnRatingBarChangeListener(listener);
		
	}
	
	public void setRating(float num){
	    
		ratingBar.setRating(num);
		
	}
	
	public void setRating(int num){
	    
		ratingBar.setRating(num);
		
	}
	
	public float getRating(){
	    
		return ratingBar.getRating();
		
	}
	
	public void setIsIndicator(boolean isIndicator){
	    
		ratingBar.setIsIndicator(isIndicator);
		
	}

}
