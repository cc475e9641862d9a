/*
 * Shows a card-number entry dialog. While the user types, the text is re-spaced each time it
 * grows, and confirming passes the entry, with its spaces removed, to the registered listener.
 * Cancel hides the soft keyboard and then closes the dialog. Confirm does not close it, so the
 * listener must call dissmiss if the dialog should go away.
 */
package dino.EasyPay.UI.CustomWidget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import dino.EasyPay.Common.StringFun;
import dino.EasyPay.R;

public class PopInput {

    private Dialog mDialog;
    private Context mContext;

    private EditText etInput;
    private TextView tvConfirm;

    /**
     * Length of the field's text after the last change. The watcher uses it to tell typing that
     * adds characters from deletion.
     */
    private int mLastLen = 0;

    private onInputConfirmedListener mListener;

    public interface onInputConfirmedListener {
        public void onInputConfirmed(String text);
    }

    public PopInput(Context context) {
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_input, null);
        this.etInput = (EditText) contentView.findViewById(R.id.etInput);
        this.etInput.addTextChangedListener(watcher);

        this.tvConfirm = (TextView) contentView.findViewById(R.id.tvOk);
        this.tvConfirm.setOnClickListener(onConfirm);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });

        mDialog = new Dialog(context);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.addContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setOnConfirmListener(onInputConfirmedListener l) {
        this.mListener = l;
    }

    public void show() {
        mDialog.show();
    }

    public void dissmiss() {
        // The keyboard is hidden before the dialog closes, while the field still has a window
        // token.
        hideInput();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void hideInput() {
        if (etInput.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private View.OnClickListener onConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every space is removed before the check, so a field holding only spaces counts as
            // empty and shows the prompt toast.
            String cardCode = etInput.getText().toString().replace(" ", "").trim();
            if (TextUtils.isEmpty(cardCode)) {
                new PopToast(mContext, "请输入您的卡号").show();
                return;
            }
            // With no listener set, a non-empty entry is simply ignored.
            if (mListener != null) {
                mListener.onInputConfirmed(cardCode);
            }
        }
    };

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            int len = text.length();
            // Text that is shorter or the same length, as after a deletion, is left as typed and
            // only its length is recorded. A deleted space is therefore not put back.
            if (len <= mLastLen) {
                mLastLen = len;
                return;
            } else {
                text = StringFun.insertSpace(text);
                // mLastLen is updated before setText because setText fires this watcher again. The
                // nested call sees a length no greater than mLastLen and returns, which ends the
                // recursion. The cursor is then moved to the end.
                mLastLen = text.length();
                etInput.setText(text);
                etInput.setSelection(mLastLen);
            }
        }
    };

}
