/*
 * List adapter that shows a list of short phrases, one TextView row per entry. Rows are inflated
 * once, and a ViewHolder stored in the view's tag lets recycled views skip the findViewById
 * lookup.
 */
package dino.JianZhi.ui.zim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dino.JianZhi.R;

import java.util.List;

public class ChatOftenLanguageAdapter extends BaseAdapter{
    private final Context context;
    private final List chatOftenLanguageList;

    public ChatOftenLanguageAdapter(Context context, List chatOftenLanguageList) {
        this.context = context;
        this.chatOftenLanguageList = chatOftenLanguageList;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, so the list never asks getItem for a row, even though
        // getItem does not check for null.
        return chatOftenLanguageList == null || chatOftenLanguageList.size() == 0 ?
                0 : chatOftenLanguageList.size();
    }

    @Override
    public Object getItem(int i) {
        return chatOftenLanguageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null){
            // The first time a row is built, its TextView is cached in a ViewHolder set as the
            // tag. Later calls with a recycled view read the holder back from that tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_often_language_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.tvOftenLanguage = (TextView) convertView.findViewById(R.id.tv_item_often_language_layout);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Entries are cast to String, so the raw list must hold only strings, or this throws a
        // ClassCastException.
        holder.tvOftenLanguage.setText((String) getItem(i));
        return convertView;

    }

    class ViewHolder{
        TextView tvOftenLanguage;
    }
}
