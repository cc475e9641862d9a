package standin.server;

import java.util.List;

/**
 * A category of the job-type dictionary (State.jobTypes; dict/jobTypeAll, JobTypeBean): one per
 * task property, named 兼职, 实习, 全职 and 猎头 as the app's screens look them up, with its types.
 */
public class JobType {

    public int id;
    public String name;
    public List<Child> list;

    /** A job type; type is the task property's number (ConstantRequestKey.offerJobTypeMap). */
    public static class Child {
        public int id;
        public String name;
        public int pid;
        public String type;
        public String status;
    }
}
