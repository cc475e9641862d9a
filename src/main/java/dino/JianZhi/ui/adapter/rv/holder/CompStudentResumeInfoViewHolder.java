/*
 * Binds one row of a student resume list seen by a company: avatar, name, credit score, sex, age,
 * education, school, and a label shown as the task type. bindData looks up each view, hides the
 * height view, and loads the avatar with Picasso as a circle with icon_sexangle as the fallback.
 * It then writes the text fields. The layout and binding steps match
 * CompStudentRoughInfoViewHolder; the two differ in the bean type and in keeping the image view as
 * a local.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.CompStudentResumeInfoBeanListBean;
import dino.model.constant.ConstantRequestKey;

public class CompStudentResumeInfoViewHolder extends BaseViewHolder<CompStudentResumeInfoBeanListBean> {
    /**
     * Kept from the constructor for the Picasso call in bindData.
     */
    private final Context context;
    private TextView tv_resumename;
    private TextView tv_creditPoint;
    private TextView tv_resumesex;
    private TextView tv_resumebirth;
    private TextView tv_height;
    private TextView tv_resumeEducation;
    private TextView tv_school;
    private TextView tv_taskTypeName;

    public CompStudentResumeInfoViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_student_comp_student_rough_info, recyclerViewItemListener);
        this.context=context;
    }

    @Override
    public void bindData(CompStudentResumeInfoBeanListBean compStudentResumeInfoBeanListBean) {
        //头像
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.item_student_comp_student_rough_info_iv_icon);
        //姓名
        tv_resumename= (TextView) itemView.findViewById(R.id.item_student_comp_student_rough_info_tv_resumename);
        //信誉值
        tv_creditPoint= (TextView) itemView.findViewById(R.id.item_student_comp_student_rough_info_tv_creditpoint);
        //性别
        tv_resumesex= (TextView) itemView.findViewById(R.id.details_tv_resumesex);
        //生日
        tv_resumebirth= (TextView) itemView.findViewById(R.id.details_tv_resumebirth);
        //身高
        tv_height= (TextView) itemView.findViewById(R.id.details_tv_height);
        // Height is hidden on every bind and never written, so the view stays GONE for every row
        // this holder binds.
        tv_height.setVisibility(View.GONE);
        //教育经历
        tv_resumeEducation= (TextView) itemView.findViewById(R.id.details_tv_resumeeducation);
        //学校
        tv_school= (TextView) itemView.findViewById(R.id.details_tv_school);
        //任务类型
        tv_taskTypeName= (TextView) itemView.findViewById(R.id.item_student_comp_student_rough_info_tv_tasktypename);
        //设置数据
        String headImg = compStudentResumeInfoBeanListBean.headImg;
        // Picasso rejects an empty path, so a fixed non-empty string stands in. Its load fails,
        // and icon_sexangle is shown.
        headImg=TextUtils.isEmpty(headImg)?"headImg":headImg;
        Picasso.with(context)
                .load(headImg)
                .transform(new PicassoCircleTransform())
                .placeholder(R.drawable.icon_sexangle)
                .error(R.drawable.icon_sexangle)
                .into(iv_icon);
        tv_resumename.setText(compStudentResumeInfoBeanListBean.resumeName);
        // Credit points and age are shown with units appended, such as 80 as "80分" and 22 as
        // "22岁".
        tv_creditPoint.setText(compStudentResumeInfoBeanListBean.xyPoint+"分");
        tv_resumesex.setText(ConstantRequestKey.offerSexMap().get(compStudentResumeInfoBeanListBean.resumeSex));
        tv_resumebirth.setText(compStudentResumeInfoBeanListBean.age+"岁");
        tv_resumeEducation.setText(compStudentResumeInfoBeanListBean.resumeEducation);
        tv_school.setText(compStudentResumeInfoBeanListBean.school);
        String taskTypeName = compStudentResumeInfoBeanListBean.lable;
        // A null or empty label shows the placeholder 无; any other value is shown as given.
        if (taskTypeName==null||"".equals(taskTypeName)){
            tv_taskTypeName.setText("无");
        }else {
            tv_taskTypeName.setText(compStudentResumeInfoBeanListBean.lable);
        }

    }
}
