/*
 * Bottom-anchored rating dialog that opens as soon as it is constructed and collects a star rating
 * plus one of three fixed labels. The rating bar listener and the label click handler update
 * shared fields, starting from 5 stars and label "a", and the submit button passes their current
 * values to the subclass's cliclSubmit. Dismissing the dialog is left to the subclass through the
 * public alertDialog.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import dino.JianZhi.R;

/*************************************************************************
 * Description :  对用户的评价的弹窗
 *
 *************************************************************************/
public abstract class EvaluateDialog implements View.OnClickListener {
    public AlertDialog alertDialog;

    /**
     * 默认 a
     */
    private String select = "a";

    /**
     * 默认 不可多得的好人才
     */
    private String selectDes = "不可多得的好人才";

    /**
     * 默认5星评价
     */
    private float selectRating = 5f;

    /**
     * 其他
     */
    private Context context;
    private int color_xiaofeng_orange;
    private int color_text_gray_02;

    private TextView tv_t1;
    private TextView tv_t2;
    private TextView tv_t3;

    public EvaluateDialog(Context context) {
        instanceDialog(context);
    }

    @SuppressWarnings("deprecation")
    private void instanceDialog(Context context) {
        this.context = context;
        this.alertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a custom layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.evaluate_dialog);
        //引入动画
        window.setWindowAnimations(R.style.DialogBottom);
        // 此处可以设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM);


        // 评价星级
        RatingBar star_rating_bar = (RatingBar) window.findViewById(R.id.evaluate_dialog_star_rating_bar);
        // Stores every change, whether or not the user made it, so submit sends the last value
        // shown.
        star_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                //将其保存
                selectRating = rating;
            }
        });


        //其他
        color_xiaofeng_orange = context.getResources().getColor(R.color.xiaofeng_orange);
        color_text_gray_02 = context.getResources().getColor(R.color.text_gray_02);

        //标签
        tv_t1 = window.findViewById(R.id.evaluate_dialog_tv_t1);
        tv_t2 = window.findViewById(R.id.evaluate_dialog_tv_t2);
        tv_t3 = window.findViewById(R.id.evaluate_dialog_tv_t3);

        tv_t1.setOnClickListener(this);
        tv_t2.setOnClickListener(this);
        tv_t3.setOnClickListener(this);

        // Highlights the first label to match the default selection "a".
        tv_t1.setTextColor(color_xiaofeng_orange);

        //提交
        TextView tv_submit = window.findViewById(R.id.evaluate_dialog_tv_submit);
        tv_submit.setOnClickListener(cliclSubmit);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * instanceDialog attaches it to the submit button.
     */
    View.OnClickListener cliclSubmit = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cliclSubmit(select, selectRating, selectDes);
        }
    };

    @Override
    public void onClick(View view) {
        // Greys all three labels first, then highlights only the clicked one, so exactly one label
        // looks selected; for example, tapping t2 after the default leaves t1 grey and t2 orange,
        // and select becomes "b".
        select();
        switch (view.getId()) {
            case R.id.evaluate_dialog_tv_t1:
                tv_t1.setTextColor(color_xiaofeng_orange);
                select = "a";
                selectDes = "不可多得的好人才";
                break;
            case R.id.evaluate_dialog_tv_t2:
                tv_t2.setTextColor(color_xiaofeng_orange);
                select = "b";
                selectDes = "还有进步空间";
                break;
            case R.id.evaluate_dialog_tv_t3:
                tv_t3.setTextColor(color_xiaofeng_orange);
                select = "c";
                selectDes = "还需要多历练";
                break;
            default:
                break;
        }
    }

    /**
     * 全部设置为gray色
     */
    private void select() {
        tv_t1.setTextColor(color_text_gray_02);
        tv_t2.setTextColor(color_text_gray_02);
        tv_t3.setTextColor(color_text_gray_02);
    }

    /**
     * Receives the label code ("a", "b" or "c"), the star rating and the label's text as they are
     * when submit is tapped.
     */
    protected abstract void cliclSubmit(String select, float selectRating, String selectDes);

}
