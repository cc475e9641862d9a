package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dino.JianZhi.R;

/**
 * Single-line input with a clear button, inflated from view_clear_edit_text. The clear button shows
 * while the field holds text, and every change of the text reports its length to the listener
 * set with setOnEditTextNumChangedListent.
 */
public class ClearEditText extends LinearLayout {

    private EditText et;
    private ImageView iv_clear;
    private OnEditTextNumChangedListent onEditTextNumChangedListent;

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_clear_edit_text, this, true);
        et = (EditText) findViewById(R.id.view_clear_edit_text_et);
        iv_clear = (ImageView) findViewById(R.id.view_clear_edit_text_iv_clear);

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onEditTextNumChangedListent != null) {
                    onEditTextNumChangedListent.onEditTextNumChanged(s.length());
                }
            }
        });
    }

    /**
     * Hint, maximum length and input type of the field. setFilters replaces any earlier filter.
     */
    public void initHint(String hint, int maxLen, int inputType) {
        et.setHint(hint);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        et.setInputType(inputType);
    }

    /**
     * The text without leading and trailing spaces.
     */
    public String getText() {
        return et.getText().toString().trim();
    }

    /**
     * Moves the cursor to the end of the new text.
     */
    public void setText(String text) {
        et.setText(text);
        if (!TextUtils.isEmpty(text))
            et.setSelection(et.getText().length());
    }

    public EditText getEt() {
        return et;
    }

    public interface OnEditTextNumChangedListent {
        void onEditTextNumChanged(int num);
    }

    public void setOnEditTextNumChangedListent(OnEditTextNumChangedListent onEditTextNumChangedListent) {
        this.onEditTextNumChangedListent = onEditTextNumChangedListent;
    }
}
