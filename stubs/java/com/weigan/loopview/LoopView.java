// Stand-in for the LoopView library, which no registry serves here: instead of a wheel, a
// vertical single-choice list of the items; tapping an item checks it and reports its index to
// the OnItemSelectedListener. setInitPosition checks and scrolls to an item without reporting it.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends ListView {
    private com.weigan.loopview.OnItemSelectedListener listener;

    public LoopView(Context context) {
        super(context);
        init();
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setItemChecked(position, true);
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    public final void setListener(com.weigan.loopview.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<String> items) {
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice,
                new ArrayList<String>(items)));
    }

    public final void setInitPosition(int initPosition) {
        setItemChecked(initPosition, true);
        setSelection(initPosition);
    }
}
