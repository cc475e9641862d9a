/*
 * A result holder of string fields and an untyped list, with a toString that prints every field.
 */
package dino.model.bean;

import java.util.List;

public class SelectCountMatchUserBean {

    public String result;
    public String val1;
    public String val1desc;
    public String val2;
    public String val2desc;
    /**
     * A raw List, so its elements come back as Object and need casting when read.
     */
    public List data;

    @Override
    public String toString() {
        return "SelectCountMatchUserBean{" +
                "data=" + data +
                ", result='" + result + '\'' +
                ", val1='" + val1 + '\'' +
                ", val1desc='" + val1desc + '\'' +
                ", val2='" + val2 + '\'' +
                ", val2desc='" + val2desc + '\'' +
                '}';
    }

}
