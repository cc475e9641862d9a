package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The older protocol's endpoints of the older student screens, over the
 * same State as the current app's: sign-in (loginstd, UserMain), registration (getcodestd,
 * registstd, UserRegist), the forgotten password of either role (forgetPasswdSms, forgetPasswd,
 * Forget), applying to a job and referring a friend to it (commitorder, UserJobDetail and
 * JobRefeeDetail; getuserinfo), the job centre (stdorder, UserJobCenterYsq and its siblings), the
 * resume (getresume, registresume; UserDetail, UserUpdateDetail), the proofs (getcertstate,
 * registphoto, commitidinfo; UserCredit1, UserRealCert, UserStdCert, as the current app's Identity)
 * and the dictionaries UserMain loads (getNoteDict). An older student is an
 * Account of type STUDENT, its userinfoid the Account.id; an application is a Delivery, its
 * usertaskid the Delivery.id, and a referral a Recommend, as the current app's.
 *
 * The older application states, by the Delivery.status of the same meaning:
 * 10A 已申请 = "0" 新申请; 10Z 已通知面试 = "1" 录用中; 10X 不录用 = "2" 未录用;
 * 10F 已录用 = "3" 已录用; 10N 放鸽子 = "4" 放鸽子. 10Y 预报名 (referrals), 10M 待评价 and 10END
 * 已评价 are listed by OldStudentCentreEndpoints, which extends stdorder.
 */
class OldStudentEndpoints {

    /** DinoSyncTask shows this 404 message as "用户名或密码错误". */
    static final String LOGIN_FAILED = "登录失败";
    static final String APPLIED_TWICE = "您已报名过该岗位，请到求职中心查看";

    private static final String[][] STATES = {
            {"10A", Delivery.STATUS_APPLIED},
            {"10Z", Delivery.STATUS_IN_OFFER},
            {"10X", Delivery.STATUS_NOT_HIRED},
            {"10F", Delivery.STATUS_HIRED},
            {"10N", Delivery.STATUS_DOVE},
    };
    private static final String[] TASK_PROPERTIES = {"JZ", "SX", "QZ", "RWZB"};

    static void register(final StandInServer server) {
        // AccountManager's login: state (10F 已认证 by the real-name proof, 10A 待审核 while it is
        // reviewed, else 10B 待完善), userinfoid and resumeid ("" without a resume).
        server.postOld("loginstd", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.state.account(String.valueOf(request.field("loginname")), Account.STUDENT);
                if (account == null || !account.password.equals(request.field("loginpassword"))) {
                    throw OldStudentHomeEndpoints.refused(LOGIN_FAILED);
                }
                Identity identity = request.state.identity(account.id);
                Resume resume = request.state.resumeOf(account.id);
                Map<String, Object> reply = OldStudentHomeEndpoints.data("state",
                        Identity.PASSED.equals(identity.idIdentState) ? "10F"
                                : Identity.PENDING.equals(identity.idIdentState) ? "10A" : "10B");
                reply.put("userinfoid", String.valueOf(account.id));
                reply.put("resumeid", resume == null ? "" : String.valueOf(resume.id));
                reply.put("usertel", account.phone);
                return reply;
            }
        });
        // UserRegist's code; the screen shows its own text when resultmsg is empty.
        server.postOld("getcodestd", new Handler() {
            @Override
            public Object handle(Request request) {
                String phone = String.valueOf(request.field("loginname"));
                if (request.state.account(phone, Account.STUDENT) != null) {
                    throw OldStudentHomeEndpoints.refused("该手机号已注册");
                }
                request.state.sendSmsCode(phone);
                return null;
            }
        });
        // A new student account (its name the true name); a referee's phone records the inviter's referral.
        server.postOld("registstd", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                String phone = String.valueOf(request.field("loginname"));
                if (state.account(phone, Account.STUDENT) != null) {
                    throw OldStudentHomeEndpoints.refused("该手机号已注册");
                }
                checkCode(request, phone);
                Account account = new Account();
                for (Account other : state.accounts) {
                    account.id = Math.max(account.id, other.id);
                }
                account.id++;
                account.type = Account.STUDENT;
                account.phone = phone;
                account.password = request.field("loginpassword");
                account.name = request.field("truename") == null ? "" : request.field("truename");
                account.photo = "";
                account.userLevel = "1";
                account.isCustomize = "0";
                state.accounts.add(account);
                Account inviter = request.field("referee") == null ? null : state.account(request.field("referee"), Account.STUDENT);
                state.refer(inviter, phone);
                return null;
            }
        });
        // Forget, for a student (usertype "1") or a company ("0").
        server.postOld("forgetPasswdSms", new Handler() {
            @Override
            public Object handle(Request request) {
                request.state.sendSmsCode(registered(request).phone);
                return null;
            }
        });
        server.postOld("forgetPasswd", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = registered(request);
                checkCode(request, account.phone);
                account.password = request.field("loginpassword");
                return null;
            }
        });
        // Applying (userinfoid, taskid, applytype "1" 履约报名 -> Delivery.type "1", "2" 普通报名 -> "0"):
        // val1 "0" done, else the deposit to pay (val1) and why (val2). With hrUserInfoId instead,
        // JobRefeeDetail's referral of a friend (truename, loginname) to the job.
        server.postOld("commitorder", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.field("hrUserInfoId") != null ? refer(request) : apply(request);
            }
        });
        // JobRefeeDetail's look-up of the friend by phone: userinfoid "" when no student has it.
        server.postOld("getuserinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                Account friend = request.state.account(String.valueOf(request.field("loginname")), Account.STUDENT);
                Map<String, Object> reply = OldStudentHomeEndpoints.data("userinfoid", friend == null ? "" : String.valueOf(friend.id));
                reply.put("truename", friend == null ? "" : friend.name);
                return reply;
            }
        });
        // The job centre: the student's applications in the older state, newest first, as jobs.
        server.postOld("stdorder", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account account = OldStudentHomeEndpoints.account(request);
                String status = status(request.field("state"));
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Delivery delivery : state.deliveriesOfUser(account.id)) {
                    Job job = state.job(delivery.jobId);
                    if (job != null && delivery.status.equals(status)) {
                        Map<String, String> row = OldStudentHomeEndpoints.item(state, job);
                        row.put("state", request.field("state"));
                        row.put("usertaskid", String.valueOf(delivery.id));
                        row.put("applytype", "1".equals(delivery.type) ? "1" : "2");
                        row.put("statedate", time.format(new Date(delivery.updateTime)));
                        rows.add(row);
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
        // UserMain's dictionaries (type "login"): the seeded ones (State.oldNoteDict) and
        // TASK_TYPE, each job type (val1 its id) under its task property (val2), as rowsData.
        server.postOld("getNoteDict", new Handler() {
            @Override
            public Object handle(Request request) {
                List<OldNoteDict> rows = new ArrayList<>(request.state.oldNoteDict);
                for (JobType category : request.state.jobTypes) {
                    for (JobType.Child child : category.list) {
                        OldNoteDict row = new OldNoteDict();
                        row.colName = "TASK_TYPE";
                        row.val1 = String.valueOf(child.id);
                        row.val1Desc = child.name;
                        row.val2 = TASK_PROPERTIES[Integer.parseInt(child.type) - 1];
                        rows.add(row);
                    }
                }
                return OldStudentHomeEndpoints.data("rowsData", rows);
            }
        });
        // UserCredit1's proofs: the older ident states (10N 未认证, 10A 审核中, 10F 已认证,
        // 10X 认证失败, by Identity's -1/0/1/2), their names, and isTaskTypeCfg "1" once the
        // student picked the job types it wants.
        server.postOld("getcertstate", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = OldStudentHomeEndpoints.account(request);
                Identity identity = request.state.identity(account.id);
                Map<String, Object> reply = OldStudentHomeEndpoints.data("isTaskTypeCfg", "1".equals(account.isCustomize) ? "1" : "0");
                identState(reply, "realnameidentstate", identity.idIdentState);
                identState(reply, "studentidentstate", identity.studentIdentState);
                identState(reply, "bankcardidentstate", identity.bankCardIdentState);
                return reply;
            }
        });
        // The photos of a proof, Base64 in photoN: photo1/photo2 the ID card's sides (UserRealCert,
        // before commitidinfo), photo5 the student card (UserStdCert), which goes to review at once.
        server.postOld("registphoto", new Handler() {
            @Override
            public Object handle(Request request) {
                final State state = request.state;
                final Identity identity = state.identity(OldStudentHomeEndpoints.account(request).id);
                identity.idFrontUrl = photo(request, "photo1", identity.idFrontUrl);
                identity.idBackUrl = photo(request, "photo2", identity.idBackUrl);
                if (request.field("photo5") != null) {
                    identity.studentUrl = photo(request, "photo5", null);
                    identity.studentIdentState = Identity.PENDING;
                    IdentityEndpoints.submit(server, state, new Runnable() {
                        @Override
                        public void run() {
                            if (Identity.PENDING.equals(identity.studentIdentState)) {
                                identity.studentIdentState = IdentityEndpoints.review(state, "school of " + identity.userId, identity.studentUrl);
                            }
                        }
                    });
                }
                return null;
            }
        });
        // UserRealCert's name and ID number, with the photos sent before, go to review.
        server.postOld("commitidinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                final State state = request.state;
                final Identity identity = state.identity(OldStudentHomeEndpoints.account(request).id);
                identity.trueName = request.field("truename");
                identity.idNum = request.field("credno");
                identity.idIdentState = Identity.PENDING;
                IdentityEndpoints.submit(server, state, new Runnable() {
                    @Override
                    public void run() {
                        if (Identity.PENDING.equals(identity.idIdentState)) {
                            identity.idIdentState = IdentityEndpoints.review(state, "real name of " + identity.userId, identity.idFrontUrl, identity.idBackUrl);
                        }
                    }
                });
                return null;
            }
        });
        // UserDetail's resume; "简历不存在" (404, which the app takes as success) without one.
        server.postOld("getresume", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = request.state.resumeOf(OldStudentHomeEndpoints.account(request).id);
                if (resume == null) {
                    throw OldStudentHomeEndpoints.refused("简历不存在");
                }
                return resume(request.state, resume);
            }
        });
        // UserUpdateDetail's save: the student's resume (a new one when it has none); resumeid.
        server.postOld("registresume", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account account = OldStudentHomeEndpoints.account(request);
                Resume resume = state.resumeOf(account.id);
                if (resume == null) {
                    resume = state.addResume(account.id);
                }
                save(request.state, request.fields, resume);
                return OldStudentHomeEndpoints.data("resumeid", String.valueOf(resume.id));
            }
        });
    }

    private static Object apply(Request request) {
        State state = request.state;
        Account account = OldStudentHomeEndpoints.account(request);
        Job job = state.job(Long.parseLong(String.valueOf(request.field("taskid"))));
        if (job == null || !Job.STATE_PUBLISHED.equals(job.state)) {
            throw OldStudentHomeEndpoints.refused("该岗位已下架，不能报名");
        }
        for (Delivery delivery : state.deliveriesOfUser(account.id)) {
            if (delivery.jobId == job.jobId) {
                throw OldStudentHomeEndpoints.refused(APPLIED_TWICE);
            }
        }
        if (state.resumeOf(account.id) == null) {
            throw OldStudentHomeEndpoints.refused("请先填写简历再报名");
        }
        boolean mustExecute = "1".equals(request.field("applytype"));
        double deposit = state.wallet(account.id).frozenMoney;
        if (mustExecute && deposit < StudentJobEndpoints.MUST_EXECUTE_DEPOSIT) {
            Map<String, Object> reply = OldStudentHomeEndpoints.data("val1",
                    String.valueOf(Wallet.cents(StudentJobEndpoints.MUST_EXECUTE_DEPOSIT - deposit)));
            reply.put("val2", "您的保证金余额不足10元，请充值后再履约报名");
            return reply;
        }
        Delivery delivery = state.addDelivery(account.id, job);
        delivery.type = mustExecute ? "1" : "0";
        return OldStudentHomeEndpoints.data("val1", "0");
    }

    /** JobRefeeDetail: the student hrUserInfoId refers the friend (truename, loginname) to the job taskid. */
    private static Object refer(Request request) {
        State state = request.state;
        Account account = state.account(Long.parseLong(request.field("hrUserInfoId")));
        if (account == null) {
            throw OldStudentHomeEndpoints.refused(OldStudentHomeEndpoints.NOT_SIGNED_IN);
        }
        String refused = state.recommend(account, state.job(Long.parseLong(String.valueOf(request.field("taskid")))),
                String.valueOf(request.field("loginname")), request.field("truename"));
        if (refused != null) {
            throw OldStudentHomeEndpoints.refused(refused);
        }
        return null;
    }

    /** The Delivery.status of an older state, or null for one without an application of the current app. */
    static String status(String oldState) {
        for (String[] pair : STATES) {
            if (pair[0].equals(oldState)) {
                return pair[1];
            }
        }
        return null;
    }

    /** The keys of WorkerInfo.getFromJson that the resume has no value for, besides those resume() fills. */
    private static final String[] WORKER_INFO_KEYS = {"userTaskId", "workerPhone", "workerJobType", "state", "stateName",
            "taskName", "workerArea", "workerAddr", "workerTechnical", "workerGraduationTime", "workerJobType1",
            "workerJobType2", "workerJobType3", "workerScore", "workerGraduateStart", "workerGraduateEnd",
            "workerWageStart", "workerWageEnd", "workerScoreStart", "workerScoreEnd", "type", "compuserid", "money",
            "price", "taskProperty", "xsMoney", "realMoney", "point", "usertype", "amount", "regtime", "userlevel",
            "val1", "val2", "applytype", "statedate", "areainfoid", "taskTypeName", "creditpoint", "referee", "taskid",
            "loginname", "truename"};

    /**
     * The resume as UserDetail reads it. Sex, education and job state are the older 5-character
     * codes whose last digits are a 1-based index: "00001" 男 / "00002" 女, the position in the
     * educations, the job state's key plus one.
     */
    private static Map<String, Object> resume(State state, Resume resume) {
        List<String> educations = texts(state, "EDUCATION");
        Map<String, Object> reply = OldStudentHomeEndpoints.data("resumeid", String.valueOf(resume.id));
        reply.put("resumename", text(resume.resumeName));
        reply.put("resumephoto", text(resume.headImg));
        reply.put("school", text(resume.school));
        if (resume.resumeSex != null && !resume.resumeSex.isEmpty()) {
            reply.put("resumesex", "1".equals(resume.resumeSex) ? "00001" : "00002");
        }
        reply.put("resumebirth", text(resume.resumeBirth));
        reply.put("height", text(resume.height));
        reply.put("personalprofile", text(resume.personalProfile));
        if (educations.contains(resume.resumeEducation)) {
            reply.put("resumeeducation", String.format("%05d", educations.indexOf(resume.resumeEducation) + 1));
        }
        if (resume.jobstate != null && resume.jobstate.matches("\\d")) {
            reply.put("jobstate", String.format("%05d", Integer.parseInt(resume.jobstate) + 1));
        }
        reply.put("province", text(resume.province));
        reply.put("city", text(resume.city));
        reply.put("area", text(resume.area));
        reply.put("exceptsalary", resume.seeker == null ? "" : text(resume.seeker.exceptSalary));
        // The same resume as UserUpdateDetail reads it (WorkerInfo.getFromJson, each key required).
        for (String key : WORKER_INFO_KEYS) {
            reply.put(key, "");
        }
        reply.put("resumePhoto", reply.get("resumephoto"));
        reply.put("userInfoId", String.valueOf(resume.userId));
        reply.put("workerName", reply.get("resumename"));
        reply.put("workerSchool", reply.get("school"));
        reply.put("workerSex", reply.containsKey("resumesex") ? reply.get("resumesex") : "");
        reply.put("workerAge", reply.get("resumebirth"));
        reply.put("workerHeight", reply.get("height"));
        reply.put("workerDetail", reply.get("personalprofile"));
        reply.put("workerEducation", reply.containsKey("resumeeducation") ? reply.get("resumeeducation") : "");
        reply.put("workerJobState", reply.containsKey("jobstate") ? reply.get("jobstate") : "");
        reply.put("workerWage", reply.get("exceptsalary"));
        reply.put("isHide", text(resume.isHide));
        return reply;
    }

    /** Stores registresume's fields that were sent (JSONObject leaves out a null) in the resume. */
    private static void save(State state, Map<String, String> fields, Resume resume) {
        List<String> educations = texts(state, "EDUCATION");
        if (fields.containsKey("resumename")) {
            resume.resumeName = fields.get("resumename");
        }
        if (fields.containsKey("school")) {
            resume.school = fields.get("school");
        }
        if ("00001".equals(fields.get("resumesex")) || "00002".equals(fields.get("resumesex"))) {
            resume.resumeSex = "00001".equals(fields.get("resumesex")) ? "1" : "0";
        }
        if (fields.containsKey("resumebirth")) {
            resume.resumeBirth = fields.get("resumebirth");
        }
        if (fields.containsKey("height")) {
            resume.height = fields.get("height");
        }
        if (fields.containsKey("personalprofile")) {
            resume.personalProfile = fields.get("personalprofile");
        }
        int education = index(fields.get("resumeeducation"));
        if (education >= 0 && education < educations.size()) {
            resume.resumeEducation = educations.get(education);
        }
        int jobState = index(fields.get("jobstate"));
        if (jobState >= 0 && jobState < texts(state, "JOBSTATE").size()) {
            resume.jobstate = String.valueOf(jobState);
        }
        if (fields.get("province") != null && !fields.get("province").isEmpty()) {
            resume.province = fields.get("province");
            resume.city = fields.get("city");
            resume.area = fields.get("area");
        }
        if (fields.containsKey("exceptsalary")) {
            if (resume.seeker == null) {
                resume.seeker = new Resume.Seeker();
                resume.seeker.id = resume.id;
            }
            resume.seeker.exceptSalary = fields.get("exceptsalary");
        }
        resume.updateTime = System.currentTimeMillis();
    }

    private static final String[][] IDENT_STATES = {
            {Identity.NONE, "10N", "未认证"},
            {Identity.PENDING, "10A", "审核中"},
            {Identity.PASSED, "10F", "已认证"},
            {Identity.FAILED, "10X", "认证失败"},
    };

    /** Puts the older code of an Identity state under name, and its text under name + "Name". */
    private static void identState(Map<String, Object> reply, String name, String state) {
        for (String[] row : IDENT_STATES) {
            if (row[0].equals(state)) {
                reply.put(name, row[1]);
                reply.put(name + "Name", row[2]);
            }
        }
    }

    /**
     * Stores the Base64 photo of the field in the photo store (State.photos, as PhotoEndpoints
     * serves it) and returns its path; the old path when the field was not sent.
     */
    private static String photo(Request request, String field, String old) {
        String data = request.field(field);
        if (data == null) {
            return old;
        }
        String path = "/oss/old_" + request.field("userinfoid") + "_" + field + ".jpg";
        request.state.photos.put(path, Base64.getMimeDecoder().decode(data));
        return path;
    }

    /** The texts of a dictionary (State.oldNoteDict), in order: an older code's list. */
    private static List<String> texts(State state, String column) {
        List<String> texts = new ArrayList<>();
        for (OldNoteDict entry : state.oldNoteDict) {
            if (column.equals(entry.colName)) {
                texts.add(entry.val1Desc);
            }
        }
        return texts;
    }

    /** The 0-based index of an older 5-digit code ("00003" -> 2), or -1. */
    private static int index(String code) {
        return code != null && code.matches("\\d{5}") ? Integer.parseInt(code) - 1 : -1;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The account of the request's loginname and usertype; a 404 when there is none. */
    private static Account registered(Request request) {
        Account account = request.state.account(String.valueOf(request.field("loginname")), String.valueOf(request.field("usertype")));
        if (account == null) {
            throw OldStudentHomeEndpoints.refused("该手机号尚未注册");
        }
        return account;
    }

    /** Accepts the last code sent to the phone (field sms), once. */
    static void checkCode(Request request, String phone) {
        if (!request.state.takeSmsCode(phone, request.field("sms"))) {
            throw OldStudentHomeEndpoints.refused("验证码错误");
        }
    }
}
