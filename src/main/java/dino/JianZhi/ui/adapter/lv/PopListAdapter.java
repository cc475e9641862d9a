/*
 * Shows a list of strings as popup rows. getCount sizes the list, and getView inflates a row
 * layout or reuses a recycled row, then writes the string at that position into the row's one
 * TextView. The only state is the context and the list.
 */
package dino.JianZhi.ui.adapter.lv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dino.JianZhi.R;

import java.util.List;

/**
 * One text row per string, for the list of a filter popup. The list is kept by reference, so
 * changes to it show after notifyDataSetChanged().
 */
public class PopListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> mDatas;

    public PopListAdapter(Context context, List<String> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getItem or getView for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a string when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent without being attached, so its layout params
            // apply. This happens only when no recycled row is given.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_list, parent, false);
        }
        TextView tv_item = (TextView) convertView.findViewById(R.id.item_popupwindow_tv);
        // The text is set on every call, because a recycled row still shows its earlier string.
        tv_item.setText(mDatas.get(position));
        return convertView;
    }
}
