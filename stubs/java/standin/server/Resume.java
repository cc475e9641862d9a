package standin.server;

/**
 * A student's resume (State.resumes, seeded from "resumes" in stubs/server-data.json): a student
 * without one cannot apply (delivery/delivery). Only what the applications need so far; the resume
 * screens (newUserResume/*) add their fields here.
 */
public class Resume {

    public long id;
    /** Account.id of the student. */
    public long userId;
    public String resumeName;
}
