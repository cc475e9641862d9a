/*
 * Renders a double without a trailing ".0" when it holds a whole number, by comparing it with its
 * int truncation: 3.0 gives "3", while 3.5 stays "3.5".
 */
package dino.model.utils;

public class PrimitiveTypesUtils {


    /**
     * 去掉double 的无用的0
     */
    public static String giveUpDoubleUnnecessaryZero(double doubleData){
        int doubleToInt = (int)doubleData;
        if (doubleData > (double) doubleToInt){
            // 是小数，正常输出
            return String.valueOf(doubleData);
        } else {
            // 是整数
            return String.valueOf(doubleToInt);
        }
    }
}
