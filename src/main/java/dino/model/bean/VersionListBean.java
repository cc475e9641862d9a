package dino.model.bean;

public class VersionListBean {
    public int id;
    public String version;
    public String urls;
    public String type;
    public String name;
    /**
     * code is an int here, unlike the String code of the response envelopes.
     */
    public int code;
    public int forcibly;
    public long publicTime;
}
