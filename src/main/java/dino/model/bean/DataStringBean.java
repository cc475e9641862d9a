/*
 * Maps a code/message reply whose data is a single string such as success; toString prints all
 * three fields for logging.
 */
package dino.model.bean;

public class DataStringBean {

    /**
     * message : 成功
     * data : success
     * code : 20000
     */

    public String message;
    public String data;
    public String code;

    @Override
    public String toString() {
        return "DataStringBean{" +
                "message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
