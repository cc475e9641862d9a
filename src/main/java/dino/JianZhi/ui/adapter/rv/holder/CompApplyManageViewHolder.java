/*
 * Binds one applicant row for a company's application list: avatar, name, application time, sex,
 * age, height, education and school. bindData finds every view, stores it in a field, and then
 * writes each value. The avatar goes through setHeadImg, which loads the image with Picasso
 * through a circular transform and falls back to a default image chosen by the sex code.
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
import dino.model.bean.CompApplyManageBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

public class CompApplyManageViewHolder extends BaseViewHolder<CompApplyManageBean.DataBean.ResultBean> {


    /**
     * Kept from the constructor for the Picasso calls in bindData and setHeadImg.
     */
    private final Context context;
    private TextView tv_resumesex;
    private TextView tv_resumebirth;
    private TextView tv_height;
    private TextView tv_resumeEducation;
    private TextView tv_school;
    public TextView tv_statedate;
    public TextView tv_truename;
    private ImageView iv_icon;

    public CompApplyManageViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_test_item_comp_apply_manage, recyclerViewItemListener);
        this.context=context;
    }

    @Override
    public void bindData(CompApplyManageBean.DataBean.ResultBean compApplyManageListBean) {
        iv_icon = (ImageView) itemView.findViewById(R.id.comp_apply_manageiv_icon);
        tv_truename= (TextView) itemView.findViewById(R.id.comp_apply_manage_tv_truename);
        tv_statedate= (TextView) itemView.findViewById(R.id.comp_apply_manage_tv_statedate);
        tv_resumesex= (TextView) itemView.findViewById(R.id.details_tv_resumesex);
        tv_resumebirth= (TextView) itemView.findViewById(R.id.details_tv_resumebirth);
        tv_height= (TextView) itemView.findViewById(R.id.details_tv_height);
        tv_resumeEducation= (TextView) itemView.findViewById(R.id.details_tv_resumeeducation);
        tv_school= (TextView) itemView.findViewById(R.id.details_tv_school);
        //性别
        String resumeSex = compApplyManageListBean.resumeSex;
        // The sex code is turned into display text through offerSexMap; a code missing from that
        // map gets null back from get.
        tv_resumesex.setText(ConstantRequestKey.offerSexMap().get(resumeSex));

        //头像
        String headImg = compApplyManageListBean.headImg;
        // The avatar loads only for sex "0" (woman fallback) or "1" (man fallback). Any other or
        // empty code leaves iv_icon blank.
        Picasso.with(context).cancelRequest(iv_icon);
        // Together with the cancel above, clearing the drawable stops a recycled row from showing
        // the previous applicant's avatar or receiving that applicant's late load.
        iv_icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(resumeSex)){
            if ("0".equals(resumeSex)){
                setHeadImg(headImg,R.mipmap.icon_woman);
            }else if ("1".equals(resumeSex)){
                setHeadImg(headImg,R.mipmap.icon_man);
            }
        }
        //姓名
        String resumeName = compApplyManageListBean.resumeName;
        tv_truename.setText(resumeName);
        //申请时间
        String updateTime = TimeUtil.switchMillisToDateyyMMddHHmm(compApplyManageListBean.updateTime);
        tv_statedate.setText(updateTime);
        //年龄
        String age = compApplyManageListBean.age;
        // Age and height are written only when non-empty, so an empty value clears the view's
        // text. For example, "23" shows as "23岁".
        if (!TextUtils.isEmpty(age)){
            tv_resumebirth.setText(age+"岁");
        }else {
            tv_resumebirth.setText("");
        }
        //身高
        String height = compApplyManageListBean.height;
        if (!TextUtils.isEmpty(height)){
            // Same check as for age: for example, "165" shows as "165cm", and an empty value shows
            // nothing.
            tv_height.setText(compApplyManageListBean.height+"cm");
        }else {
            tv_height.setText("");
        }
        //学历
        tv_resumeEducation.setText(compApplyManageListBean.resumeEducation);
        //学校
        tv_school.setText(compApplyManageListBean.school);

    }

    //头像设置
    private void setHeadImg(String resumephoto, int errorImgRes) {
        // Picasso rejects an empty path, so a fixed non-empty string takes its place. A load that
        // fails then shows errorImgRes, the same image that is shown while loading.
        if (TextUtils.isEmpty(resumephoto))resumephoto="resumephoto";
        Picasso.with(context)
                .load(resumephoto)
                .transform(new PicassoCircleTransform())
                .placeholder(errorImgRes)
                .error(errorImgRes)
                .into(iv_icon);
    }

}
