/*
 * Shows a credit detail screen: onCreate binds a score label, a moving score label, a seek bar and
 * six labelled value rows, then shows a loading dialog and requests the credit detail endpoint
 * through the inherited presenter. The JSON reply comes back in toMainActivity, which parses it
 * with Gson, fills the six rows with formatted numbers and writes the score into both labels. For
 * a positive score the seek bar is set and the moving label is shifted so it sits above the seek
 * bar position. Failures close the dialog and show a toast only when an exception is present.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueTextView;
import dino.model.bean.StudentCreditBean;
import dino.model.utils.PrimitiveTypesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 小蜂信用详情
 */
public class StudentCredit extends NetWorkTwoBaseActivity implements IToUiChangView {

    private TextView tv_point_title;//分数
    private TextView tv_move_point;// 移动的分数
    private SeekBar seek_bar;
    //资历，人脉，收入，消费力，履约力，工作能力
    private KeyValueTextView kv_val1;
    private KeyValueTextView kv_val2;
    private KeyValueTextView kv_val3;
    private KeyValueTextView kv_val4;
    private KeyValueTextView kv_val5;
    private KeyValueTextView kv_val6;
    /**
     * Created lazily in initData; both callbacks dismiss it, so they rely on initData having run
     * first.
     */
    private CustomProgressDialog customProgressDialog;// 加载框
    @Override
    protected String offerActivityTitle() {
        return "小蜂信用";
    }

    //**********************************************************************************************
    // [生命周期函数]
    //**********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_credit);
        initViews();//初始化布局
    }

    private void initViews(){
        tv_point_title = (TextView)this.findViewById(R.id.student_credit_tv_point_title);
        tv_move_point = (TextView)this.findViewById(R.id.student_credit_tv_move_point);
        seek_bar = (SeekBar)this.findViewById(R.id.student_credit_seek_bar);

        kv_val1 = (KeyValueTextView)this.findViewById(R.id.student_credit_kv_tv_val1);
        kv_val2 = (KeyValueTextView)this.findViewById(R.id.student_credit_kv_tv_val2);
        kv_val3 = (KeyValueTextView)this.findViewById(R.id.student_credit_kv_tv_val3);
        kv_val4 = (KeyValueTextView)this.findViewById(R.id.student_credit_kv_tv_val4);
        kv_val5 = (KeyValueTextView)this.findViewById(R.id.student_credit_kv_tv_val5);
        kv_val6 = (KeyValueTextView)this.findViewById(R.id.student_credit_kv_tv_val6);

        kv_val1.initKeyValueTextViewKey(R.drawable.credit_item_val1,"资历");
        kv_val2.initKeyValueTextViewKey(R.drawable.credit_item_val2,"人脉");
        kv_val3.initKeyValueTextViewKey(R.drawable.credit_item_val3,"收入");
        kv_val4.initKeyValueTextViewKey(R.drawable.credit_item_val4,"消费力");
        kv_val5.initKeyValueTextViewKey(R.drawable.credit_item_val5,"履约力");
        kv_val6.initKeyValueTextViewKey(R.drawable.credit_item_val6,"工作能力");
        // Runs after every view is bound, because the reply callback writes straight into these
        // fields.
        initData();// 网络请求
    }

    private void initData(){
        if(customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false,  null);
        }
        customProgressDialog.showDialog();// 显示加载框
        Map<String, String> map = new HashMap<>();
        String url = "userCredit/detail.jhtml";
        // CONNECTNETNUMBER01 sends the reply to toMainActivity rather than the 02 or 03 callbacks;
        // the empty map means the request carries no parameters.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map, url, this);
    }

    @Override
    public void toMainActivity(String t) {
        customProgressDialog.dismissDialog();
        StudentCreditBean studentCreditBeanBB = new Gson().fromJson(t, StudentCreditBean.class);
        // Every field below is read from the nested data object, so the reply must wrap its values
        // in it.
        StudentCreditBean.DataBean studentCreditBean = studentCreditBeanBB.data;
        kv_val1.setKeyValueTextViewValue(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(studentCreditBean.zl));
        kv_val2.setKeyValueTextViewValue(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(studentCreditBean.rm));
        kv_val3.setKeyValueTextViewValue(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(studentCreditBean.sr));
        kv_val4.setKeyValueTextViewValue(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(studentCreditBean.xfl));
        kv_val5.setKeyValueTextViewValue(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(studentCreditBean.lyl));
        kv_val6.setKeyValueTextViewValue(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(studentCreditBean.gznl));
        int creditPointInt = studentCreditBean.xyPoint;
        tv_point_title.setText(creditPointInt+ "");
        tv_move_point.setText(creditPointInt+ "");
        // A score of zero or less leaves the seek bar and the moving label where the layout placed
        // them.
        if(creditPointInt > 0) {
            // Subtracting 300 makes the bar's 0 to 700 range stand for scores 300 to 1000, e.g.
            // 650 becomes progress 350.
            initMovePoint(creditPointInt - 300);
        }

    }

    /**
     * Returns only the display width in pixels, which initMovePoint treats as the seek bar's full
     * span before margins.
     */
    public int getScreenSize(){
        WindowManager wm=getWindowManager();
        DisplayMetrics outMetrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width=outMetrics.widthPixels;
        int height=outMetrics.heightPixels;
        return width;
    }

    private void initMovePoint(double myCreditPoint){
        int maxPoint = 700;
        seek_bar.setMax(maxPoint);
        seek_bar.setProgress((int)myCreditPoint);
        int myScreenSize = getScreenSize();
        LinearLayout.LayoutParams myLayoutLayoutParams = (LinearLayout.LayoutParams)seek_bar.getLayoutParams();
        int myLayoutLeftMagin = myLayoutLayoutParams.leftMargin;
        int myLayoutRightMagin = myLayoutLayoutParams.rightMargin;
        // Example: width 1080 with margins of 40 each gives a 1000 pixel line, so each point is
        // about 1.43 pixels and progress 350 moves the label about 500 pixels, giving a left
        // margin of 503.
        int seekBarLineSize = myScreenSize - myLayoutLeftMagin - myLayoutRightMagin;
        float providePerPointSize = (float)seekBarLineSize / (float)maxPoint;
        int moveTvPointWidth = (int)(providePerPointSize * myCreditPoint);
        LinearLayout.LayoutParams mTvMovePointLayoutParmas = (LinearLayout.LayoutParams)tv_move_point.getLayoutParams();
        mTvMovePointLayoutParmas.leftMargin = moveTvPointWidth + 3;// 补3像素
        // Reassigning the params makes the view lay out again with the new margin.
        tv_move_point.setLayoutParams(mTvMovePointLayoutParmas);
    }
    /**
     * Only request channel 01 is used on this screen, so this callback and the next have nothing
     * to do.
     */
    @Override
    public void connectNet02toMainActivity(String t) {

    }

    @Override
    public void connectNet03toMainActivity(String t) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Closed first so the loading dialog never stays open after a failed request.
        customProgressDialog.dismissDialog();
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            showToastShort(StudentCredit.this, "网络连接失败");
        }
    }
}
