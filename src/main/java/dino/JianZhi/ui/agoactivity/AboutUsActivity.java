/*
 * Shows the about page: the installed version name in a text view and two key-value rows that lead
 * to further pages. initViews wires both rows to onClick on this activity, and onClick picks the
 * target activity from the tapped view's id and starts it.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;

public class AboutUsActivity extends TwoFatherMainActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
    }

    /**
     * All three views come from activity_about_us, so setContentView must run before this method.
     */
    private void initViews() {
        TextView tv_version =findViewById(R.id.about_us_tv_version);
        ArrayKeyValue array_platform_declare= findViewById(R.id.about_us_array_platform_declare);
        ArrayKeyValue array_use_declare= findViewById(R.id.about_us_array_use_declare);

        array_platform_declare.initKeyValueArray("平台说明","");
        array_platform_declare.setOnClickListener(this);
        array_use_declare.initKeyValueArray("使用攻略","");
        array_use_declare.setOnClickListener(this);

        //获取版本号
        try {
            // Looks up this app's own package with no extra flags; only versionName is used.
            PackageInfo packageInfo =getPackageManager().getPackageInfo(getApplication().getPackageName(),0);
            String version = packageInfo.versionName;
            // An empty or null version name leaves the layout's default text in place.
            if(!TextUtils.isEmpty(version)){
                tv_version.setText(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("mylog", "run: getPackageManager "+e.toString());
        }
    }


    @Override
    protected String offerActivityTitle() {
        return "关于我们";
    }

    @Override
    public void onClick(View v) {
        // The intent gets its target class only inside the switch; each of the two rows sets a
        // different one.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.about_us_array_platform_declare://'平台说明'
                intent.setClass(this,PlatformDeclareActivity.class);
                break;
            case R.id.about_us_array_use_declare://'使用攻略'
                intent.setClass(this,UseDeclareActivity.class);
                break;

        }
        startActivity(intent);
    }
}
