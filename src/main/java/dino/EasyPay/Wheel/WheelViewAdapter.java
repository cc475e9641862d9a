package dino.EasyPay.Wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    /**
     * 获取Item的个数
     */
    public int getItemsCount();

    /**
     *
     根据指定的Index，返回相应的Item
     * @param index Item Index
     * @param first_view Item的View，可以为空
     * @param parent Item的Parent View，可以为空
     * 
     */
    public View getItem(int index, View first_view, ViewGroup parent);

    /**
     *
     根据指定的Item View，返回空Item View
     * @param first_view 原始的Item View
     * @param parent Item的Parent View，可以为空
     * 
     */
    public View getEmptyItem(View first_view, ViewGroup parent);
    
    /**
     * 设置Observer
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 移除Observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
