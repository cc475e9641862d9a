/*
 * Binds one province entry into a two-level list row, using the same layout and colour rules as
 * the job-type holder. A selected province shows orange on white. Otherwise the row uses the
 * background colour with black text, or orange text when isContainCity is set. The stored context
 * is used for colour resources.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.ProvinceBean;

public class TwoRankMainViewHolder extends BaseViewHolder<ProvinceBean.DataBean> {
    private final Context context;

    public TwoRankMainViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_item_two_rank_main, recyclerViewItemListener);
        this.context = context;
    }

    @Override
    public void bindData(ProvinceBean.DataBean data) {
        TextView tv_name = (TextView) itemView.findViewById(R.id.item_two_rank_main_tv_name);
        tv_name.setText(data.name);

        // Selection takes priority over isContainCity. Both branches reset the text and background
        // colours, so a reused row is fully repainted.
        if (data.isSelectItem) {
            tv_name.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
            tv_name.setBackgroundColor(Color.WHITE);
        } else {
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.background));
            tv_name.setTextColor(Color.BLACK);
            if (data.isContainCity) {
                tv_name.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
            }
        }
    }

}
