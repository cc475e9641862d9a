/*
 * Lazily builds one ConstantUrl from base.url, and the constructor derives every page address from
 * it once. The fields are final, so the addresses stay fixed after the first getInstance.
 * readBaseUrl loads server.properties from the class path, and a missing file or a read error
 * becomes an IllegalStateException. The pages that take a token end in "?token=", so callers
 * append the token directly.
 */
package dino.model.constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The backend's addresses. Every one is built on baseUrl, which comes from the one setting
 * server.properties (base.url) on the class path; baseUrl ends in "/" because request paths are
 * appended to it as they are.
 */
public class ConstantUrl {

    private static ConstantUrl instance;

    /**
     * It is synchronized so that concurrent first calls build one instance; only the first call
     * reads the file.
     */
    public static synchronized ConstantUrl getInstance() {
        if (instance == null) {
            instance = new ConstantUrl(readBaseUrl());
        }
        return instance;
    }

    /** base.url of server.properties; the older CallEntry reads the same setting. */
    public static String readBaseUrl() {
        Properties properties = new Properties();
        // getResourceAsStream returns null when the file is absent, load then throws
        // NullPointerException, and the catch turns that into the IllegalStateException.
        try (InputStream in = ConstantUrl.class.getResourceAsStream("/server.properties")) {
            properties.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("server.properties with base.url is missing", e);
        }
        // A file without base.url yields null here rather than an exception.
        return properties.getProperty("base.url");
    }

    public final String baseUrl;
    /** Head portraits: + "u_<userId>.jpg" or "c_<compId>.jpg". */
    public final String iconBasePath;
    public final String download_apk_url;
    public final String protocol_student_url;
    public final String protocol_comp_url;
    public final String feedback_url;
    /**
     * This is a fixed value, the one field not built from baseUrl.
     */
    public final String servicePhone = "4000000000";
    /** The shop pages: + token. */
    public final String studentShopUrl;
    public final String compShopUrl;
    public final String query_point_url;
    public final String query_account_balance_url;
    public final String comp_red_rule;
    public final String share_give_ticket;
    public final String good_fortune_package;
    public final String comp_pay_one_spaceflight;
    public final String oneMoneyProtocolUrl;
    public final String payXiaoFengClassEarnings;
    public final String payXiaoFengClassExplainGreement;
    /** The service-provider and honeycomb pages: + token + "&..." */
    public final String payXiaoFengRecommendActivityUrl;
    public final String payXiaoFengServeActivityUrl;
    public final String honeycombUrl;

    private ConstantUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // Every page below hangs off this prefix; with baseUrl "X/", feedback_url becomes
        // "X/page/feedback".
        String page = baseUrl + "page/";
        iconBasePath = baseUrl + "upload/icon/";
        download_apk_url = page + "download_apk";
        protocol_student_url = page + "protocol_student";
        protocol_comp_url = page + "protocol_comp";
        feedback_url = page + "feedback";
        // It ends in "?token=", so appending a token gives a complete query.
        studentShopUrl = page + "student_shop?token=";
        compShopUrl = page + "comp_shop?token=";
        query_point_url = page + "query_point";
        query_account_balance_url = page + "query_account_balance";
        comp_red_rule = page + "comp_red_rule";
        share_give_ticket = page + "share_give_ticket";
        good_fortune_package = page + "good_fortune_package";
        comp_pay_one_spaceflight = page + "comp_pay_one_spaceflight";
        oneMoneyProtocolUrl = page + "one_money_protocol";
        payXiaoFengClassEarnings = page + "xiaofeng_class_earnings";
        payXiaoFengClassExplainGreement = page + "xiaofeng_class_agreement";
        payXiaoFengRecommendActivityUrl = page + "xiaofeng_recommend?token=";
        payXiaoFengServeActivityUrl = page + "xiaofeng_serve?token=";
        honeycombUrl = page + "honeycomb?token=";
    }
}
