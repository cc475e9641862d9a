package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.server.OldStudentHomeEndpoints.account;
import static standin.server.OldStudentHomeEndpoints.data;
import static standin.server.OldStudentHomeEndpoints.refused;

/**
 * The older chat (dino.JianZhi.huanChat) and the older endpoints around it:
 * a chat's history (u2u) and each message sent (chatMessage), the canned phrases (comText), the
 * job the student chats about (selectJobDetail), the company of a chat (getUserCompInfo with
 * userinfoid alone, which OldCompEndpoints hands over here), the counts of the company's match tab
 * (selectCountMatchUser: CompT2NewFragment), the shop's bank card (registShopInfo: Regist,
 * UserRegist, Forget), the system and service texts (systeminfo: Account_SystemMessage,
 * Custom_ServiceCenter), the ads (adManagerDatagrid: WorkerMain2) and the WeChat top-up
 * (chargeAccount: CompWeiXinPay, UserWeiXinPay; confirmAccount: wxapi.Order_detail).
 *
 * The older chat names a person by its userinfoid (an Account.id, lower case); the messages are
 * the current app's (State.chatMessages, ChatEndpoints), whose JMessage names are u_<Account.id>
 * for a student and c_<compId> for a company, one-digit ids zero-padded. So a message sent in the
 * older chat is in the current app's history of the same two people, and the other way round.
 */
class OldChatEndpoints {

    /** The canned phrases of a student (comText role 1) and of a company (role 2), as the current chat has them. */
    static final String[] STUDENT_PHRASES = {"关于我的简历，你还有什么需要了解的吗？", "我什么时候方便到贵公司面试？", "对不起，目前岗位暂时不适合。"};
    static final String[] COMPANY_PHRASES = {"你对我们这个岗位还有什么需要了解的吗？", "你方便什么时候过来面试？", "对不起，目前你与这个岗位暂时不适合。"};
    /** systeminfo type "1" (Custom_ServiceCenter). */
    static final String SERVICE_INFO = "客服热线：4000000000（工作日 9:00-18:00）";
    static final String NO_SYSTEM_MESSAGE = "暂无系统消息";
    static final String NO_PERSON = "聊天对象不存在";

    private static final Pattern NAME = Pattern.compile("([cu])_(\\d+)");

