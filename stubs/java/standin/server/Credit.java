package standin.server;

/**
 * A student's credit (小蜂信用; State.credits, seeded from "credits" in stubs/server-data.json),
 * read with userCredit/detail: the score xyPoint runs from START to 1000 (StudentCredit draws
 * 300..1000), and the six parts are 资历 zl, 人脉 rm, 收入 sr, 消费力 xfl, 履约力 lyl and 工作能力
 * gznl. A student without a record has the starting score and no parts.
 */
public class Credit {

    /** The score of a student the platform knows nothing of yet. */
    public static final int START = 300;

    public int id;
    public long userId;
    public int xyPoint = START;
    public double zl;
    public double rm;
    public double sr;
    public double xfl;
    public double lyl;
    public double gznl;
    public long createTime;
    public long updateTime;
}
