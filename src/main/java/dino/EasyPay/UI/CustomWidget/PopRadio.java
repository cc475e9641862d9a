/*
 * Presents a full-screen list of strings to pick one from, with a title taken from a string
 * resource. show records the anchor view and centers the popup over it. Tapping an item stores
 * that string, writes it into the anchor if the anchor is a text view, and closes the popup.
 * setData and refreshData replace the array the adapter shows, and the stored selection stays
 * until the next tap.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.EasyPay.R;
import dino.EasyPay.UI.Adapter.AdapterPopSimpleItem;

public class PopRadio {

    private PopupWindow mPopupWindow;

    private TextView tvTitle;
    private ListView mListView;

    private View mAnchor;
    private Context mContext;
    /**
     * The last value picked by tapping, which is null until the first pick.
     */
    private String mSelectValue;

    /**
     * Starts as an empty array so the adapter has a non-null array before setData is called.
     */
    private String[] mData = new String[] {};

    private AdapterPopSimpleItem mAdapter;

    public PopRadio(Context context) {
        mContext = context;
        buildWindow();
    }

    public void buildWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_listview, null);
        this.mListView = (ListView) contentView.findViewById(R.id.lvData);
        this.tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);

        this.mAdapter = new AdapterPopSimpleItem(mContext);
        mAdapter.setData(mData);
        this.mListView.setAdapter(mAdapter);
        this.mListView.setOnItemClickListener(clickItem);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mData, which must be the same array the adapter shows. setData and
            // refreshData keep the two in step.
            mSelectValue = mData[position];
            if (mAnchor != null) {
                if (mAnchor instanceof EditText) {
                    EditText et = (EditText) mAnchor;
                    et.setText(mSelectValue);
                }
                if (mAnchor instanceof TextView) {
                    TextView tv = (TextView) mAnchor;
                    tv.setText(mSelectValue);
                }
            }
            dismiss();
        }
    };

    public void setTitle(int resId) {
        try {
            // Any exception from setting the title is printed and otherwise ignored.
            tvTitle.setText(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(String[] data) {
        mData = data;
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    public void refreshData(String[] data) {
        // The arrays are compared by reference, so passing the same instance again skips the
        // update even if its contents were changed in place. setData always notifies.
        if (data != mData) {
            mAdapter.setData(data);
            mData = data;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show(View anchorView) {
        if (mPopupWindow != null) {
            this.mAnchor = anchorView;
            mPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public String getSelectValue() {
        return mSelectValue;
    }

    public String getSelectValue(int index) {
        return mData[index];
    }

    /**
     * This replaces the built-in item handler. After it is called, a tap no longer stores the
     * selection, writes to the anchor or dismisses the popup.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mListView.setOnItemClickListener(l);
    }
}
