package standin.server;

/**
 * A service-provider level for sale (State.levels, seeded from "levels" in stubs/server-data.json):
 * level/query lists them, payment/buyLevelOrder buys one. levelNum is the level it gives, a key of
 * ConstantRequestKey.offerLevelMap() (Account.userLevel); amount is in 元 (99 or 99.5).
 */
public class Level {

    public int id;
    public int levelNum;
    public String levelName;
    public String title;
    public String content;
    public double amount;
    /** "1": shown with the 推荐 mark. */
    public String isRecommend;
}
