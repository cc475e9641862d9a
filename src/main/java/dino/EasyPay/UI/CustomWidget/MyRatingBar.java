/*
 * Wraps an Android RatingBar, inflated from view_myratingbar, inside this LinearLayout and passes
 * rating, listener and indicator calls straight through to it. initView runs from the XML
 * constructor, so the inner bar exists before any setter is called.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import dino.EasyPay.R;

public class MyRatingBar extends LinearLayout 
{

	private RatingBar ratingBar;
	public MyRatingBar(Context context, AttributeSet attrs) {
		
	    super(context, attrs);    
	    initView(context);
	    
	}
	

	private void initView(Context context){
	    
		View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar, null);
		ratingBar = (RatingBar)view.findViewById(R.id.myRatingBar);
		// The cast requires the bar's parent in the layout to be a LinearLayout, since the bar's
		// LayoutParams come from that parent.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ratingBar.getLayoutParams();
		float scale = context.getResources().getDisplayMetrics().density;
		// 24dp is converted to pixels with rounding; at density 2.0 this is 24 × 2 + 0.5 = 48.5,
		// truncated to 48.
		linearParams.height = (int) (24.0f * scale + 0.5f);
		ratingBar.setLayoutParams(linearParams);
		ratingBar.setIsIndicator(false);
		// Starts editable and moves in whole-star steps until setIsIndicator(true) is called.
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
