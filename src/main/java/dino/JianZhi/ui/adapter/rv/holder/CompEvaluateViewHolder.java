/*
 * Binds one row of a company's evaluation list with the person's avatar, name, sex, age, height,
 * education and school. bindData looks up each view and loads the avatar through Picasso as a
 * circle, with icon_sexangle shown while loading and on error. It then writes the text fields,
 * adding units only to non-empty age and height.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.CompEvaluateListBean;
import dino.model.constant.ConstantRequestKey;

public class CompEvaluateViewHolder extends BaseViewHolder<CompEvaluateListBean> {
    /**
     * Kept from the constructor for the Picasso call in bindData.
     */
    private final Context context;
    public TextView tv_truename;
    private TextView tv_resumesex;
    private TextView tv_resumebirth;
    private TextView tv_height;
    private TextView tv_resumeEducation;
    private TextView tv_school;

    public CompEvaluateViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_test_item_comp_evaluate, recyclerViewItemListener);
        this.context=context;
    }

    @Override
    public void bindData(CompEvaluateListBean compEvaluateListBean) {
        //头像
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.comp_evaluate_iv_icon);
        //姓名
        tv_truename= (TextView) itemView.findViewById(R.id.comp_evaluate_tv_truename);
        //性别
        tv_resumesex= (TextView) itemView.findViewById(R.id.details_tv_resumesex);
        //出生日期
        tv_resumebirth= (TextView) itemView.findViewById(R.id.details_tv_resumebirth);
        //身高
        tv_height= (TextView) itemView.findViewById(R.id.details_tv_height);
        //教育经历
        tv_resumeEducation= (TextView) itemView.findViewById(R.id.details_tv_resumeeducation);
        //学校
        tv_school= (TextView) itemView.findViewById(R.id.details_tv_school);

        // Unlike the applicant list, the default image here does not depend on the sex code.
        String headImg = compEvaluateListBean.headImg;
        // An empty headImg is replaced by a fixed non-empty string because Picasso rejects an
        // empty path. That load fails, and icon_sexangle shows instead.
        headImg=TextUtils.isEmpty(headImg)?"headImg":headImg;
        Picasso.with(context)
                .load(headImg)
                .transform(new PicassoCircleTransform())
                .placeholder(R.drawable.icon_sexangle)
                .error(R.drawable.icon_sexangle)
                .into(iv_icon);
        tv_truename.setText(compEvaluateListBean.resumeName);
        // The sex code is mapped to display text by offerSexMap; a code the map lacks gets null
        // from get.
        tv_resumesex.setText(ConstantRequestKey.offerSexMap().get(compEvaluateListBean.resumeSex));
        String age = compEvaluateListBean.age;
        // Age and height are shown with units only when non-empty. Otherwise the view is cleared.
        // For example, "170" becomes "170cm".
        if (!TextUtils.isEmpty(age)){
            // For example, age "21" becomes "21岁".
            tv_resumebirth.setText(age+"岁");
        }else{
            tv_resumebirth.setText("");
        }
        String height = compEvaluateListBean.height;
        if (!TextUtils.isEmpty(height)){
            tv_height.setText(height+"cm");
        }else{
            tv_height.setText("");
        }
        // Education and school are shown as given, without fallback text.
        tv_resumeEducation.setText(compEvaluateListBean.resumeEducation);
        tv_school.setText(compEvaluateListBean.school);

    }
}
