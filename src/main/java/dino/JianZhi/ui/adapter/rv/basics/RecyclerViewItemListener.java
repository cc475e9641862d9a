/*
 * Callbacks that receive the position of a clicked or long-pressed item.
 */
package dino.JianZhi.ui.adapter.rv.basics;

public interface RecyclerViewItemListener {

    void onItemClick(int position);
    void onItemLongClick(int position);
}
