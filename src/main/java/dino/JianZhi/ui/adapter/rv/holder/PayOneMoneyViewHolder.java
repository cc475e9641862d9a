/*
 * Binds one list row of pay options from the same ListBean type as the grid holder, but with its
 * own layout. Instead of a tag text, the promotion state is a drawable on the right of the name,
 * and selection swaps both the row background and a check icon. Prices go through
 * PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero and are shown with a ¥ prefix, the original
 * price struck through.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class PayOneMoneyViewHolder extends BaseViewHolder<PayOneMoneyListBean.DataBean.ListBean> {

    private final Context context;

    public PayOneMoneyViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_pay_one_money, listener);
        this.context = context;
    }

    @Override
    public void bindData(PayOneMoneyListBean.DataBean.ListBean listBean) {

        TextView tv_name = (TextView) itemView.findViewById(R.id.item_pay_one_money_tv_name);
        TextView tv_expire_name = (TextView) itemView.findViewById(R.id.item_pay_one_money_tv_expire_name);
        TextView tv_price = (TextView) itemView.findViewById(R.id.item_pay_one_money_tv_price);
        TextView tv_amount = (TextView) itemView.findViewById(R.id.item_pay_one_money_tv_amount);

        tv_name.setText(listBean.name);


        String isRecommend = listBean.isRecommend;
        String giveType = listBean.giveType;
        // Recommendation wins over giveType; the third argument of
        // setCompoundDrawablesWithIntrinsicBounds is the right-hand drawable, and passing 0
        // everywhere clears any icon left from a reused row.
        if (!TextUtils.isEmpty(isRecommend) && "1".equals(isRecommend)) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_recommend_xiaofeng, 0);
        } else if (!TextUtils.isEmpty(giveType) && "1".equals(giveType)) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hot_sell_xiaofeng, 0);
        } else {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        tv_expire_name.setText(listBean.expireName);
        // OR-ing in the strike-through flag keeps the other paint flags, and repeated binds leave
        // it unchanged.
        tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String price = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(listBean.price);
        if (!TextUtils.isEmpty(price)) {
            tv_price.setText("¥".concat(String.valueOf(price)));
        }

        // The amount, like the price, is only written when the formatted string is non-empty.
        String amount = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(listBean.amount);
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText("¥".concat(String.valueOf(amount)));
        }

        LinearLayout ll_con = (LinearLayout) itemView.findViewById(R.id.item_pay_one_money_ll_con);
        ImageView iv_check = (ImageView) itemView.findViewById(R.id.item_pay_one_money_iv_check);
        // Background and check icon change together, so both show the same selected state for this
        // item.
        if (listBean.isCheck) {
            ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_select_pay_one_money_item));
            iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_checked));
        } else {
            ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_normal_pay_one_money_item));
            iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_check));
        }
    }

}
