/*
 * Displays one photo full-screen from the URL in the "PhotoUrl" intent extra, loaded with Picasso.
 * A tap on the image or on either close label closes the screen.
 */
package dino.JianZhi.comp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class LookPhotoActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView ivLookPhoto;// 照片
	private TextView tvFinish1;// 关闭ImageView两边的关闭按钮
	private TextView tvFinish2;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lookphoto);
		initView();
		initData();
	}

	private void initView()
	{
		ivLookPhoto = (ImageView) this.findViewById(R.id.iv_look_photo);
		tvFinish1 = (TextView) this.findViewById(R.id.tv_finish1);
		tvFinish2 = (TextView) this.findViewById(R.id.tv_finish2);
		ivLookPhoto.setOnClickListener(this);
		tvFinish1.setOnClickListener(this);
		tvFinish2.setOnClickListener(this);

	}

	private void initData()
	{
		// The extra key "PhotoUrl" must match what the launching screen puts into the intent.
		String PhotoUrl = getIntent().getStringExtra("PhotoUrl");
		// While loading, and also if the load fails, Picasso shows the my_4 drawable in place of
		// the photo.
		Picasso.with(this).load(PhotoUrl).placeholder(R.drawable.my_4)
				.error(R.drawable.my_4).into(ivLookPhoto);
	}

	@Override
	public void onClick(View view)
	{
		// All three views lead to the same action, so any tap on the photo or on either side label
		// closes the viewer.
		if (view == tvFinish1 || view == tvFinish2 || view == ivLookPhoto)
		{
			finish();
		}

	}

}
