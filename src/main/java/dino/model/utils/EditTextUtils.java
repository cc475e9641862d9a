/*
 * Configures an EditText as a masked password field whose key listener accepts only ASCII letters
 * and digits. setRawInputType runs last because setKeyListener replaces the input type with the
 * listener's own.
 */
package dino.model.utils;

import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class EditTextUtils {

    public static void pwdEditInputType(EditText editText) {

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

}
