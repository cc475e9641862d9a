package standin.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web pages of ConstantUrl (base.url + "page/<name>"), plain HTML that StandInServer serves at
 * GET /page/<name>: a title, a line or two and the links that the app's web views act on:
 * "mszsaction://h5buyLevel" (buy a level, PayXiaoFengClassActivity),
 * "mszsaction://h5Recharge" (recharge, AccountPayActivity),
 * "mszsaction://h5redPacketShare?activityId=<id>" (share a red packet; the id is the text after
 * the last "=") and "mszsaction://h5LoginTimeOut" (back to the role choice), which a page that
 * takes a token carries, and goes to at once, when the token is not a live login. The feedback
 * page links to a QQ chat ("mqqwpa://", OpenQQActivity), and a banner's goUrl gets a page under
 * the banner's title. Other names get a page that shows only its path.
 */
class WebPages {

    private static final String BUY_LEVEL = "mszsaction://h5buyLevel";
    private static final String RECHARGE = "mszsaction://h5Recharge";
    private static final String RED_PACKET_SHARE = "mszsaction://h5redPacketShare?activityId=1";
    private static final String LOGIN_TIME_OUT = "mszsaction://h5LoginTimeOut";
    /** The feedback page's QQ chat, which OpenQQActivity hands to QQ. */
    private static final String FEEDBACK_QQ = "mqqwpa://im/chat?chat_type=wpa&uin=10000";

    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("download_apk", "下载新版本");
        TITLES.put("protocol_student", "学生用户协议");
        TITLES.put("protocol_comp", "企业用户协议");
        TITLES.put("feedback", "意见反馈");
        TITLES.put("query_point", "蜂币说明");
        TITLES.put("query_account_balance", "余额说明");
        TITLES.put("comp_red_rule", "红包规则");
        TITLES.put("share_give_ticket", "分享送求才券");
        TITLES.put("good_fortune_package", "福利礼包");
        TITLES.put("comp_pay_one_spaceflight", "求才券套餐说明");
        TITLES.put("one_money_protocol", "求才券购买协议");
        TITLES.put("xiaofeng_class_earnings", "服务商权益");
        TITLES.put("xiaofeng_class_agreement", "服务商权益协议");
        TITLES.put("student_shop", "蜂币商城");
        TITLES.put("comp_shop", "蜂币商城");
        TITLES.put("xiaofeng_recommend", "服务商");
        TITLES.put("xiaofeng_serve", "服务商服务");
        TITLES.put("honeycomb", "蜂巢");
    }

    /** The page at /page/<name> with the request's raw query, or null for a name of no page here. */
    static String page(StandInServer server, String name, String rawQuery) {
        for (Banner banner : server.state().banners) {
            if (banner.goUrl.equals(server.state().sharePageUrl + name)) {
                return html(banner.title, "<p>" + banner.title + "</p>");
            }
        }
        String title = TITLES.get(name);
        if (title == null) {
            return null;
        }
        Map<String, String> query = decode(rawQuery);
        String pageBase = server.state().sharePageUrl;
        StringBuilder body = new StringBuilder();
        if (name.equals("student_shop") || name.equals("comp_shop") || name.equals("xiaofeng_recommend")
                || name.equals("xiaofeng_serve") || name.equals("honeycomb")) {
            String accountId = server.sessions().accountOf(query.get("token"));
            Account account = accountId == null ? null : server.state().account(Long.parseLong(accountId));
            if (account == null) {
                return html("登录已失效", "<p>登录已失效，请重新登录</p>" + link(LOGIN_TIME_OUT, "重新登录")
                        + "<script>location.href='" + LOGIN_TIME_OUT + "';</script>");
            }
            String token = query.get("token");
            if (name.endsWith("_shop")) {
                body.append("<p>我的蜂币：").append(server.state().wallet(account.id).point).append("</p>");
            } else if (name.equals("xiaofeng_recommend")) {
                body.append("<p>您现在是").append(ProfileEndpoints.levelName(server.state(), account.userLevel)).append("</p>")
                        .append(link(BUY_LEVEL, "成为服务商"))
                        .append(link(RED_PACKET_SHARE, "分享红包"))
                        .append(link(pageBase + "xiaofeng_class_earnings", "服务商权益"));
            } else if (name.equals("xiaofeng_serve")) {
                body.append("<p>您现在是").append(ProfileEndpoints.levelName(server.state(), account.userLevel)).append("</p>")
                        .append(link(BUY_LEVEL, "成为服务商"))
                        .append(link(RECHARGE, "余额充值"))
                        .append(link(RED_PACKET_SHARE, "分享红包"));
            } else {
                body.append(link(pageBase + "xiaofeng_serve?token=" + token, "服务商课堂"))
                        .append(link(pageBase + "good_fortune_package", "福利礼包"));
            }
        } else if (name.equals("feedback")) {
            body.append("<p>").append(title).append("</p>").append(link(FEEDBACK_QQ, "QQ客服"));
        } else {
            body.append("<p>").append(title).append("</p>");
        }
        return html(title, body.toString());
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + href.replace("&", "&amp;") + "\">" + text + "</a></p>";
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static Map<String, String> decode(String rawQuery) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (rawQuery == null) {
            return fields;
        }
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
