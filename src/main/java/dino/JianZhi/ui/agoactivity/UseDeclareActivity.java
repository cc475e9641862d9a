/*
 * Shows a fixed usage guide for companies and students as plain text under the 使用攻略 title, using
 * the shared plain-text layout.
 */
package dino.JianZhi.ui.agoactivity;

import android.os.Bundle;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

/**
 * 使用攻略, opened from AboutUsActivity.
 */
public class UseDeclareActivity extends TwoFatherMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_text);
        TextView tv_content = (TextView) findViewById(R.id.plain_text_tv_content);
        // The blank line between them splits the company guide and the student guide into two
        // paragraphs.
        tv_content.setText("企业：在“首页”查找人才，在“管理”中发布和管理岗位，在“我的”中完成企业认证、充值和查看钱包。\n\n学生：在“首页”浏览和搜索岗位，完善简历后报名，在“我的”中查看工作进度、钱包和二维码。");
    }

    @Override
    protected String offerActivityTitle() {
        return "使用攻略";
    }
}
