package dino.model.bean.im;

import java.util.List;

/**
 * 离线漫游消息的bean
 */

public class CacheChatMessageBean {

    /**
     * data : 离线消息列表
     * success : true
     */
    public boolean success;
    /**
     * data is filled from the response as is, and nothing here defaults it to an empty list.
     */
    public List<CacheChatMessageListBean> data;

}
