/*
 * Holds the detail of one job posting and lets it cross Android component boundaries as a
 * Parcelable. The only constructor is private and reads a Parcel, and within the shown code
 * CREATOR is its only caller. writeToParcel and that constructor must move fields in one shared
 * order: twelve numeric fields, then 21 strings. isTop, jobId, isFrozen, areaName, jobList,
 * isAuthyyzz, interfViewNum and newDeliveryNum are not written, so a parcelled copy has null or 0
 * in them.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JobDetailDataBean implements Parcelable {

    /**
     * money : 0.0
     * xsMoney : 100.0
     * point : 6.0
     * isTop : 1
     * compName : 啊啊aaa
     * maxResumeCount : 0
     * compIcon : group/M00/06/3C/wKgBZFtC_u-APGtDAADMF9_bt84944.jpg
     * unit : 瓦
     * jobId : 1
     * compId : 11
     * jobTypeId : 1
     * applyNum : 0
     * startTime : 1513700400000
     * endTime : 1513886400000
     * startDate : 1525449600000
     * endDate : 1525449600000
     * closeDate : 0
     * jobName : 挖机
     * jobType : 即时工作
     * settlementPeriod : 1
     * taskDesc : 4
     * workPlace : 111
     * taskProperty : 2
     * deliveryStatus : 0
     * isRecommend : 0
     * jobContent : 的
     * recruitment : 是的
     * state : 0
     * areaId : 0
     * noCheckMemo : 0
     * lat : 0
     * lnt : 0
     */

    public double xsMoney;
    public double point;
    /**
     * money is an int, unlike the doubles xsMoney and point, so it holds only whole amounts even
     * though the sample shows 0.0.
     */
    public int money;
    public String isTop;
    public String compName;
    public int maxResumeCount;
    public String compIcon;
    public String unit;
    /**
     * A boxed Long, so it can be null. Unboxing a null into a long throws NullPointerException. It
     * is also left out of the parcel stream.
     */
    public Long jobId;
    public long compId;
    public int jobTypeId;
    public int applyNum;
    /**
     * startTime, endTime, startDate, endDate and closeDate are longs, because sample values such
     * as 1513700400000 exceed the int maximum of 2147483647.
     */
    public long startTime;
    public long endTime;
    public long startDate;
    public long endDate;
    public long closeDate;
    public String jobName;
    public String jobType;
    public String settlementPeriod;
    public String taskDesc;
    public String workPlace;
    public String taskProperty;
    public String deliveryStatus;
    public String isRecommend;
    public String jobContent;
    public String recruitment;
    public String state;
    public String areaId;
    public String noCheckMemo;
    /**
     * lat and lnt are strings ("0" in the sample), so they must be parsed before any numeric use.
     */
    public String lat;
    public String lnt;
    // 是否冻结账户
    public String isFrozen;
    // 地址
    public String area;
    public String province;
    public String city;
    public String areaName;
    /**
     * Reuses the nested ResultBean type from JobHeadlineBean. The list is not carried through the
     * Parcel.
     */
    public List<JobHeadlineBean.DataBean.ResultBean> jobList;
    // 是否认证 1：未认证；2：已认证
    public String isAuthyyzz;
    public int interfViewNum;
    public int newDeliveryNum;

    /**
     * The stream places province, city and area in that order, which differs from the declaration
     * order of area, province, city. When editing, follow the stream order, not the field list.
     */
    private JobDetailDataBean(Parcel in) {
        money = in.readInt();
        xsMoney = in.readDouble();
        point = in.readDouble();
        maxResumeCount = in.readInt();
        compId = in.readLong();
        jobTypeId = in.readInt();
        applyNum = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        startDate = in.readLong();
        endDate = in.readLong();
        closeDate = in.readLong();
        jobName = in.readString();
        unit = in.readString();
        compIcon = in.readString();
        compName = in.readString();
        jobType = in.readString();
        settlementPeriod = in.readString();
        taskDesc = in.readString();
        workPlace = in.readString();
        taskProperty = in.readString();
        deliveryStatus = in.readString();
        isRecommend = in.readString();
        jobContent = in.readString();
        recruitment = in.readString();
        state = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        areaId = in.readString();
        noCheckMemo = in.readString();
        lat = in.readString();
        lnt = in.readString();
    }

    /**
     * The platform calls this to rebuild instances and arrays. It delegates to the private
     * constructor.
     */
    public static final Creator<JobDetailDataBean> CREATOR = new Creator<JobDetailDataBean>() {
        @Override
        public JobDetailDataBean createFromParcel(Parcel in) {
            return new JobDetailDataBean(in);
        }

        @Override
        public JobDetailDataBean[] newArray(int size) {
            return new JobDetailDataBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the constructor. For example, money goes first with writeInt, so the
     * constructor's first call must be readInt; switching it to writeDouble would misalign every
     * field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(money);
        dest.writeDouble(xsMoney);
        dest.writeDouble(point);
        dest.writeInt(maxResumeCount);
        dest.writeLong(compId);
        dest.writeInt(jobTypeId);
        dest.writeInt(applyNum);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeLong(closeDate);
        dest.writeString(jobName);
        dest.writeString(unit);
        dest.writeString(compIcon);
        dest.writeString(compName);
        dest.writeString(jobType);
        dest.writeString(settlementPeriod);
        dest.writeString(taskDesc);
        dest.writeString(workPlace);
        dest.writeString(taskProperty);
        dest.writeString(deliveryStatus);
        dest.writeString(isRecommend);
        dest.writeString(jobContent);
        dest.writeString(recruitment);
        dest.writeString(state);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(areaId);
        dest.writeString(noCheckMemo);
        dest.writeString(lat);
        dest.writeString(lnt);
    }
}
