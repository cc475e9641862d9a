/*
 * Strips a fixed set of ASCII and full-width punctuation, currency and other symbols from input
 * text, and returns "" for null or empty input. Each listed string is removed at every occurrence,
 * so "a,b.c" becomes "abc"; an entry repeated in the list removes nothing more.
 */
package dino.model.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 过滤输入框限制输入字符
     */
    public static String clearRestrictInput(String inputString){
        if (TextUtils.isEmpty(inputString)) {
            inputString = "";
        } else {
            // 特殊符号
            String[] restrictArr = {
                    "€", "¥", "°", "¢", "£", "•", "√", "π", "÷", "×", "¶", "\u2206", "°", "©", "®", "™", "℅",
                    "~", "@", "!", "#", "$", "%", "^", "&", "*", "(", ")", "_", "+", "|", "}", "{", ":",
                    "?", ">", "<", ",", ".", "/", "'", ";", "\\", "]", "[", "=", "-", "`",
                    "，","。","、","？","‘","“","”","：","；","、","|","/","*","…","》","《"};
            for (String iterString : restrictArr){
                if (inputString.contains(iterString)){
                    inputString = inputString.replace(iterString, "");
                }
            }
        }
        return inputString;
    }
}
