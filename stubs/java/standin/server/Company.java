package standin.server;

/**
 * A company's profile and certification (State.companies, seeded from "companies" in
 * stubs/server-data.json), by compId; its sign-in is an Account. compJob/validLimit reads it: the
 * profile counts as complete when contact, compTel and compAddr are filled (the profile form,
 * CompResumeInput), and licenseIdentState follows ConstantRequestKey.offerCompIdentStateMap()
 * ("-1" 未认证, "0" 审核中, "1" 审核通过, "2" 审核未通过). A company without a record has neither.
 */
public class Company {

    public long compId;
    public String contact;
    public String compTel;
    public String compAddr;
    public String licenseIdentState;
    /** The rest of the profile form (comp/update_compinfo) and the licence photo (comp/comp_ident_state). */
    public String email;
    public String compDes;
    public String province;
    public String city;
    public String area;
    public String licenseImg;

    /** Whether the profile is complete: contact, compTel and compAddr filled. */
    public boolean isComplete() {
        return filled(contact) && filled(compTel) && filled(compAddr);
    }

    private static boolean filled(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
