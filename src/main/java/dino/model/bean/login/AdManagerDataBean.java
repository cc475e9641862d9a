/*
 * Holds one ad record as parsed strings: id, image path, title, link, sequence, state, two date
 * fields and ad type. seq, state and adtype look numeric but stay Strings, so callers must parse
 * them before comparing.
 */
package dino.model.bean.login;

public class AdManagerDataBean {
    /**
     * adtitle : 请用手机扫描二维码
     * adurl : www.baidu.com
     * seq : 1
     * state : 1
     * stateDate : 2016-06-27 18:54:24
     * statedate : 2016-06-28 12:26:50
     * adtype : 1
     */

    public String admanagerid;
    public String adpath;
    public String adtitle;
    public String adurl;
    public String seq;
    public String state;
    /**
     * stateDate and statedate differ only in letter case; they are separate fields, and both are
     * kept and printed.
     */
    public String stateDate;
    public String statedate;
    public String adtype;

    @Override
    public String toString() {
        return "AdManagerDataBean{" +
                "admanagerid='" + admanagerid + '\'' +
                ", adpath='" + adpath + '\'' +
                ", adtitle='" + adtitle + '\'' +
                ", adurl='" + adurl + '\'' +
                ", seq='" + seq + '\'' +
                ", state='" + state + '\'' +
                ", stateDate='" + stateDate + '\'' +
                ", statedate='" + statedate + '\'' +
                ", adtype='" + adtype + '\'' +
                '}';
    }
}
