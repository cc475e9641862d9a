package dino.model.bean.im;

import java.util.List;

/**
 * 代表环信后台自定义配置带小红点的菜单
 */

public class ConfigurationBean {

    /**
     * data : ["application","notice","reserve"]
     * success : true
     * error : null
     */

    public boolean success;
    /**
     * error is null on success, as the sample above shows.
     */
    public String error;
    public List<String> data;
}
