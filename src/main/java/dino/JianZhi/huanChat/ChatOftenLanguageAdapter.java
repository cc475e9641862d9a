/*
 * Shows a list of stock chat phrases, one per row, each list element drawn as the text of an
 * inflated row. Rows are recycled: a new row is inflated only when no view is offered for reuse,
 * and its TextView is stored in a tagged ViewHolder so later calls skip the lookup.
 */
package dino.JianZhi.huanChat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dino.JianZhi.R;

import java.util.List;

public class ChatOftenLanguageAdapter extends BaseAdapter {
    private final Context context;
    private final List chatOftenLanguageList;
    public ChatOftenLanguageAdapter(Context context, List chatOftenLanguageList) {
        this.context = context;
        this.chatOftenLanguageList = chatOftenLanguageList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list view never calls
        // getItem on a null list.
        return (null != chatOftenLanguageList && chatOftenLanguageList.size() != 0) ? chatOftenLanguageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return chatOftenLanguageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_often_language_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.tvOftenLanguage = (TextView)convertView.findViewById(R.id.tv_item_often_language_layout);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();
        // The list is raw-typed, so every element must be a String or this cast throws
        // ClassCastException.
        holder.tvOftenLanguage.setText((String)getItem(position));

        return convertView;
    }

    class ViewHolder {
        TextView tvOftenLanguage;
    }
}
