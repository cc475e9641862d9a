/*
 * Flat record of one job-type tag with its config id, parent config id, level and sort order, all
 * kept as strings, plus a userinfoid.
 */
package dino.model.bean;

public class CustomJobChildBean {
    /**
     * cfgLevel : 2
     * sortId : 1
     * taskProperty : 1
     * taskType : 1
     * taskTypeCfgId : 10004
     * taskTypeName : 生活服务
     * upCfgId : 10003
     */

    public String cfgLevel; //2 表示二级
    public String sortId;
    public String taskProperty;//1：全职 0：兼职
    public String taskType;//等于taskTypeCfgId  暂时无用
    public String taskTypeCfgId;
    public String taskTypeName;//标签名称
    public String upCfgId;
    public String userinfoid;

    /**
     * Prints every field except userinfoid, so that value never shows in logs built from this
     * string.
     */
    @Override
    public String toString() {
        return "CustomJobChildBean{" +
                "cfgLevel='" + cfgLevel + '\'' +
                ", sortId='" + sortId + '\'' +
                ", taskProperty='" + taskProperty + '\'' +
                ", taskType='" + taskType + '\'' +
                ", taskTypeCfgId='" + taskTypeCfgId + '\'' +
                ", taskTypeName='" + taskTypeName + '\'' +
                ", upCfgId='" + upCfgId + '\'' +
                '}';
    }
}
