package standin.server;

/**
 * What a company's search for talent keeps beside the shared stores (CompTalentEndpoints,
 * CompDeliveryEndpoints): the resumes it got (储备人才, State.reserves), the hot search words
 * (State.hotLabels), the red-packet campaigns it may claim (State.deductionActivities) and what a
 * resume or an interview costs in each way of paying (State.resumePayTemps). All but the reserves
 * are seeded from stubs/server-data.json.
 */
public class CompTalent {

    /** A resume the company got (bought, or through the grab service): it sees the contact and may invite. */
    public static class Reserve {
        public long compId;
        public long resumeId;
        public long createTime;
    }

    /** A hot search word of CompSearch (HotLabelBean's row). */
    public static class HotLabel {
        public int id;
        public String label;
        public long createTime;
    }

    /** A red-packet campaign (RedStateBean's row): money in whole 元, lasting expireNum days once claimed. */
    public static class DeductionActivity {
        public int id;
        public String title;
        public String imgPath;
        public int money;
        public int expireNum;
        public long createTime;
    }

    /**
     * One way of paying (ResumePayTempBean's row) for the template type the pay screen asks: 6 a
     * resume, 7 and 8 a grabbed resume, 9 an interview. payType "0" balance, "1" Alipay, "2"
     * WeChat, "3" 求才券; amount in 元, or in tickets for "3".
     */
    public static class PayTemp {
        public int id;
        public String type;
        public String payType;
        public String name;
        public String expireName;
        public double amount;
    }
}
