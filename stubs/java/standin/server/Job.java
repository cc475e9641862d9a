package standin.server;

/**
 * A job of the stand-in server's shared job store (State.jobs): seeded from stubs/server-data.json
 * and added by companies (compJob/saveJob). The fields follow JobDetailDataBean; codes follow
 * ConstantRequestKey (taskProperty JZ/SX/QZ/RWZB, settlementPeriod "1".."4").
 */
public class Job {

    /** On the shelf: students see it (compJob/jobList state "0"). */
    public static final String STATE_PUBLISHED = "0";
    /** Taken off the shelf (compJob/jobList state "3"). */
    public static final String STATE_SOLD_OUT = "3";
    /** Posted or edited, waiting for review (compJob/checkIngList; CompJobEndpoints decides it). */
    public static final String STATE_PENDING = "1";
    /** Refused by the review, with the reason in noCheckMemo (compJob/checkIngList). */
    public static final String STATE_REJECTED = "2";

    public long jobId;
    public long compId;
    public String jobName;
    /** The job type's name, e.g. 服务员 (State.jobTypes child). */
    public String jobType;
    public int jobTypeId;
    public String taskProperty;
    public int money;
    public String unit;
    public double xsMoney;
    public double point;
    public String settlementPeriod;
    public String recruitment;
    /** Dates and times in ms; startTime/endTime carry the time of day. */
    public long startDate;
    public long endDate;
    public long startTime;
    public long endTime;
    public long closeDate;
    public String workPlace;
    /** Names, e.g. 浙江省, 杭州市, 西湖区. */
    public String province;
    public String city;
    public String area;
    /** The district's admCode (Region.code), e.g. "330106". */
    public String areaId;
    public String lat;
    public String lnt;
    public String jobContent;
    public String state;
    /** "1" on top, "0" not. */
    public String isTop;
    public long createTime;
    /** Why the review refused the job (state "2"), else null. */
    public String noCheckMemo;
}
