package standin.server;

/** A banner of the student home (State.banners; banner/query, BannerBean.DataBean). */
public class Banner {

    public int id;
    public String title;
    public String img;
    public String goUrl;
    /** banner/query's type, e.g. "0" the student home. */
    public String type;
    public int orderIndex;
}
