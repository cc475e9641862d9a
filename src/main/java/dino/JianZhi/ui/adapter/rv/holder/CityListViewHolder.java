/*
 * Shows one ProvinceBean.DataBean entry as a row by writing its name into the row's text view.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.ProvinceBean;

public class CityListViewHolder extends BaseViewHolder<ProvinceBean.DataBean> {

    public CityListViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_city, recyclerViewItemListener);
    }

    @Override
    public void bindData(ProvinceBean.DataBean dataBean) {
        // The view is looked up on each bind rather than kept, so the holder stores no state
        // between rows.
        TextView tv_name = (TextView) itemView.findViewById(R.id.item_city_tv_name);

        tv_name.setText(dataBean.name);
    }
}
