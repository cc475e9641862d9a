/*
 * Shows one MdseInfo as a goods row from item_usermdse: its name, its price, and, when mdsePhoto
 * holds Base64 image data, that image as the photo view's background. Whether that photo text is
 * present also picks the price unit.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class Item_usermdse extends RelativeLayout{

	private PhotoManager mPhotoManager;
	
	public Item_usermdse(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_usermdse, this, true);
        mPhotoManager = new PhotoManager(context);
    }
    public void setData(MdseInfo info){
        if(info.mdsePhoto!=null && !"".equals(info.mdsePhoto))
        ((TextView)findViewById(R.id.tvMdsePhoto)).setBackgroundDrawable(stringtoDrawable(info.mdsePhoto));
        ((TextView)findViewById(R.id.tvGoodsName)).setText(info.goodsName);
        // A price of 5 shows "¥ 5元" when a photo is present and "¥ 5蜂币" when it is not.
        if(info.mdsePhoto!=null && !"".equals(info.mdsePhoto))
        ((TextView)findViewById(R.id.tvPrice)).setText("¥ "+info.price+"元");
        else((TextView)findViewById(R.id.tvPrice)).setText("¥ "+info.price+"蜂币");
    }
    public Drawable stringtoDrawable(String string){
String s=string;    
// Base64.decode throws IllegalArgumentException on malformed input, and that exception propagates
// out of setData.
byte[] b = Base64.decode(s,Base64.DEFAULT);
BitmapFactory.Options opts=new BitmapFactory.Options();
// A sample size above 1 makes the decoder return a bitmap smaller than the source, which lowers
// memory use per row.
opts.inSampleSize=3;//压缩图片
InputStream input = new ByteArrayInputStream(b);
SoftReference softRef = new SoftReference(BitmapFactory.decodeStream(input, null, opts));
// The bitmap leaves the soft reference at once, so bmp holds it strongly from here on. If decoding
// failed, decodeStream returned null and the drawable wraps no bitmap.
Bitmap bmp = (Bitmap) softRef.get();

if(input!=null){
try {
	input.close();
	} catch (IOException e) {
	e.printStackTrace();
	}
	}
Drawable drawable=new BitmapDrawable(bmp);
	return drawable;
	}
}
