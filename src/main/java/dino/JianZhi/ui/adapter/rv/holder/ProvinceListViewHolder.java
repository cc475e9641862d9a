/*
 * Shows one province name per row: the base holder inflates the province item layout, and bindData
 * sets the bean's name into its text view.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.ProvinceBean;

/**
 * class desc: 切换省份列表界面
 */

public class ProvinceListViewHolder extends BaseViewHolder<ProvinceBean.DataBean> {


    public ProvinceListViewHolder(Context context, RecyclerViewItemListener listener,
                                  ViewGroup root) {
        super(context, root, R.layout.recycler_view_item_province, listener);
    }

    /**
     * The name view is looked up again on every bind, so each bind writes the current bean's name
     * into the view of the row being reused.
     */
    @Override
    public void bindData(ProvinceBean.DataBean dataBean) {
        // 省份名字
        TextView tv_name = (TextView) itemView.findViewById
                (R.id.item_province_tv_name);

        tv_name.setText(dataBean.name);
    }
}
