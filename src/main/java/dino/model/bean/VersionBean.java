package dino.model.bean;

/**
 * 最新版本
 */
public class VersionBean {
    /**
     * data holds one VersionListBean, not a list, despite that type's name.
     */
    public String code;
    public String message;
    public VersionListBean data;
}
