/*
 * Binds one grid cell of a pay-option list from a ListBean: name, validity name, struck-through
 * original price, current amount, a promotion tag and a selected state. The tag reads 推荐 when
 * isRecommend is "1", otherwise 热销中 when giveType is "1", otherwise nothing. Prices are passed
 * through PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero before the ¥ prefix is added.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.PayOneMoneyListBean;
import dino.model.utils.PrimitiveTypesUtils;

/**
 * 选择支付方式一点币样式 XRecyclerView的holder
 */

public class PayOneMoneyGridViewHolder extends BaseViewHolder<PayOneMoneyListBean.DataBean.ListBean> {

    private final Context context;

    public PayOneMoneyGridViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_pay_one_money_grid, listener);
        this.context = context;
    }

    @Override
    public void bindData(PayOneMoneyListBean.DataBean.ListBean listBean) {

        TextView tv_name = (TextView) itemView.findViewById(R.id.item_pay_one_money_grid_tv_name);
        TextView tv_expire_name = (TextView) itemView.findViewById(R.id.item_pay_one_money_grid_tv_expire_name);
        TextView tv_price = (TextView) itemView.findViewById(R.id.item_pay_one_money_grid_tv_price);
        TextView tv_amount = (TextView) itemView.findViewById(R.id.item_pay_one_money_grid_tv_amount);
        TextView tv_tag = (TextView) itemView.findViewById(R.id.item_pay_one_money_grid_tv_tag);

        tv_name.setText(listBean.name);

        String isRecommend = listBean.isRecommend;
        String giveType = listBean.giveType;
        // isRecommend is checked first, so an item flagged both ways shows only 推荐.
        if (!TextUtils.isEmpty(isRecommend) && "1".equals(isRecommend)) {
            tv_tag.setText("推荐");
            tv_tag.setBackground(context.getResources().getDrawable(R.drawable.shape_xiaofeng_tag_solid));
        } else if (!TextUtils.isEmpty(giveType) && "1".equals(giveType)) {
            tv_tag.setText("热销中");
            tv_tag.setBackground(context.getResources().getDrawable(R.drawable.shape_xiaofeng_tag_solid));
        } else {
            // Text and background are both cleared, so a reused cell drops the tag of its previous
            // item.
            tv_tag.setText("");
            tv_tag.setBackground(null);
        }

        tv_expire_name.setText(listBean.expireName);
        // Adding the flag with a bitwise OR keeps the view's other paint flags and leaves repeated
        // binds with the same result.
        tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String price = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(listBean.price);
        // The price text is only written when the formatted value is non-empty; otherwise the view
        // keeps its current text.
        if (!TextUtils.isEmpty(price)) {
            tv_price.setText("¥".concat(String.valueOf(price)));
        }

        String amount = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(listBean.amount);
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText("¥".concat(String.valueOf(amount)));
        }

        LinearLayout ll_con = (LinearLayout) itemView.findViewById(R.id.item_pay_one_money_grid_ll_con);
        // A checked cell gets the thin solid frame in place of the selector used for unchecked
        // cells.
        if (listBean.isCheck) {
            ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_xf_thin_btn_sold_rad));
        } else {
            ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_pay_one_money_grid_item));
        }
    }
}
