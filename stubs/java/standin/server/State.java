package standin.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The stand-in server's data, read with gson from the seed file (stubs/server-data.json). */
public class State {

    /** The reply of version/checkUpdate. */
    public Version version;

    public static class Version {
        /** Must equal the app's versionName (android:versionName in AndroidManifest.xml). */
        public String version;
        public String urls;
        public String name;
        public String type;
        public int code;
        public int forcibly;
        public long publicTime;
    }

    /** The students and companies that can sign in (see Account). */
    public List<Account> accounts = new ArrayList<>();

    /** The last SMS code sent to each phone (not seeded; AccountEndpoints). */
    public Map<String, String> smsCodes = new HashMap<>();

    private static final Random RANDOM = new Random();

    /** Sends the phone a new code: there is no SMS gateway, so it is written to the log. */
    public void sendSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[standin] SMS to " + phone + ": 验证码 " + code);
    }

    /** Whether the code is the last one sent to the phone; a right code is used up. */
    public boolean takeSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The account with this id, or null. */
    public Account account(long id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    /** The account of this phone and user type ("0" company, "1" student), or null. */
    public Account account(String phone, String type) {
        for (Account account : accounts) {
            if (account.phone.equals(phone) && account.type.equals(type)) {
                return account;
            }
        }
        return null;
    }

    /** All jobs, seeded and posted by companies (see Job). */
    public List<Job> jobs = new ArrayList<>();
    /** All applications of students to jobs (see Delivery). */
    public List<Delivery> deliveries = new ArrayList<>();
    /** Referrals of friends to jobs (see Recommend). */
    public List<Recommend> recommends = new ArrayList<>();
    /** Provinces, cities and districts (see Region). */
    public List<Region> regions = new ArrayList<>();
    /** The job-type dictionary (see JobType). */
    public List<JobType> jobTypes = new ArrayList<>();
    /** The job types each student wants (Account.id -> JobType.Child ids; job/customizeUpdate). */
    public Map<Long, List<Integer>> customizations = new HashMap<>();
    /** The student home's banners (see Banner). */
    public List<Banner> banners = new ArrayList<>();
    /** The day (yyyy-MM-dd) of each account's last daily sign-in (user/sign_in; not seeded). */
    public Map<Long, String> signIns = new HashMap<>();
    /** Students' resumes (see Resume). */
    public List<Resume> resumes = new ArrayList<>();

    /** The student's resume, or null when it has none. */
    public Resume resumeOf(long userId) {
        for (Resume resume : resumes) {
            if (resume.userId == userId) {
                return resume;
            }
        }
        return null;
    }

    /** The resume with this id, or null. */
    public Resume resume(long id) {
        for (Resume resume : resumes) {
            if (resume.id == id) {
                return resume;
            }
        }
        return null;
    }

    /** Stores a new, empty resume (visible to companies) of the student under the next free id; returns it. */
    public Resume addResume(long userId) {
        long max = 0;
        for (Resume other : resumes) {
            max = Math.max(max, other.id);
        }
        Resume resume = new Resume();
        resume.id = max + 1;
        resume.userId = userId;
        resume.isHide = Resume.SHOWN;
        resume.createTime = System.currentTimeMillis();
        resume.updateTime = resume.createTime;
        resumes.add(resume);
        return resume;
    }

    /** The next free id of a work experience (Resume.Experience) over all resumes. */
    public long nextExperienceId() {
        long max = 0;
        for (Resume resume : resumes) {
            for (Resume.Experience experience : resume.experiences) {
                max = Math.max(max, experience.id);
            }
        }
        return max + 1;
    }

    /** The next free id of an education (Resume.Education) over all resumes. */
    public long nextEducationId() {
        long max = 0;
        for (Resume resume : resumes) {
            for (Resume.Education education : resume.educations) {
                max = Math.max(max, education.id);
            }
        }
        return max + 1;
    }

    /** Students' proofs of real name, school and certificates (see Identity). */
    public List<Identity> identities = new ArrayList<>();
    /** Students' credit (see Credit). */
    public List<Credit> credits = new ArrayList<>();
    /** How long a proof waits for review, in ms; 0 reviews it at once (IdentityEndpoints). */
    public long identReviewDelay;
    /** Uploaded photos by their URL's path, e.g. "/oss/u_1.jpg" (PhotoEndpoints; not seeded). */
    public Map<String, byte[]> photos = new HashMap<>();

    /** The student's proofs; an empty record (nothing proven) is stored when it has none. */
    public Identity identity(long userId) {
        for (Identity identity : identities) {
            if (identity.userId == userId) {
                return identity;
            }
        }
        Identity identity = new Identity();
        identity.userId = userId;
        identities.add(identity);
        return identity;
    }

    /** The student's credit; a record with the starting score (not stored) when it has none. */
    public Credit credit(long userId) {
        for (Credit credit : credits) {
            if (credit.userId == userId) {
                return credit;
            }
        }
        Credit credit = new Credit();
        credit.userId = userId;
        return credit;
    }

    /** Companies' profiles and certification (see Company). */
    public List<Company> companies = new ArrayList<>();
    /** Accounts' balances, deposits and 蜂币 (see Wallet). */
    public List<Wallet> wallets = new ArrayList<>();
    /** The 求才券 packages for sale (see TicketTemplate). */
    public List<TicketTemplate> ticketTemplates = new ArrayList<>();
    /** Orders to pay (see Order; not seeded). */
    public List<Order> orders = new ArrayList<>();
    /** Share links handed out (see Share; not seeded). */
    public List<Share> shares = new ArrayList<>();
    /** The messages of company-student chats, oldest first (see ChatMessage; not seeded). */
    public List<ChatMessage> chatMessages = new ArrayList<>();
    /** How long a posted or edited job waits for its review, in ms (CompJobEndpoints). */
    public long jobReviewDelay;
    /** The address under which the shared pages lie (served by StandInServer's /page/). */
    public String sharePageUrl;
    /** base.url: where the server serves its pages and photos (not in the seed). */
    public transient String baseUrl;
    /** Resumes that companies got (see CompTalent.Reserve; not seeded). */
    public List<CompTalent.Reserve> reserves = new ArrayList<>();
    /** CompSearch's hot words, red-packet campaigns and pay templates (see CompTalent). */
    public List<CompTalent.HotLabel> hotLabels = new ArrayList<>();
    public List<CompTalent.DeductionActivity> deductionActivities = new ArrayList<>();
    public List<CompTalent.PayTemp> resumePayTemps = new ArrayList<>();
    /** The older student home's messages (see OldMessage; OldStudentHomeEndpoints getMessage). */
    public List<OldMessage> oldMessages = new ArrayList<>();
    /** The older protocol's dictionaries (see OldNoteDict; OldCompEndpoints loginCompNew). */
    public List<OldNoteDict> oldNoteDict = new ArrayList<>();
    /** The older wallet's loans (seeded from "oldLoans"), withdrawal cards, EasyPay orders and their cards (see OldWallet). */
    public List<OldWallet.Loan> oldLoans = new ArrayList<>();
    public List<OldWallet.BankCard> oldBankCards = new ArrayList<>();
    public List<OldWallet.PayOrder> oldPayOrders = new ArrayList<>();
    public List<OldWallet.PayCard> oldPayCards = new ArrayList<>();
    /** The shops' withdrawals (OldCashEndpoints) and their 代收付 setting (getdsfstate: "1" auto, "4" manual, else locked; "1" when unset). */
    public List<OldWallet.CashOrder> oldCashOrders = new ArrayList<>();
    public Map<Long, String> oldDsfStates = new HashMap<>();
    /** The older goods for 蜂币 or installments (seeded from "oldGoods"), the students' addresses and goods orders (see OldWallet). */
    public List<OldWallet.Goods> oldGoods = new ArrayList<>();
    public List<OldWallet.Address> oldAddresses = new ArrayList<>();
    public List<OldWallet.GoodsOrder> oldGoodsOrders = new ArrayList<>();
    /** The older students' own evaluations of the jobs they were hired for (UserWaitAppraiseDetail), by Delivery.id (not seeded). */
    public Map<Long, String> oldStudentAppraisals = new HashMap<>();
    /** The older credit screens' rows (UserCredit1..6: qryCreditPoint type "1".."6"), by Account.id and type (seeded from "oldCreditItems"). */
    public Map<Long, Map<String, List<String>>> oldCreditItems = new HashMap<>();
    /** The older companies' talent libraries and VIP memberships (see OldTalent; not seeded). */
    public List<OldTalent.LibEntry> oldTalentLib = new ArrayList<>();
    public List<OldTalent.Vip> oldVips = new ArrayList<>();

    /** The service-provider levels for sale (see Level). */
    public List<Level> levels = new ArrayList<>();
    /** Friends whom accounts invited to sign up (see Referral). */
    public List<Referral> referrals = new ArrayList<>();
    /** The system messages (see SystemMessage; MessageEndpoints). */
    public List<SystemMessage> systemMessages = new ArrayList<>();
    /** How many banner pages each account opened, by Account.id (banner/banner_click; not seeded). */
    public Map<Long, Integer> bannerClicks = new HashMap<>();

    /** The company's profile and certification, or null when it has none. */
    public Company companyProfile(long compId) {
        for (Company company : companies) {
            if (company.compId == compId) {
                return company;
            }
        }
        return null;
    }

    /** The account's wallet; an empty one is stored when it has none. */
    public Wallet wallet(long accountId) {
        for (Wallet wallet : wallets) {
            if (wallet.accountId == accountId) {
                return wallet;
            }
        }
        Wallet wallet = new Wallet();
        wallet.accountId = accountId;
        wallets.add(wallet);
        return wallet;
    }

    /**
     * The student refers the friend of the phone (and name) to the job, as both versions' referral
     * screens do: null once it is stored, else why it is refused.
     */
    public String recommend(Account from, Job job, String phone, String name) {
        if (job == null || !Job.STATE_PUBLISHED.equals(job.state)) {
            return "该岗位已下架，不能推荐";
        }
        if (phone.equals(from.phone)) {
            return "不能推荐自己，请直接报名";
        }
        long max = 0;
        for (Recommend other : recommends) {
            if (other.jobId == job.jobId && phone.equals(other.toPhoneNumber)) {
                return "该好友已被推荐过这个岗位";
            }
            max = Math.max(max, other.id);
        }
        Account friend = account(phone, Account.STUDENT);
        Recommend recommend = new Recommend();
        recommend.id = max + 1;
        recommend.jobId = job.jobId;
        recommend.fromUserId = from.id;
        recommend.toUserId = friend == null ? 0 : friend.id;
        recommend.toPhoneNumber = phone;
        recommend.toUserName = name;
        recommend.createTime = System.currentTimeMillis();
        recommends.add(recommend);
        return null;
    }

    /** Records that the inviter (none: nothing to record) brought the new account of the phone. */
    public void refer(Account inviter, String phone) {
        if (inviter == null) {
            return;
        }
        Referral referral = new Referral();
        referral.fromAccountId = inviter.id;
        referral.phone = phone;
        referral.createTime = System.currentTimeMillis();
        referrals.add(referral);
    }

    /** Stores a new unpaid order of the account and returns it (payment/create, createOrder and the like). */
    public Order addOrder(long accountId, String subject, double amount) {
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        order.accountId = accountId;
        order.subject = subject;
        order.amount = Wallet.cents(amount);
        order.status = Order.UNPAID;
        order.createTime = System.currentTimeMillis();
        orders.add(order);
        return order;
    }

    /** The account's order with this number, or null. */
    public Order order(long accountId, String orderNo) {
        for (Order order : orders) {
            if (order.accountId == accountId && order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** The job with this id, or null. */
    public Job job(long jobId) {
        for (Job job : jobs) {
            if (job.jobId == jobId) {
                return job;
            }
        }
        return null;
    }

    /** The company's jobs, newest first. */
    public List<Job> jobsOf(long compId) {
        List<Job> found = new ArrayList<>();
        for (int i = jobs.size() - 1; i >= 0; i--) {
            if (jobs.get(i).compId == compId) {
                found.add(jobs.get(i));
            }
        }
        return found;
    }

    /** Stores a new job under the next free id (and now as its createTime when unset); returns it. */
    public Job addJob(Job job) {
        long max = 0;
        for (Job other : jobs) {
            max = Math.max(max, other.jobId);
        }
        job.jobId = max + 1;
        if (job.createTime == 0) {
            job.createTime = System.currentTimeMillis();
        }
        jobs.add(job);
        return job;
    }

    /** The company account of this compId, or null. */
    public Account company(long compId) {
        for (Account account : accounts) {
            if (account.isCompany() && account.compId == compId) {
                return account;
            }
        }
        return null;
    }

    /** The application with this id, or null. */
    public Delivery delivery(long id) {
        for (Delivery delivery : deliveries) {
            if (delivery.id == id) {
                return delivery;
            }
        }
        return null;
    }

    /** The job's applications, oldest first. */
    public List<Delivery> deliveriesOfJob(long jobId) {
        List<Delivery> found = new ArrayList<>();
        for (Delivery delivery : deliveries) {
            if (delivery.jobId == jobId) {
                found.add(delivery);
            }
        }
        return found;
    }

    /** The student's applications, newest first. */
    public List<Delivery> deliveriesOfUser(long userId) {
        List<Delivery> found = new ArrayList<>();
        for (int i = deliveries.size() - 1; i >= 0; i--) {
            if (deliveries.get(i).userId == userId) {
                found.add(deliveries.get(i));
            }
        }
        return found;
    }

    /** Stores a new application (status 新申请) of the student to the job; returns it. */
    public Delivery addDelivery(long userId, Job job) {
        long max = 0;
        for (Delivery other : deliveries) {
            max = Math.max(max, other.id);
        }
        Delivery delivery = new Delivery();
        delivery.id = max + 1;
        delivery.jobId = job.jobId;
        delivery.compId = job.compId;
        delivery.userId = userId;
        delivery.status = Delivery.STATUS_APPLIED;
        delivery.createTime = System.currentTimeMillis();
        delivery.updateTime = delivery.createTime;
        deliveries.add(delivery);
        return delivery;
    }

    /** The region of this admCode, or null. */
    public Region region(String code) {
        for (Region region : regions) {
            if (region.code.equals(code)) {
                return region;
            }
        }
        return null;
    }

    /** The region with this id, or null. */
    public Region region(int id) {
        for (Region region : regions) {
            if (region.id == id) {
                return region;
            }
        }
        return null;
    }

    /** The regions one level below parentId (0: the provinces). */
    public List<Region> regionsUnder(int parentId) {
        List<Region> found = new ArrayList<>();
        for (Region region : regions) {
            if (region.parentId == parentId) {
                found.add(region);
            }
        }
        return found;
    }

    /** The job type with this id, or null. */
    public JobType.Child jobType(int id) {
        for (JobType category : jobTypes) {
            for (JobType.Child child : category.list) {
                if (child.id == id) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The seed of the file, its "{base.url}" (the address that it serves pages and photos at) made base. */
    static State load(String file, String base) {
        File seed = new File(file);
        try {
            String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            State state = new Gson().fromJson(json.replace("{base.url}", base), State.class);
            state.baseUrl = base;
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + seed.getAbsolutePath()
                    + " (run from the project directory)", e);
        }
    }
}
