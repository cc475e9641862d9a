/*
 * Declares one network call that takes three parameter maps, a URL path and a result listener.
 */
package dino.core.kbiz;

import java.util.Map;

/**
 * 登陆业务接口
 */
public interface IUserBiz {
    void connectNet(OnLoginListener loginListener, Map<String, String> params, Map<String, String> paramsNoSign, String url, Map<String, String> paramsTwo);
}
