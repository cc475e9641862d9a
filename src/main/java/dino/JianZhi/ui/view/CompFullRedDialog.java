package dino.JianZhi.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dino.JianZhi.R;

/**
 * Red packet that can be opened now. The close icon dismisses it; the open button calls the
 * listener, which claims the packet. Like CompCountDownRedDialog, its views exist only once
 * onCreate has run, that is, after show().
 */
public class CompFullRedDialog extends AlertDialog implements View.OnClickListener {

    private OnClickOpenRedListen onClickOpenRedListen;

    public CompFullRedDialog(Context context) {
        super(context, R.style.no_border_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_full_red_dialog);
        initView();
    }

    private void initView() {
        ImageView iv_close = (ImageView) findViewById(R.id.dialog_comp_full_red_iv_close);
        TextView tv_open = (TextView) findViewById(R.id.dialog_comp_full_red_tv_open);
        iv_close.setOnClickListener(this);
        tv_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_comp_full_red_iv_close:
                dismiss();
                break;
            case R.id.dialog_comp_full_red_tv_open:
                if (onClickOpenRedListen != null) {
                    onClickOpenRedListen.onClickOpenRed();
                }
                break;
        }
    }

    public interface OnClickOpenRedListen {
        void onClickOpenRed();
    }

    public void setOnClickOpenRedListen(OnClickOpenRedListen onClickOpenRedListen) {
        this.onClickOpenRedListen = onClickOpenRedListen;
    }
}
