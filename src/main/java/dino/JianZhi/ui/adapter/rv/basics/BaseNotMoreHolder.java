/*
 * Footer row that marks the end of a list. bindData shows an empty-list picture and a no-data line
 * when dataSize is 0, and otherwise a no-more line with the picture cleared.
 */
package dino.JianZhi.ui.adapter.rv.basics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;

public class BaseNotMoreHolder extends RecyclerView.ViewHolder {

    private Context context;

    public BaseNotMoreHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.recycler_view_not_more, root, false));
        this.context = context;
    }

    public void bindData(int dataSize) {

        TextView tv_not_data = (TextView) itemView.findViewById(R.id.view_not_more_tv_not_data);
        TextView tv_des = (TextView) itemView.findViewById(R.id.view_not_more_tv_des);

        // The fourth argument is the bottom drawable, so the picture sits below tv_not_data; the
        // else branch passes 0 to remove it when the holder is reused.
        if (dataSize == 0) {
            tv_not_data.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.list_empty_bg);
            tv_des.setText("- 没有数据 -");
        } else {
            tv_des.setText("- 没有更多 -");
            tv_not_data.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
