package standin.server;

import java.util.List;

/** A job-type category of State.jobTypes with its types (dict/jobTypeAll, JobTypeBean). */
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
