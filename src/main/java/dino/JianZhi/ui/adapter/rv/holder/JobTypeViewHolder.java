/*
 * Fills one row from a CompStudentRoughInfoListBean, treating it as a student resume when xyPoint
 * is above zero and as a job-category entry otherwise. bindData looks up the row's views on each
 * call, then sets in turn the background, sex icon and avatar, name, age, title, salary and
 * credit-point badge. Job-category salaries go through changExceptSalary, which uses parseMoney to
 * express amounts in thousands with a k suffix.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.CompStudentRoughInfoListBean;

/**
 * 职位类别 XRecyclerView的holder
 */

public class JobTypeViewHolder extends BaseViewHolder<CompStudentRoughInfoListBean> {

    private final Context context;
    private ImageView iv_icon;

    public JobTypeViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_job_type, listener);
        this.context = context;
    }

    @Override
    public void bindData(CompStudentRoughInfoListBean dataBean) {

        iv_icon = (ImageView) itemView.findViewById(R.id.job_type_iv_icon);
        ImageView iv_sex = (ImageView) itemView.findViewById(R.id.job_type_iv_sex);
        LinearLayout ll_bg_con = (LinearLayout) itemView.findViewById(R.id.job_type_ll_bg_con);

        TextView tv_name = (TextView) itemView.findViewById(R.id.job_type_tv_name);
        TextView tv_credit_point = (TextView) itemView.findViewById(R.id.job_type_tv_credit_point);
        TextView tv_money = (TextView) itemView.findViewById(R.id.job_type_tv_money);
        TextView tv_age = (TextView) itemView.findViewById(R.id.job_type_tv_age);
        TextView tv_edu = (TextView) itemView.findViewById(R.id.job_type_tv_edu);
        TextView tv_city = (TextView) itemView.findViewById(R.id.job_type_tv_city);
        TextView view = (TextView) itemView.findViewById(R.id.job_type_tv_job_state);
        TextView tv_job_type = (TextView) itemView.findViewById(R.id.job_type_tv_job_type);

        String isHide = dataBean.isHide;
        // Empty or "0" gives the normal list background and "1" the gray one; other values leave
        // the background untouched.
        if (TextUtils.isEmpty(isHide) || "0".equals(isHide)) {
            ll_bg_con.setBackground(context.getResources().getDrawable(R.drawable.selector_list_bg));
        } else if ("1".equals(isHide)) {
            // 简历设置在不被查看状态
            ll_bg_con.setBackground(context.getResources().getDrawable(R.color.pic_popup_window_gray));
        }

        String resumeName = dataBean.resumeName;
        String headImg = dataBean.headImg;
        String resumeSex = dataBean.resumeSex;

        if (TextUtils.isEmpty(resumeSex)) {
            resumeSex = "1";
        }

        // An empty path becomes a fixed non-empty string before it reaches Picasso; the
        // sex-specific placeholder and error images cover the case where it does not load.
        if (TextUtils.isEmpty(headImg)) {
            // 显示默认头像
            headImg = "headImgllll";
        }

        // A missing sex was set to "1" above, so it shows as male; values other than "0" and "1"
        // set neither the sex icon nor the avatar.
        if ("0".equals(resumeSex)) {
            iv_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.small_people_sex_women));
            setHeadImg(headImg, R.mipmap.icon_woman);
        } else if ("1".equals(resumeSex)) {
            iv_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.small_people_sex_men));
            setHeadImg(headImg, R.mipmap.icon_man);
        }

        if (!TextUtils.isEmpty(resumeName)) {
            // A one-character name such as 张 shows as 张**; an empty name shows as ***.
            if (resumeName.length() == 1) {
                tv_name.setText(resumeName + "**");
            } else {
                tv_name.setText(resumeName);
            }
        } else {
            tv_name.setText("***");
        }

        tv_edu.setText(dataBean.resumeEducation);
        tv_city.setText(dataBean.area);

        String age = dataBean.age;
        if (TextUtils.isEmpty(age) || "0".equals(age)) {
            age = "年龄未知";
        } else {
            age = age.concat("岁");
        }
        tv_age.setText(age);

        String xyPointString = "";
        // 学生简历的信用点 和 兼职类别的标签
        int xyPoint = dataBean.xyPoint;
        // 根据信用点是否大于0判断是学生简历还是兼职类别
        // 学生简历
        String tt = "";
        String xx = dataBean.expectSalary;
        // With xyPoint 5 the title is lable, the salary stays as given and the badge reads 5; with
        // 0 or less the title is expectPosition and the salary is converted.
        if (xyPoint > 0) {
            tt = dataBean.lable;
            xyPointString = String.valueOf(xyPoint);
        } else {
            tt = dataBean.expectPosition;
            xx = changExceptSalary(xx);
        }

        tv_money.setText(xx);

        // 最终要显示的 职位名称
        if (TextUtils.isEmpty(tt)) {
            tt = dataBean.expectPosition;
        }
        // An empty title falls back to expectPosition and then lable, whichever branch chose it.
        if (TextUtils.isEmpty(tt)) {
            tt = dataBean.lable;
        }
        tv_job_type.setText(tt);


        // The icon is cleared along with the text, so a reused row does not keep the badge.
        if (TextUtils.isEmpty(xyPointString)) {
            tv_credit_point.setText("");
            tv_credit_point.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tv_credit_point.setText(xyPointString);
            tv_credit_point.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_credit_point, 0, 0, 0);
        }
    }

    /**
     * Writes into iv_icon, so bindData must look that view up before calling; the given resource
     * serves as both placeholder and error image.
     */
    private void setHeadImg(String headImg, int woman) {
        Picasso.with(context).load(headImg).transform(new PicassoCircleTransform()).placeholder(woman).error(woman).into(iv_icon);
    }

    /**
     * 数字 -> 倍数
     */
    private int parseMoney(String value) {
        // Amounts of 1000 or more are divided by 1000 with integer division, so "3500" gives 3;
        // smaller, negative or non-numeric values give 1.
        int money = 1;
        try {
            int v = Integer.parseInt(value);
            money = v >= 1000 ? (v /= 1000) : 1;
        } catch (Exception e) {
            money = 1;
        }
        return money;
    }

    /**
     * 换算期望工资 显示
     */
    private String changExceptSalary(String exceptSalary) {

        String tempSalary = exceptSalary;
        // Empty or "0" shows as negotiable; values already holding k or K pass through unchanged.
        if (TextUtils.isEmpty(exceptSalary) || "0".equals(exceptSalary)) {
            tempSalary = "面议";
        } else if (exceptSalary.contains("k") || exceptSalary.contains("K")) {
            // xxk 直接显示
        } else if (exceptSalary.contains("-")) {
            // xxxx-xxxx
            String[] salarys = exceptSalary.split("-");
            // "3000-5000" becomes 3k-5k and "3000-3800" collapses to 3k; split drops trailing
            // empty parts, so "3000-" has one part and stays unchanged.
            if (salarys != null && salarys.length >= 2) {
                int one = parseMoney(salarys[0]);
                int two = parseMoney(salarys[1]);

                if (one == two) {
                    tempSalary = String.valueOf(two).concat("k");
                } else {
                    tempSalary = String.valueOf(one).concat("k-").concat(String.valueOf(two)).concat("k");
                }
            }
        } else if (exceptSalary.contains("00")) {
            // Only single values holding "00" reach here, so "2000" becomes 2k, while "1234"
            // matches no branch and is returned as it was.
            int money = parseMoney(exceptSalary);
            tempSalary = String.valueOf(money).concat("k");
        }

        return tempSalary;
    }
}
