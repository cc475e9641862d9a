package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in, registration and passwords: user/checkPhone, sms/fastSms,
 * user/fastLogin, user/login, sms/forget_sms, user/forget, sms/regist_sms, user/register and
 * user/update_pwd. Every request names the account by phone and userType ("0" company, "1" student).
 * There is no SMS gateway: a code is written to the log and kept in State.smsCodes
 * (StandInServer.smsCode(phone) for tests).
 */
class AccountEndpoints {


    /** The data of user/login and user/fastLogin (LoginTwoBean.DataBean), stored and re-parsed by the app. */
    static class LoginData {
        String token;
        long userId;
        long compId;
        String compName;
        String compIcon;
        String name;
        String headImg;
        String phone;
        String userLevel;
        String isCustomize;
        long expiresIn;
    }

    static void register(StandInServer server) {
        // data.code "1": registered (go to sign-in), "0": new (go to registration); data.img: the photo.
        server.post("user/checkPhone.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.state.account(request.field("phone"), request.field("userType"));
                Map<String, String> data = new LinkedHashMap<>();
                data.put("code", account == null ? "0" : "1");
                data.put("msg", account == null ? "未注册" : "已注册");
                data.put("img", account == null ? "" : account.photo);
                return data;
            }
        });
        server.post("user/login.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = registered(request);
                if (!account.password.equals(request.field("password"))) {
                    throw ApiError.failed("密码错误");
                }
                return signIn(request, account);
            }
        });
        // type "0": a code to register, "1": a code to sign in.
        server.post("sms/fastSms.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                if ("0".equals(request.field("type"))) {
                    notRegistered(request);
                } else {
                    registered(request);
                }
                return sendCode(request);
            }
        });
        // type "0" registers the phone (with its password) and signs it in; "1" signs in by code.
        server.post("user/fastLogin.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account;
                if ("0".equals(request.field("type"))) {
                    notRegistered(request);
                    checkCode(request);
                    account = create(request);
                } else {
                    account = registered(request);
                    checkCode(request);
                }
                return signIn(request, account);
            }
        });
        server.post("sms/forget_sms.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                registered(request);
                return sendCode(request);
            }
        });
        // The forgotten-password screen reads data.code ("0" done) and shows data.msg otherwise.
        server.post("user/forget.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = registered(request);
                if (!request.field("password").equals(request.field("confirmPwd"))) {
                    return result("1", "两次密码输入不一致");
                }
                if (!request.state.takeSmsCode(account.phone, request.field("code"))) {
                    return result("1", "验证码错误");
                }
                account.password = request.field("password");
                return result("0", "密码重置成功");
            }
        });
        server.post("sms/regist_sms.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                notRegistered(request);
                return sendCode(request);
            }
        });
        server.post("user/register.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                notRegistered(request);
                checkCode(request);
                create(request);
                return "success";
            }
        });
        server.post("user/update_pwd.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                if (!account.password.equals(request.field("oldPwd"))) {
                    throw ApiError.failed("原密码错误");
                }
                if (!request.field("password").equals(request.field("confirmPwd"))) {
                    throw ApiError.failed("两次密码输入不一致");
                }
                account.password = request.field("password");
                return "success";
            }
        });
    }

    /** The account of the request's phone and userType, or an error reply when there is none. */
    private static Account registered(Request request) {
        Account account = request.state.account(request.field("phone"), request.field("userType"));
        if (account == null) {
            throw ApiError.failed("该手机号尚未注册");
        }
        return account;
    }

    private static void notRegistered(Request request) {
        if (request.state.account(request.field("phone"), request.field("userType")) != null) {
            throw ApiError.failed("该手机号已注册");
        }
    }

    private static String sendCode(Request request) {
        request.state.sendSmsCode(request.field("phone"));
        return "success";
    }

    /** Accepts the last code sent to the phone, once. */
    private static void checkCode(Request request) {
        if (!request.state.takeSmsCode(request.field("phone"), request.field("code"))) {
            throw ApiError.failed("验证码错误");
        }
    }

    private static Account create(Request request) {
        String password = request.field("password");
        if (password == null || password.isEmpty()) {
            throw ApiError.failed("请设置密码");
        }
        Account account = new Account();
        for (Account other : request.state.accounts) {
            account.id = Math.max(account.id, other.id);
            account.compId = Math.max(account.compId, other.compId);
        }
        account.id++;
        account.type = request.field("userType");
        account.compId = account.isCompany() ? account.compId + 1 : 0;
        account.phone = request.field("phone");
        account.password = password;
        account.name = "";
        account.photo = "";
        if (account.isStudent()) {
            account.userLevel = "1";
            account.isCustomize = "0";
        }
        request.state.accounts.add(account);
        return account;
    }

    private static LoginData signIn(Request request, Account account) {
        LoginData data = new LoginData();
        data.token = request.sessions.issue(String.valueOf(account.id));
        data.userId = account.id;
        data.compId = account.compId;
        if (account.isCompany()) {
            data.compName = account.name;
            data.compIcon = account.photo;
        }
        data.name = account.name;
        data.headImg = account.photo;
        data.phone = account.phone;
        data.userLevel = account.userLevel;
        data.isCustomize = account.isCustomize;
        data.expiresIn = Sessions.EXPIRES_IN;
        return data;
    }

    private static Map<String, String> result(String code, String msg) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        return data;
    }
}
