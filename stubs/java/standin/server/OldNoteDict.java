package standin.server;

/**
 * One entry of the older protocol's dictionaries (State.oldNoteDict, seeded from "oldNoteDict" in
 * stubs/server-data.json), as the older company sign-in (loginCompNew) sends them in noteDictData
 * and WorkerMain files them into CallEntry by colName: JOBSTATE (mJobState, in the order of
 * ConstantRequestKey.offerJobStateNewMap()), UNIT, SETTLEMENT_PERIOD ("1".."4"), TASK_PROPERTY,
 * EDUCATION, USER_TASK_RESULT (the reasons not to hire: code val1, text val1Desc) and APPRAISE_CODE
 * (the evaluation words: code val2, text val2Desc). TASK_TYPE is made from State.jobTypes.
 */
public class OldNoteDict {

    public String colName;
    public String val1;
    public String val1Desc;
    public String val2;
    public String val2Desc;
}
