/*
 * View-based wheel data source that builds item views and blank filler views, reusing convertView
 * when possible. It also accepts data-set observers so the wheel can be told when the items
 * change.
 */
package dino.JianZhi.ui.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
