/*
 * Holds one managed job posting and makes it Parcelable. Every value is a String except
 * updateJobXsMoney. The private constructor and writeToParcel move all 42 fields in one order: 41
 * strings, then the single double. The stream puts checkDesc before updateJobXsMoney, while the
 * fields are declared the other way round, so edits must follow the stream order.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 岗位管理  详情
 */
public class PostManageListBean  implements Parcelable {

    /**
     * applinum : 0
     * area : 哈哈哈哈哈哈
     * areainfoid : 120
     * city : 北京市
     * closeDate : 1530409800000
     * compinfoid : 4
     * enddate : 1560009600000
     * endtime : 1530409800000
     * money : 520.0
     * price : 50.0
     * province : 北京市
     * publishtime : 1530409800000
     * realmoney : 520.0
     * recruitment : 五险一金
     * settlementperiod : 8
     * settlementperiodText : 周结
     * startdate : 1530352200000
     * starttime : 1530352500000
     * state : 2
     * statename : 已发布
     * taskProperty : 2
     * taskPropertyName : 指定
     * taskTypeName : 指定
     * taskcontent : 工作样子
     * taskdesc : 11
     * taskid : 48
     * taskname : 笨笨
     * tasktype : 3
     * unit : 只
     * unitId : 2
     * usenum : 1
     * val1 : 11
     * val2 : 22
     * workdate : 1530352200000
     * workhours : 1
     * workplace : 哈哈哈哈
     * xsmoney : 50.0
     */


    public String applinum;
    public String area;
    public String areainfoid;
    public String city;
    /**
     * closeDate, enddate, endtime, publishtime, startdate, starttime and workdate are strings,
     * even where the sample shows 13-digit numbers such as 1530409800000. They must be parsed into
     * a long, because an int cannot hold them.
     */
    public String closeDate;
    public String compinfoid;
    /**
     * compname, contactman and contactphone do not appear in the sample.
     */
    public String compname;
    public String contactman;
    public String contactphone;
    public String enddate;
    public String endtime;
    /**
     * money, price, realmoney and xsmoney are strings such as "520.0". Integer.parseInt("520.0")
     * throws NumberFormatException, so parse them with Double.parseDouble.
     */
    public String money;
    public String price;
    public String province;
    public String publishtime;
    public String realmoney;
    public String recruitment;
    //  结算周期  10：月结；8：周结；1：日结；2：上下午结；15:小时结
    public String settlementperiod;
    public String settlementperiodText;

    public String startdate;
    public String starttime;
    //  状态  1:已结束；2：已发布；3:草稿；4：删除
    public String state;
    // 状态 Text
    public String statename;
    public String taskProperty;
    public String taskPropertyName;
    public String taskTypeName;
    public String taskcontent;
    public String taskdesc;
    /**
     * taskid, unitId, areainfoid and compinfoid hold numbers as strings, for example taskid "48"
     * in the sample.
     */
    public String taskid;
    public String taskname;
    public String tasktype;
    public String unit;
    public String unitId;
    public String usenum;
    //  最小年龄
    public String val1;
    // 最大年龄
    public String val2;
    public String workdate;
    public String workhours;
    public String workplace;
    //  推广金额
    public String xsmoney;
    /**
     * The only non-string field. It is declared before checkDesc but travels after it in the
     * Parcel.
     */
    public double updateJobXsMoney;
    public String checkDesc;


    /**
     * Reads 40 strings in declaration order, from applinum to xsmoney, then checkDesc, then the
     * double. This constructor and writeToParcel must change together, or every later field
     * shifts.
     */
    private PostManageListBean(Parcel in) {
        applinum = in.readString();
        area = in.readString();
        areainfoid = in.readString();
        city = in.readString();
        closeDate = in.readString();
        compinfoid = in.readString();
        compname = in.readString();
        contactman = in.readString();
        contactphone = in.readString();
        enddate = in.readString();
        endtime = in.readString();
        money = in.readString();
        price = in.readString();
        province = in.readString();
        publishtime = in.readString();
        realmoney = in.readString();
        recruitment = in.readString();
        settlementperiod = in.readString();
        settlementperiodText = in.readString();
        startdate = in.readString();
        starttime = in.readString();
        state = in.readString();
        statename = in.readString();
        taskProperty = in.readString();
        taskPropertyName = in.readString();
        taskTypeName = in.readString();
        taskcontent = in.readString();
        taskdesc = in.readString();
        taskid = in.readString();
        taskname = in.readString();
        tasktype = in.readString();
        unit = in.readString();
        unitId = in.readString();
        usenum = in.readString();
        val1 = in.readString();
        val2 = in.readString();
        workdate = in.readString();
        workhours = in.readString();
        workplace = in.readString();
        xsmoney = in.readString();
        checkDesc = in.readString();
        // Read last with readDouble to match the final writeDouble in writeToParcel.
        updateJobXsMoney = in.readDouble();
    }

    /**
     * The platform uses this to rebuild instances and arrays from a Parcel, through the private
     * constructor.
     */
    public static final Creator<PostManageListBean> CREATOR = new Creator<PostManageListBean>() {
        @Override
        public PostManageListBean createFromParcel(Parcel in) {
            return new PostManageListBean(in);
        }

        @Override
        public PostManageListBean[] newArray(int size) {
            return new PostManageListBean[size];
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
     * Writes the same 42 fields, in the same order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applinum);
        dest.writeString(area);
        dest.writeString(areainfoid);
        dest.writeString(city);
        dest.writeString(closeDate);
        dest.writeString(compinfoid);
        dest.writeString(compname);
        dest.writeString(contactman);
        dest.writeString(contactphone);
        dest.writeString(enddate);
        dest.writeString(endtime);
        dest.writeString(money);
        dest.writeString(price);
        dest.writeString(province);
        dest.writeString(publishtime);
        dest.writeString(realmoney);
        dest.writeString(recruitment);
        dest.writeString(settlementperiod);
        dest.writeString(settlementperiodText);
        dest.writeString(startdate);
        dest.writeString(starttime);
        dest.writeString(state);
        dest.writeString(statename);
        dest.writeString(taskProperty);
        dest.writeString(taskPropertyName);
        dest.writeString(taskTypeName);
        dest.writeString(taskcontent);
        dest.writeString(taskdesc);
        dest.writeString(taskid);
        dest.writeString(taskname);
        dest.writeString(tasktype);
        dest.writeString(unit);
        dest.writeString(unitId);
        dest.writeString(usenum);
        dest.writeString(val1);
        dest.writeString(val2);
        dest.writeString(workdate);
        dest.writeString(workhours);
        dest.writeString(workplace);
        dest.writeString(xsmoney);
        dest.writeString(checkDesc);
        // The last value in the stream. Any new field must be added at the same position on both
        // sides.
        dest.writeDouble(updateJobXsMoney);
    }
}
