package standin.server;

/**
 * An account of the stand-in server (State.accounts, seeded from "accounts" in stubs/server-data.json):
 * a student or a company that signs in with its phone and password. An endpoint that needs the
 * signed-in account gets it with request.account().
 */
public class Account {

    /** The user type that the app sends as userType. */
    public static final String COMPANY = "0";
    public static final String STUDENT = "1";

    /** The account's id, unique over all accounts: the login reply's userId (JMessage u_<id>). */
    public long id;
    /** The company's id for a company account (login compId, JMessage c_<compId>); 0 for a student. */
    public long compId;
    /** COMPANY "0" or STUDENT "1". */
    public String type;
    public String phone;
    public String password;
    /** The student's name, or the company's name (login compName). */
    public String name;
    /** The head image or company icon URL (login headImg / compIcon); "" for none. */
    public String photo;
    /** A student's service-provider level, a key of ConstantRequestKey.offerLevelMap() ("1" 普通用户). */
    public String userLevel;
    /** "1" once a student saved the jobs it wants (job/customizeUpdate); else the home asks for them. */
    public String isCustomize;

    public boolean isCompany() {
        return COMPANY.equals(type);
    }

    public boolean isStudent() {
        return STUDENT.equals(type);
    }
}
