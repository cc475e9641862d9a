package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.OldStudentHomeEndpoints.account;
import static standin.server.OldStudentHomeEndpoints.data;
import static standin.server.OldStudentHomeEndpoints.refused;

/**
 * More of the older protocol's endpoints, over the same State as the
 * current app's:
 * - setUserTaskTypeCfg (CustomJob): the job types the student wants (State.customizations, as the
 *   current app's 职场定制; qryUserTaskTypeCfg reads them back);
 * - banneradvertise (the banners of the older homes, WebViewDetail): an opened banner, counted as
 *   the current app's banner_click (State.bannerClicks; no reward, so no val1). The banners are the
 *   current app's (State.banners): loginCompNew's adManagerData carries them, which fills the older
 *   homes' banner rows (CallEntry.mImage*);
 * - getUserReferee (RefeeManageActivity, RefeeCompManageActivity): the friends an account invited
 *   (State.referrals), getJobReferee (RefeeManageActivity's second tab): the friends a student
 *   referred to jobs (State.recommends);
 * - getcertificate (CertificateActivity, HisCertificateActivity): a student's skill certificates
 *   (Identity.certificates) as photo11..photo19; registphoto (OldStudentEndpoints) is extended by
 *   CertificateActivity's photo11..photo19, which become those certificates;
 * - changepwd (Account_ModifyPassword), getVersion (Setting);
 * - wageadvances (UserGetCredit): a wage advance, an OldWallet.Loan paid into the balance;
 *   getcash (CompGetCash2): a company's withdrawal to its bank card (commitcardinfo's).
 */
class OldMoreEndpoints {

    /** getUserReferee's and getJobReferee's page size (the screens take fewer rows as the last page). */
    private static final int PAGE = 10;
    /** A friend without an account, in the row's place of the level. */
    private static final String NOT_REGISTERED = "未注册";
    static final String WRONG_PASSWORD = "原密码错误";

