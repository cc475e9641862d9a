/*
 * Models a paged list of job postings: code and message, a DataBean with paging counters, and a
 * list of ResultBean rows. Only ResultBean is Parcelable, so single rows can be passed between
 * Android components but the page wrapper cannot. ResultBean's private constructor and
 * writeToParcel share one field order. startDate and endDate sit outside that order, so a
 * parcelled row comes back with 0 in both, even though toString prints them.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JobHeadlineBean {

    public String code;
    public DataBean data;
    public String message;


    /**
     * In the sample, 32 results at pageSize 10 give totalPages 4, with the last page holding 2
     * rows.
     */
    public static class DataBean {
        /**
         * currentPage : 1
         * firstPage : true
         * hasNext : false
         * hasPre : false
         * lastPage : true
         * nextPage : 1
         * pageSize : 10
         * prePage : 1
         * totalCount : 32
         * totalPages : 4
         */

        public int first;
        public boolean hasNext;
        public boolean hasPre;
        public int last;
        public int nextPage;
        public int pageNo;
        public int pageSize;
        public int prePage;
        /**
         * Holds only the rows of the current page. totalCount covers all pages.
         */
        public List<ResultBean> result;
        public int totalCount;
        public int totalPages;

        /**
         * The one Parcelable type in this file, so it is the unit that moves between components.
         * JobDetailDataBean also reuses it for its jobList.
         */
        public static class ResultBean implements Parcelable {

            /**
             * These two longs are declared first but are not parcelled. Only startTime and endTime
             * cross the Parcel.
             */
            public long endDate;
            public long startDate;
            // 职位名称
            public String jobName;
            public String taskProperty;
            public String taskPropertyName;
            // 计量单位
            public String unit;
            // 地址
            public String area;
            // 推广金额
            public double xsMoney;
            // 任务金额
            public int money;
            public String isReal;
            // 是否冻结 1：不冻结；2：冻结
            public String isFrozen;
            // 是否认证营业执照 1：未认证；2：已认证
            public String isAuthyyzz;
            // 公司名称
            public String compName;
            // 公司头像
            public String compHeadImg;
            //  是否是置顶
            public String topStatus;
            /**
             * jobId and compId are ints here, while JobDetailDataBean uses a Long jobId and a long
             * compId. Copying compId from there into this class needs a narrowing cast.
             */
            public int jobId;
            public int compId;
            public long startTime;
            public long endTime;

            /**
             * Reads mixed types in a fixed order: five strings, a double, an int, six strings, two
             * ints, and then two longs. Any change here needs the same change in writeToParcel.
             */
            private ResultBean(Parcel in) {
                jobName = in.readString();
                taskProperty = in.readString();
                taskPropertyName = in.readString();
                unit = in.readString();
                area = in.readString();
                xsMoney = in.readDouble();
                money = in.readInt();
                isReal = in.readString();
                isFrozen = in.readString();
                isAuthyyzz = in.readString();
                compName = in.readString();
                compHeadImg = in.readString();
                topStatus = in.readString();
                jobId = in.readInt();
                compId = in.readInt();
                startTime = in.readLong();
                endTime = in.readLong();
            }

            /**
             * The platform uses this to rebuild rows and arrays of rows from a Parcel, through the
             * private constructor.
             */
            public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
                @Override
                public ResultBean createFromParcel(Parcel in) {
                    return new ResultBean(in);
                }

                @Override
                public ResultBean[] newArray(int size) {
                    return new ResultBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            // Must mirror the read order of the Parcel constructor
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(jobName);
                dest.writeString(taskProperty);
                dest.writeString(taskPropertyName);
                dest.writeString(unit);
                dest.writeString(area);
                // xsMoney goes out with writeDouble and money with writeInt at positions six and
                // seven, matching readDouble and readInt in the constructor. Changing either type
                // on one side only shifts every later value.
                dest.writeDouble(xsMoney);
                dest.writeInt(money);
                dest.writeString(isReal);
                dest.writeString(isFrozen);
                dest.writeString(isAuthyyzz);
                dest.writeString(compName);
                dest.writeString(compHeadImg);
                dest.writeString(topStatus);
                dest.writeInt(jobId);
                dest.writeInt(compId);
                dest.writeLong(startTime);
                dest.writeLong(endTime);
            }

            /**
             * Prints startDate and endDate, which the Parcel drops. On a row rebuilt from a Parcel
             * they therefore show as 0.
             */
            @Override
            public String toString() {
                return "ResultBean{" +
                        "jobName='" + jobName + '\'' +
                        ", taskProperty='" + taskProperty + '\'' +
                        ", taskPropertyName='" + taskPropertyName + '\'' +
                        ", unit='" + unit + '\'' +
                        ", area='" + area + '\'' +
                        ", isReal='" + isReal + '\'' +
                        ", isFrozen='" + isFrozen + '\'' +
                        ", isAuthyyzz='" + isAuthyyzz + '\'' +
                        ", compName='" + compName + '\'' +
                        ", compHeadImg='" + compHeadImg + '\'' +
                        ", topStatus='" + topStatus + '\'' +
                        ", xsMoney=" + xsMoney +
                        ", money=" + money +
                        ", jobId=" + jobId +
                        ", compId=" + compId +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", startDate=" + startDate +
                        ", endDate=" + endDate +
                        '}';
            }
        }
    }
}
