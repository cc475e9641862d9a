package dino.JianZhi.ui.view.depend;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter for money amounts: only digits and one decimal point, at most two digits after the
 * point, a leading "." becomes "0." and no leading zeros before other digits. Callers pair it
 * with a LengthFilter of 8, which is the only cap on the amount.
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern DIGITS_OR_POINT = Pattern.compile("([0-9]|\\.)*");

    /**
     * Digits allowed after the point.
     */
    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";
    private static final String ZERO = "0";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        String destText = dest.toString();

        // Deleting is always allowed.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = DIGITS_OR_POINT.matcher(sourceText);
        if (!matcher.matches()) {
            return "";
        }

        // The text as it would be after this edit.
        String newText = destText.substring(0, dstart) + sourceText + destText.substring(dend);

        int pointIndex = newText.indexOf(POINTER);
        if (pointIndex != newText.lastIndexOf(POINTER)) {
            // A second point.
            return "";
        }
        if (pointIndex >= 0 && newText.length() - pointIndex - 1 > POINTER_LENGTH) {
            // A third decimal.
            return "";
        }
        if (newText.startsWith(POINTER)) {
            // "." typed first becomes "0.".
            if (dstart == 0 && POINTER.equals(sourceText)) {
                return ZERO + POINTER;
            }
            return "";
        }
        if (newText.length() > 1 && newText.startsWith(ZERO) && !newText.startsWith(ZERO + POINTER)) {
            // "05" and "00" are refused.
            return "";
        }
        return null;
    }
}
