/*
 * Shows a QR code for a job: it parses the job JSON from the launching intent, joins the user task
 * id and page number into a comma-separated string and renders that string into the image view.
 */
package dino.JianZhi.codescan;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class CreateQrActivity extends BaseActivity {
	private ImageView qrimage;
	private TextView iiqrimageinfo;
	private String usertaskid;
	private JobInfo mJobInfo = new JobInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zxing_image);
		initTitle(R.string.createqr);	
		String jobString = getDefaultExtraString();
		mJobInfo.getFromJson(jobString); 
		usertaskid = mJobInfo.usertaskid;		
		qrimage = (ImageView)findViewById(R.id.qrimage);
		iiqrimageinfo = (TextView)findViewById(R.id.iiqrimageinfo);
        CreateQRImageTest ct = new CreateQRImageTest();
        // E.g. usertaskid "T1" with pagenum 3 gives "T1,3,,,,", with four empty trailing fields.
        String qrstring = (usertaskid + "," + mJobInfo.pagenum + ",,,,");
        System.out.println("qrstring:" + qrstring);
        qrimage.setImageBitmap(ct.createQRImage(qrstring));
		
	}
}
