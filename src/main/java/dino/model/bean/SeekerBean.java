/*
 * A flat record of ids, type strings and JSON kept in string fields. It serves as the payload of
 * SeekerFatherBean and as a nested field of ResumePreviewBean.
 */
package dino.model.bean;

public class SeekerBean {

    public String exceptSalary;

    public long id;
    public int userId;
    public String isDelete;
    public long resumeId;
    public String qzJobType;
    public String exceptAreaName;
    public String jzJobType;
    public String parentJobTypeId;

    public String exceptProvinceId;
    public String exceptJobTypeId;
    public String exceptAreaId;

    /**
     * jobTypeJson and areaJson hold JSON as plain strings, and this class never parses them.
     */
    public String jobTypeJson;
    public String ltJobType;
    public String sxJobType;
    public String areaJson;

    public String exceptJobTypeName;


    /**
     * Lists all seventeen fields, quoting strings and leaving numbers bare, and a null string
     * prints as 'null' inside quotes. For example, id 5 with exceptAreaId "12" gives
     * SeekerBean{exceptAreaId='12', ..., id=5, ...}.
     */
    @Override
    public String toString() {
        return "SeekerBean{" +
                "exceptAreaId='" + exceptAreaId + '\'' +
                ", exceptAreaName='" + exceptAreaName + '\'' +
                ", exceptJobTypeId='" + exceptJobTypeId + '\'' +
                ", exceptJobTypeName='" + exceptJobTypeName + '\'' +
                ", exceptProvinceId='" + exceptProvinceId + '\'' +
                ", id=" + id +
                ", isDelete='" + isDelete + '\'' +
                ", jzJobType='" + jzJobType + '\'' +
                ", ltJobType='" + ltJobType + '\'' +
                ", parentJobTypeId='" + parentJobTypeId + '\'' +
                ", qzJobType='" + qzJobType + '\'' +
                ", resumeId=" + resumeId +
                ", sxJobType='" + sxJobType + '\'' +
                ", userId=" + userId +
                ", exceptSalary='" + exceptSalary + '\'' +
                ", areaJson='" + areaJson + '\'' +
                ", jobTypeJson='" + jobTypeJson + '\'' +
                '}';
    }
}
