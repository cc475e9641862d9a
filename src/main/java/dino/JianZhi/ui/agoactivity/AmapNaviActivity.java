package dino.JianZhi.ui.agoactivity;

import android.os.Bundle;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

/**
 * 导航, opened by AmapNaviClickListener (which nothing uses) without extras. A plain page: the
 * Amap navigation SDK is not available here.
 */
public class AmapNaviActivity extends TwoFatherMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_text);
        TextView tv_content = (TextView) findViewById(R.id.plain_text_tv_content);
        tv_content.setText("请使用手机上的地图应用导航到工作地点。");
    }

    @Override
    protected String offerActivityTitle() {
        return "导航";
    }
}
