/*
 * Abstract helper that shows an AlertDialog containing a title and a vertical list of strings,
 * each row built by RecyclerViewDialogViewHolder with the caller's item listener. Subclasses
 * supply only the title. instanceDialog must run first, because setDialogGravity and dialogDismiss
 * use the window and dialog it stores.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.RecyclerViewDialogViewHolder;

import java.util.List;

public abstract  class RecyclerViewDialog{


    private Window window;

    public AlertDialog alertDialog;
    /**
     * These two values are only compared in setDialogGravity; any other value leaves the gravity
     * unchanged.
     */
    public int DIALOG_TOP = 597 ;
    public int DIALOG_BOTTOM = 598 ;


    public void instanceDialog(final Context context , List<String> dialogListData , final RecyclerViewItemListener recyclerViewItemListener){
        alertDialog  = new AlertDialog.Builder(context).create();
        // The custom layout is set on the window after show(), so it replaces the content the
        // dialog installs when first shown.
        alertDialog.show();
        alertDialog.setCancelable(true);

        window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_recycler_view);
        window.setWindowAnimations(R.style.DialogBottom);

        TextView tv_title = (TextView) window.findViewById(R.id.dialog_recycler_view_tv_title);
        RecyclerView recycler_view = (RecyclerView) window.findViewById(R.id.dialog_recycler_view);
        recycler_view.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view. addItemDecoration(new RecyclerViewItemDecoration());

        // Row clicks go to recyclerViewItemListener through the view holder; nothing here
        // dismisses the dialog, so callers use dialogDismiss.
        BaseLoadMoreClickItemAdapter<String> adapter = new BaseLoadMoreClickItemAdapter<String>(dialogListData, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new RecyclerViewDialogViewHolder(context, recyclerViewItemListener , parent);
            }
        };

        recycler_view.setAdapter(adapter);

        // The title is requested from the subclass each time a dialog is built.
        tv_title.setText(inputDialogTitle());

    }

    protected abstract String inputDialogTitle() ;


    /**
     *
     * @param dialogGravity 设置dialog位置
     */
    public void setDialogGravity(int dialogGravity) {

        if (dialogGravity == DIALOG_BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        } else if (dialogGravity == DIALOG_TOP) {
            window.setGravity(Gravity.TOP);
        }
    }

    /**
     * Requires a prior instanceDialog call, which sets alertDialog.
     */
    public void dialogDismiss(){
        alertDialog.dismiss();
    }

}
