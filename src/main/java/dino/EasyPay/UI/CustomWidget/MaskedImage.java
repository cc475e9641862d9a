package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture through a mask: only where the mask bitmap from createMask is
 * opaque does the picture show. The picture is stretched to the view and the mask is scaled to it.
 */
public abstract class MaskedImage extends ImageView {

	private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap mask;
	private Paint paint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The mask, made once on the first draw that has a picture and a size. */
	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		}
		if (mask == null || mask.isRecycled()) {
			mask = createMask();
		}
		int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		if (mask != null) {
			paint.setXfermode(MASK_XFERMODE);
			canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
			paint.setXfermode(null);
		}
		canvas.restoreToCount(layer);
	}
}