    static void register(StandInServer server) {
        server.postOld("setUserTaskTypeCfg", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                List<Integer> wanted = new ArrayList<>();
                String ids = request.field("taskTypeCfgId");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    if (id.trim().matches("\\d+") && !wanted.contains(Integer.parseInt(id.trim()))) {
                        wanted.add(Integer.parseInt(id.trim()));
                    }
                }
                request.state.customizations.put(account.id, wanted);
                account.isCustomize = "1";
                return null;
            }
        });
        server.postOld("banneradvertise", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Integer clicks = request.state.bannerClicks.get(account.id);
                request.state.bannerClicks.put(account.id, clicks == null ? 1 : clicks + 1);
                return null;
            }
        });
        // The older homes' banners come with the company's login (WorkerMain reads adManagerData).
        final Handler login = server.oldHandler("loginCompNew");
        server.postOld("loginCompNew", new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public Object handle(Request request) {
                Map<String, Object> reply = (Map<String, Object>) login.handle(request);
                reply.put("adManagerData", banners(request.state));
                return reply;
            }
        });
        // nbr: how many friends the account (referee) invited; val1: how many of them signed up.
        // rowsData: a page of them, newest first, after the row of userinfoid (none: the first).
        server.postOld("getUserReferee", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account account = referee(request);
                List<Map<String, String>> rows = new ArrayList<>();
                int signedUp = 0;
                for (int i = state.referrals.size() - 1; i >= 0; i--) {
                    Referral referral = state.referrals.get(i);
                    if (referral.fromAccountId != account.id) {
                        continue;
                    }
                    Account friend = state.account(referral.phone, Account.STUDENT);
                    signedUp += friend == null ? 0 : 1;
                    Map<String, String> row = friendRow(state, rows.size() + 1, friend, referral.phone);
                    // The paging key: the friend's Account.id, or its phone while it has none.
                    row.put("userInfoId", friend == null ? referral.phone : String.valueOf(friend.id));
                    row.put("userType", "STUDENT");
                    row.put("point", String.valueOf(referral.point));
                    row.put("regTime", OldWalletEndpoints.time(referral.createTime));
                    rows.add(row);
                }
                Map<String, Object> reply = data("nbr", String.valueOf(rows.size()));
                reply.put("val1", String.valueOf(signedUp));
                reply.put("rowsData", page(rows, "userInfoId", request.field("userinfoid")));
                return reply;
            }
        });
        // nbr: how many referrals to jobs the student (referee) made; val1: of them 面试中 (the
        // friend's application 录用中, 10Z), val2: 录用 (10F and after). rowsData: a page, newest
        // first, after the referral usertaskid; state the application's older state (OldCompWorker-
        // Endpoints.state), 10Y 预报名 while the friend has not applied through it.
        server.postOld("getJobReferee", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account account = referee(request);
                List<Map<String, String>> rows = new ArrayList<>();
                int interviewing = 0;
                int hired = 0;
                for (int i = state.recommends.size() - 1; i >= 0; i--) {
                    Recommend recommend = state.recommends.get(i);
                    if (recommend.fromUserId != account.id) {
                        continue;
                    }
                    Job job = state.job(recommend.jobId);
                    Delivery delivery = recommend.deliveryId == 0 ? null : state.delivery(recommend.deliveryId);
                    Account friend = state.account(recommend.toPhoneNumber, Account.STUDENT);
                    Map<String, String> row = friendRow(state, rows.size() + 1, friend, recommend.toPhoneNumber);
                    row.put("truename", recommend.toUserName);
                    row.put("usertaskid", String.valueOf(recommend.id));
                    row.put("taskname", job == null ? "" : job.jobName);
                    row.put("point", job == null ? "0" : Wallet.plain(job.point));
                    if (delivery == null) {
                        row.put("state", "10Y");
                        row.put("stateName", "预报名");
                        row.put("regTime", OldWalletEndpoints.time(recommend.createTime));
                    } else {
                        row.put("state", OldCompWorkerEndpoints.state(delivery));
                        // MainPro.getRefeeFromJson names the other states, and these two 已申请.
                        if (Delivery.STATUS_IN_OFFER.equals(delivery.status)) {
                            row.put("stateName", "面试中");
                        } else if (Delivery.STATUS_DOVE.equals(delivery.status)) {
                            row.put("stateName", "放鸽子");
                        }
                        row.put("regTime", OldWalletEndpoints.time(Math.max(delivery.createTime, delivery.updateTime)));
                        interviewing += Delivery.STATUS_IN_OFFER.equals(delivery.status) ? 1 : 0;
                        hired += Delivery.STATUS_HIRED.equals(delivery.status) ? 1 : 0;
                    }
                    rows.add(row);
                }
                Map<String, Object> reply = data("nbr", String.valueOf(rows.size()));
                reply.put("val1", String.valueOf(interviewing));
                reply.put("val2", String.valueOf(hired));
                reply.put("rowsData", page(rows, "usertaskid", request.field("usertaskid")));
                return reply;
            }
        });
        // One row with the student's certificates by their places: photo11 the first .. photo19.
        // usertype (STUDENT its own, COMP a company looking at it) changes nothing.
        server.postOld("getcertificate", new Handler() {
            @Override
            public Object handle(Request request) {
                Account student = account(request);
                List<Map<String, String>> rows = new ArrayList<>();
                Map<String, String> row = new LinkedHashMap<>();
                Identity identity = proofs(request.state, student.id);
                for (Identity.Certificate certificate : identity == null ? new ArrayList<Identity.Certificate>() : identity.certificates) {
                    if (certificate.url != null && certificate.label != null && certificate.label.matches("[1-9]")) {
                        row.put("photo" + (10 + Integer.parseInt(certificate.label)), certificate.url);
                    }
                }
                if (!row.isEmpty()) {
                    rows.add(row);
                }
                return data("rowsData", rows);
            }
        });
        // CertificateActivity sends its places as photo11..photo19 (Base64): each one sent is the
        // certificate of that place, new or replaced, and goes to review as the current app's.
        final Handler photos = server.oldHandler("registphoto");
        final StandInServer standIn = server;
        server.postOld("registphoto", new Handler() {
            @Override
            public Object handle(Request request) {
                Object reply = photos.handle(request);
                Account student = account(request);
                for (int place = 1; place <= 9; place++) {
                    String photo = request.field("photo" + (10 + place));
                    if (photo != null) {
                        certify(standIn, request.state, student, place, photo);
                    }
                }
                return reply;
            }
        });
        server.postOld("changepwd", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                if (!account.password.equals(request.field("oldpwd"))) {
                    throw refused(WRONG_PASSWORD);
                }
                account.password = request.field("newpwd");
                return null;
            }
        });
        // Setting compares version with its own versionName.
        server.postOld("getVersion", new Handler() {
            @Override
            public Object handle(Request request) {
                return data("version", request.state.version.version);
            }
        });
        // A wage advance of amount (元) over period months at the fee rate: an open loan (which
        // repayinfo and repaycash take) whose money goes into the balance; one at a time.
        server.postOld("wageadvances", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                State state = request.state;
                double money = OldWalletEndpoints.amount(request.field("amount"));
                if (money <= 0) {
                    throw refused("预支金额有误");
                }
                if (OldWalletEndpoints.openLoan(state, account.id) != null) {
                    throw refused("您有未还清的预支，请先还款");
                }
                OldWallet.Loan loan = new OldWallet.Loan();
                for (OldWallet.Loan other : state.oldLoans) {
                    loan.id = Math.max(loan.id, other.id);
                }
                loan.id++;
                loan.userId = account.id;
                loan.principal = Wallet.cents(money);
                String rate = request.field("fee");
                loan.fee = Wallet.cents(money * (rate != null && rate.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(rate) : 0));
                Calendar due = Calendar.getInstance();
                due.add(Calendar.MONTH, Math.max(1, OldCompEndpoints.intOf(request.field("period"))));
                loan.dueDate = new SimpleDateFormat("yyyy-MM-dd").format(due.getTime());
                state.oldLoans.add(loan);
                state.wallet(account.id).credit(loan.principal, "工资预支");
                return null;
            }
        });
        // A withdrawal of amount (元) from the balance to the bank card, as initpay's.
        server.postOld("getcash", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Wallet wallet = request.state.wallet(account.id);
                OldWallet.BankCard card = OldWalletEndpoints.bankCard(request.state, account.id);
                if (card == null) {
                    throw refused("请先填写银行卡信息");
                }
                double money = Wallet.cents(OldWalletEndpoints.amount(request.field("amount")));
                if (money <= 0) {
                    throw refused("提现金额有误");
                }
                String ordercode = "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%04d", wallet.withdrawals.size() + 1);
                if (wallet.withdraw(money, card.number, card.holder, ordercode) == null) {
                    throw refused("提现金额不能多于余额");
                }
                // Wallet.withdraw words its line for Alipay, the current app's target.
                wallet.logs.get(wallet.logs.size() - 1).acctDesc = "提现到" + card.bank + " " + card.number;
                return data("ordercode", ordercode);
            }
        });
    }

    /** The banners as the older homes read them (MainPro.getAdFromJson2): all open in the app (adtype "1"). */
    private static List<Map<String, String>> banners(State state) {
        List<Banner> banners = new ArrayList<>(state.banners);
        Collections.sort(banners, new Comparator<Banner>() {
            @Override
            public int compare(Banner a, Banner b) {
                return Integer.compare(a.orderIndex, b.orderIndex);
            }
        });
        List<Map<String, String>> rows = new ArrayList<>();
        for (Banner banner : banners) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("admanagerid", String.valueOf(banner.id));
            row.put("adtitle", banner.title);
            row.put("adpath", banner.img);
            row.put("adurl", banner.goUrl);
            row.put("adtype", "1");
            rows.add(row);
        }
        return rows;
    }

    /** The account of referee (the screens send their own userinfoid there). */
    private static Account referee(Request request) {
        String id = request.field("referee");
        Account account = id == null || !id.matches("\\d+") ? null : request.state.account(Long.parseLong(id));
        if (account == null) {
            throw refused(OldStudentHomeEndpoints.NOT_SIGNED_IN);
        }
        return account;
    }

    /** A friend's row (Item_refeeManage, Item_HrUserInfoManage): its number, name, level, phone, school. */
    private static Map<String, String> friendRow(State state, int number, Account friend, String phone) {
        Resume resume = friend == null ? null : state.resumeOf(friend.id);
        Identity identity = friend == null ? null : proofs(state, friend.id);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("val1", String.valueOf(number));
        row.put("truename", identity != null && identity.isReal() ? identity.trueName : friend == null ? "" : friend.name);
        row.put("userLevel", friend == null ? NOT_REGISTERED : ProfileEndpoints.levelName(state, friend.userLevel));
        row.put("usertel", phone);
        row.put("school", resume == null || resume.school == null ? "" : resume.school);
        return row;
    }

    /** The student's proofs, or null when it has none (State.identity would store an empty record). */
    private static Identity proofs(State state, long userId) {
        for (Identity identity : state.identities) {
            if (identity.userId == userId) {
                return identity;
            }
        }
        return null;
    }

    /** The rows after the one whose key is after (all for none), at most PAGE. */
    private static List<Map<String, String>> page(List<Map<String, String>> rows, String key, String after) {
        int from = 0;
        for (int i = 0; after != null && i < rows.size(); i++) {
            if (after.equals(rows.get(i).get(key))) {
                from = i + 1;
            }
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    /** Stores the photo of the place (1..9) as the student's certificate there and puts it to review. */
    private static void certify(StandInServer server, final State state, Account student, int place, String base64) {
        String path = "/oss/old_" + student.id + "_certificate_" + place + ".jpg";
        state.photos.put(path, Base64.getMimeDecoder().decode(base64));
        Identity identity = state.identity(student.id);
        Identity.Certificate certificate = null;
        int max = 0;
        for (Identity other : state.identities) {
            for (Identity.Certificate one : other.certificates) {
                max = Math.max(max, one.id);
                if (other == identity && String.valueOf(place).equals(one.label)) {
                    certificate = one;
                }
            }
        }
        if (certificate == null) {
            certificate = new Identity.Certificate();
            certificate.id = max + 1;
            certificate.userId = student.id;
            certificate.label = String.valueOf(place);
            identity.certificates.add(certificate);
        }
        certificate.url = state.baseUrl + path.substring(1);
        certificate.createTime = System.currentTimeMillis();
        certificate.state = Identity.PENDING;
        final Identity.Certificate pending = certificate;
        IdentityEndpoints.submit(server, state, new Runnable() {
            @Override
            public void run() {
                if (Identity.PENDING.equals(pending.state)) {
                    pending.state = IdentityEndpoints.review(state, "certificate " + pending.id, pending.url);
                }
            }
        });
    }
}
