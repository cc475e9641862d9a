/*
 * Maps a code/message reply whose data is one double value; toString prints all three fields for
 * logging.
 */
package dino.model.bean;

public class DataDoubleBean {

    /**
     * message : 成功
     * data : 0.0
     * code : 20000
     */

    public String message;
    public double data;
    public String code;

    @Override
    public String toString() {
        return "DataDoubleBean{" +
                "message='" + message + '\'' +
                ", data=" + data +
                ", code='" + code + '\'' +
                '}';
    }
}
