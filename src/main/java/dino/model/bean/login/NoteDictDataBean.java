/*
 * Holds one dictionary entry keyed by table name and column name, with two value slots, each
 * paired with a description string. All six fields are strings, and toString prints them for
 * logging.
 */
package dino.model.bean.login;

/**
 * 字典bean
 */
public class NoteDictDataBean {

    /**
     * colName : Age
     * tabName : QM_RESUME
     * val1 : 28-20
     * val1Desc : 28-20
     * val2 : 0
     * val2Desc : 0
     */

    public String colName;
    public String tabName;
    public String val1;
    public String val1Desc;
    public String val2;
    public String val2Desc;

    @Override
    public String toString() {
        return "NoteDictDataBean{" +
                "colName='" + colName + '\'' +
                ", tabName='" + tabName + '\'' +
                ", val1='" + val1 + '\'' +
                ", val1Desc='" + val1Desc + '\'' +
                ", val2='" + val2 + '\'' +
                ", val2Desc='" + val2Desc + '\'' +
                '}';
    }
}
