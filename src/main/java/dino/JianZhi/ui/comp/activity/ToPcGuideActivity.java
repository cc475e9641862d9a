/*
 * Shows a screen whose text view holds an address, under a fixed title. Tapping the next button
 * copies that text to the clipboard as plain text, confirms with a short toast and closes the
 * screen.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;

public class ToPcGuideActivity extends NetWorkTwoBaseActivity implements View.OnClickListener {
    private TextView tv_pc_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pc_guide);
        initViews();
    }

    private void initViews() {
        tv_pc_id = findViewById(R.id.to_pc_guide_tv_pc_id);
        TextView tv_next = findViewById(R.id.to_pc_guide_tv_next);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()
                ) {
            case R.id.to_pc_guide_tv_next:
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The text is trimmed so that leading or trailing whitespace in the displayed text
                // is not copied.
                String text=tv_pc_id.getText().toString().trim();
                ClipData myClip;
                // "text" is only the clip's label; the copied content is the trimmed address.
                myClip = ClipData.newPlainText("text",text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(ToPcGuideActivity.this, "网址已复制到剪切板", Toast.LENGTH_SHORT).show();
                // The screen closes right after copying, so the guide is a single step.
                finish();
                break;
        }
    }

    @Override
    protected String offerActivityTitle() {
        return "企业管理平台网址";
    }


    @Override
    public void toMainActivity(String success) {

    }


    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }
}
