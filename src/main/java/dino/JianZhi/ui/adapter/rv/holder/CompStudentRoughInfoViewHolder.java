/*
 * Binds one rough-info row about a student for a company: avatar, name, credit score, sex, age,
 * education, school, and a label used as the task type. bindData first looks up and stores every
 * view in fields and hides the height view. It then loads the avatar through Picasso as a circle,
 * with icon_sexangle shown while loading and on failure, and finally writes the text values with
 * their units.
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
import dino.model.bean.CompStudentRoughInfoListBean;
import dino.model.constant.ConstantRequestKey;

public class CompStudentRoughInfoViewHolder extends BaseViewHolder<CompStudentRoughInfoListBean> {

    /**
     * Kept from the constructor for the Picasso call in bindData.
     */
    private final Context context;
    private ImageView iv_icon;
    private TextView tv_resumename;
    private TextView tv_creditPoint;
    private TextView tv_resumesex;
    private TextView tv_resumebirth;
    private TextView tv_height;
    private TextView tv_resumeEducation;
    private TextView tv_school;
    private TextView tv_taskTypeName;

    public CompStudentRoughInfoViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_student_comp_student_rough_info, recyclerViewItemListener);
        this.context=context;
    }

    @Override
    public void bindData(CompStudentRoughInfoListBean compStudentRoughInfoListBean) {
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
        // Height is never written here; hiding the view on each bind keeps it GONE for every row.
        tv_height.setVisibility(View.GONE);
        //教育经历
        tv_resumeEducation= (TextView) itemView.findViewById(R.id.details_tv_resumeeducation);
        //学校
        tv_school= (TextView) itemView.findViewById(R.id.details_tv_school);
        //任务类型
        tv_taskTypeName= (TextView) itemView.findViewById(R.id.item_student_comp_student_rough_info_tv_tasktypename);
        //头像
        iv_icon = (ImageView) itemView.findViewById(R.id.item_student_comp_student_rough_info_iv_icon);


        //设置数据
        String headImg = compStudentRoughInfoListBean.headImg;
        // Picasso would reject an empty headImg, so a fixed non-empty string is loaded instead.
        // That load fails, and icon_sexangle is shown.
        headImg=TextUtils.isEmpty(headImg)?"headImg":headImg;
        Picasso.with(context)
                .load(headImg)
                .transform(new PicassoCircleTransform())
                .placeholder(R.drawable.icon_sexangle)
                .error(R.drawable.icon_sexangle)
                .into(iv_icon);
        tv_resumename.setText(compStudentRoughInfoListBean.resumeName);
        // xyPoint gets the unit 分 appended, so 95 shows as "95分". The age on the line below gets 岁
        // the same way.
        tv_creditPoint.setText(compStudentRoughInfoListBean.xyPoint+"分");
        // offerSexMap turns the sex code into display text; get returns null for a code the map
        // does not hold.
        tv_resumesex.setText(ConstantRequestKey.offerSexMap().get(compStudentRoughInfoListBean.resumeSex));
        tv_resumebirth.setText(compStudentRoughInfoListBean.age+"岁");
        tv_resumeEducation.setText(compStudentRoughInfoListBean.resumeEducation);
        tv_school.setText(compStudentRoughInfoListBean.school);
        String taskTypeName = compStudentRoughInfoListBean.lable;
        // Null and empty labels both show the placeholder 无, so the task-type slot is never left
        // blank.
        if (taskTypeName==null||"".equals(taskTypeName)){
            tv_taskTypeName.setText("无");
        }else {
            tv_taskTypeName.setText(compStudentRoughInfoListBean.lable);
        }


    }
}
