/*
 * Shows a fixed description of the platform as plain text under the 平台说明 title, using the shared
 * plain-text layout.
 */
package dino.JianZhi.ui.agoactivity;

import android.os.Bundle;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

/**
 * 平台说明, opened from AboutUsActivity.
 */
public class PlatformDeclareActivity extends TwoFatherMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same plain-text layout serves UseDeclareActivity and AmapNaviActivity; only the text
        // set below differs.
        setContentView(R.layout.activity_plain_text);
        TextView tv_content = (TextView) findViewById(R.id.plain_text_tv_content);
        tv_content.setText("小蜂找事是连接企业与学生的兼职招聘平台。企业在平台发布岗位、查找人才、录用并支付报酬；学生在平台浏览岗位、完善简历、报名工作，完成后获得报酬与评价。");
    }

    @Override
    protected String offerActivityTitle() {
        return "平台说明";
    }
}