    static void register(StandInServer server) {
        // The history of the two people (from, to), newest first: the screens show it reversed.
        server.postOld("u2u", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account from = person(state, request.field("from"));
                Account to = person(state, request.field("to"));
                List<Map<String, Object>> rows = new ArrayList<>();
                List<ChatMessage> all = state.chatMessages;
                for (int i = all.size() - 1; i >= 0; i--) {
                    ChatMessage message = all.get(i);
                    Account sender = person(state, message.fromUserId);
                    Account receiver = person(state, message.toUserId);
                    if (sender == from && receiver == to || sender == to && receiver == from) {
                        Map<String, Object> row = data("msg", message.msg);
                        row.put("from", String.valueOf(sender.id));
                        row.put("to", String.valueOf(receiver.id));
                        row.put("fromname", message.fromUserName);
                        row.put("toname", message.toUserName);
                        row.put("timestamp", message.createTime);
                        rows.add(row);
                    }
                }
                return data("data", rows);
            }
        });
        // A message the chat SDK sent, kept as the current app's chatMessage/save keeps it.
        server.postOld("chatMessage", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account from = person(state, request.field("from"));
                Account to = person(state, request.field("to"));
                ChatMessage message = new ChatMessage();
                for (ChatMessage other : state.chatMessages) {
                    message.id = Math.max(message.id, other.id);
                }
                message.id++;
                message.fromUserId = jmessageName(from);
                message.fromUserName = request.field("fromname");
                message.toUserId = jmessageName(to);
                message.toUserName = request.field("toname");
                message.msg = request.field("msg");
                message.chatType = request.field("chattype");
                message.type = request.field("type");
                String timestamp = request.field("timestamp");
                message.createTime = timestamp != null && timestamp.matches("\\d+") ? Long.parseLong(timestamp) : System.currentTimeMillis();
                state.chatMessages.add(message);
                return null;
            }
        });
        server.postOld("comText", new Handler() {
            @Override
            public Object handle(Request request) {
                String role = request.field("role");
                if (!"1".equals(role) && !"2".equals(role)) {
                    throw refused("角色不存在");
                }
                List<String> phrases = new ArrayList<>();
                Collections.addAll(phrases, "1".equals(role) ? STUDENT_PHRASES : COMPANY_PHRASES);
                return data("data", phrases);
            }
        });
        // The student chat's job (data[0]): the older list's item with the job type's name and the
        // company's photo.
        server.postOld("selectJobDetail", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = request.state.job(OldCompEndpoints.longOf(request.field("taskid")));
                if (job == null) {
                    throw refused("岗位不存在");
                }
                Account company = request.state.company(job.compId);
                Map<String, String> item = OldStudentHomeEndpoints.item(request.state, job);
                item.put("taskTypeName", job.jobType);
                item.put("compphoto", company == null ? "" : company.photo);
                item.put("compuserid", company == null ? "" : String.valueOf(company.id));
                List<Object> rows = new ArrayList<>();
                rows.add(item);
                return data("data", rows);
            }
        });
        // CompT2NewFragment's counts: val2 the new applications to the company's jobs, val1 the
        // students it invited to an interview (Delivery.invited).
        server.postOld("selectCountMatchUser", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                int applied = 0;
                int invited = 0;
                for (Delivery delivery : request.state.deliveries) {
                    if (delivery.compId == company.compId) {
                        applied += Delivery.STATUS_APPLIED.equals(delivery.status) ? 1 : 0;
                        invited += delivery.invited ? 1 : 0;
                    }
                }
                Map<String, Object> reply = data("val2", String.valueOf(applied));
                reply.put("val1", String.valueOf(invited));
                return reply;
            }
        });
        // The shop's settlement card (Regist's third step): the card the withdrawals go to, the
        // same one commitcardinfo keeps. The shop's name and key are not kept: nothing reads them.
        server.postOld("registShopInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                OldWallet.BankCard card = OldWalletEndpoints.bankCard(request.state, shop.id);
                if (card == null) {
                    card = new OldWallet.BankCard();
                    card.accountId = shop.id;
                    request.state.oldBankCards.add(card);
                }
                card.bank = request.field("shopbank");
                card.number = request.field("accountnbr");
                card.holder = request.field("accountname");
                return null;
            }
        });
        // msgContent: type "0" the newest system message for the shop's account (State.systemMessages,
        // of its role), type "1" the service text.
        server.postOld("systeminfo", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                if ("1".equals(request.field("type"))) {
                    return data("msgContent", SERVICE_INFO);
                }
                String type = shop.isCompany() ? "2" : "1";
                SystemMessage newest = null;
                for (SystemMessage message : request.state.systemMessages) {
                    if (type.equals(message.type) && (message.userId == 0 || message.userId == shop.id)
                            && (newest == null || message.publishTime > newest.publishTime)) {
                        newest = message;
                    }
                }
                return data("msgContent", newest == null ? NO_SYSTEM_MESSAGE : newest.content);
            }
        });
        // WorkerMain2's ads (rowsData, MainPro.getAdFromJson): the banners, in their order, at most rows.
        server.postOld("adManagerDatagrid", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Banner> banners = new ArrayList<>(request.state.banners);
                Collections.sort(banners, new Comparator<Banner>() {
                    @Override
                    public int compare(Banner a, Banner b) {
                        return Integer.compare(a.orderIndex, b.orderIndex);
                    }
                });
                int max = OldCompEndpoints.intOf(request.field("rows"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Banner banner : banners) {
                    if (rows.size() == max) {
                        break;
                    }
                    Map<String, Object> row = data("admanagerid", String.valueOf(banner.id));
                    row.put("adtitle", banner.title);
                    row.put("adpath", banner.img);
                    row.put("adurl", banner.goUrl);
                    row.put("adtype", banner.type);
                    rows.add(row);
                }
                return data("rowsData", rows);
            }
        });
        // A WeChat top-up of amount (in 分) under the order code connectedtransaction: an unpaid
        // recharge Order, as the current app's payment/create makes; no WeChat pays it here.
        server.postOld("chargeAccount", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                String code = request.field("connectedtransaction");
                double yuan = OldWalletEndpoints.amount(request.field("amount")) / 100;
                if (code == null || code.isEmpty() || yuan <= 0) {
                    throw refused("充值金额有误");
                }
                Order order = request.state.addOrder(account.id, "账户充值", yuan);
                order.orderNo = code;
                order.payType = "2";
                return null;
            }
        });
        // The WeChat pay's return: 404 while the top-up is unpaid (always here, no WeChat).
        server.postOld("confirmAccount", new Handler() {
            @Override
            public Object handle(Request request) {
                for (Order order : request.state.orders) {
                    if (order.orderNo.equals(request.field("connectedtransaction"))) {
                        if (!Order.PAID.equals(order.status)) {
                            throw refused("订单未支付");
                        }
                        return null;
                    }
                }
                throw refused("订单不存在");
            }
        });
    }

    /**
     * getUserCompInfo with userinfoid alone (both chat screens): the company account's name, photo
     * and phone; 404 for an id that is no company's.
     */
    static Map<String, Object> userCompInfo(Request request) {
        Account company = OldStudentHomeEndpoints.accountOrNull(request);
        if (company == null || !company.isCompany()) {
            throw refused("企业不存在");
        }
        Company profile = request.state.companyProfile(company.compId);
        Map<String, Object> reply = data("userinfoid", String.valueOf(company.id));
        reply.put("compinfoid", String.valueOf(company.compId));
        reply.put("compname", company.name);
        reply.put("compphoto", company.photo);
        reply.put("usertel", profile == null || profile.compTel == null ? company.phone : profile.compTel);
        return reply;
    }

    /** The account of an older chat name (its Account.id) or of a current one (u_N, c_N); 404 for none. */
    private static Account person(State state, String name) {
        String text = name == null ? "" : name.toLowerCase();
        Account account = null;
        Matcher matcher = NAME.matcher(text);
        if (text.matches("\\d+")) {
            account = state.account(Long.parseLong(text));
        } else if (matcher.matches()) {
            long id = Long.parseLong(matcher.group(2));
            account = "u".equals(matcher.group(1)) ? state.account(id) : state.company(id);
        }
        if (account == null) {
            throw refused(NO_PERSON);
        }
        return account;
    }

    /** The current app's JMessage name of the account (HomeBaseActivity.loginJMChat). */
    private static String jmessageName(Account account) {
        long id = account.isCompany() ? account.compId : account.id;
        return (account.isCompany() ? "c_" : "u_") + (id < 10 ? "0" + id : String.valueOf(id));
    }
}
