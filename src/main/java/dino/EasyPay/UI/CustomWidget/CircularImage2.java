/*
 * Shows an image through a mask decoded from a drawable resource; the three constructors only pass
 * through to MaskedImage.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import dino.EasyPay.R;

/**
 * 长方形的图片被遮罩成圆形，以暴露给外部
 *
 */
public class CircularImage2 extends MaskedImage {

	public CircularImage2(Context context) {
		super(context);
	}

	public CircularImage2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// Each call decodes a new bitmap from resources; nothing is cached in this class.
		Bitmap mask = BitmapFactory.decodeResource(getResources(),
				R.drawable.me_head_bg2);
		return mask;
	}
}
