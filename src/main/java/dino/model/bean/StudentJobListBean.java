/*
 * One flat record of thirty-four string fields that Android can carry between components as a
 * Parcelable. writeToParcel writes each field in a fixed sequence, and the private constructor,
 * called from CREATOR, reads them back in the same sequence. That sequence is case-sensitive
 * alphabetical order from applinum to xsmoney, so taskProperty and taskTypeName come before
 * taskcontent. Parcel values are positional and unnamed, so both lists must change together or
 * every later field is misread.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentJobListBean implements Parcelable {

    public String area;
    public String city;
    public String province;
    public String money;
    public String price;

    public String taskdesc;
    public String taskcontent;     //任务内容
    public String workhours;       //工作时长
    public String enddate;


    public String startdate;
    public String endtime;
    public String starttime;

    public String state;            //任务状态
    public String recruitment;
    public String settlementperiod;
    public String point;
    public String unit;
    public String usenum;           //已申请人数
    public String workdate;

    public String applinum;
    public String taskid;
    public String compinfoid;       //公司ID
    public String areainfoid;
    public String compname;
    public String contactman;       //任务联系人
    public String contactphone;     //任务联系电话
    public String taskname;        //任务名称
    public String taskProperty;
    public String taskPropertyName;
    public String tasktype;
    public String taskTypeName;
    public String publishtime;
    public String workplace;


    /**
     * The sole constructor, and it is private. It expects the Parcel to be positioned at the first
     * of the thirty-four strings that writeToParcel produced.
     */
    private StudentJobListBean(Parcel in) {
        applinum = in.readString();
        area = in.readString();
        areainfoid = in.readString();
        city = in.readString();
        compinfoid = in.readString();
        compname = in.readString();
        contactman = in.readString();
        contactphone = in.readString();
        enddate = in.readString();
        endtime = in.readString();
        money = in.readString();
        point = in.readString();
        price = in.readString();
        province = in.readString();
        publishtime = in.readString();
        recruitment = in.readString();
        settlementperiod = in.readString();
        startdate = in.readString();
        starttime = in.readString();
        state = in.readString();
        taskProperty = in.readString();
        taskPropertyName = in.readString();
        taskTypeName = in.readString();
        taskcontent = in.readString();
        taskdesc = in.readString();
        taskid = in.readString();
        taskname = in.readString();
        tasktype = in.readString();
        unit = in.readString();
        usenum = in.readString();
        workdate = in.readString();
        workhours = in.readString();
        workplace = in.readString();
        // Read last to match its last write. xsmoney is declared below this constructor but is
        // still part of the sequence.
        xsmoney = in.readString();
    }

    /**
     * Declared after the constructor yet parceled thirty-fourth, at the very end of both
     * sequences.
     */
    public String xsmoney;

    /**
     * The public static CREATOR that Android uses to unparcel this type. newArray returns a
     * null-filled array of the given size.
     */
    public static final Creator<StudentJobListBean> CREATOR = new Creator<StudentJobListBean>() {
        @Override
        public StudentJobListBean createFromParcel(Parcel in) {
            return new StudentJobListBean(in);
        }

        @Override
        public StudentJobListBean[] newArray(int size) {
            return new StudentJobListBean[size];
        }
    };

    /**
     * Zero because only strings are written, never file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. Null fields are written as null strings and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applinum);
        dest.writeString(area);
        dest.writeString(areainfoid);
        dest.writeString(city);
        dest.writeString(compinfoid);
        dest.writeString(compname);
        dest.writeString(contactman);
        dest.writeString(contactphone);
        dest.writeString(enddate);
        dest.writeString(endtime);
        dest.writeString(money);
        dest.writeString(point);
        dest.writeString(price);
        dest.writeString(province);
        dest.writeString(publishtime);
        dest.writeString(recruitment);
        dest.writeString(settlementperiod);
        dest.writeString(startdate);
        dest.writeString(starttime);
        dest.writeString(state);
        dest.writeString(taskProperty);
        dest.writeString(taskPropertyName);
        dest.writeString(taskTypeName);
        dest.writeString(taskcontent);
        dest.writeString(taskdesc);
        dest.writeString(taskid);
        dest.writeString(taskname);
        dest.writeString(tasktype);
        dest.writeString(unit);
        dest.writeString(usenum);
        dest.writeString(workdate);
        dest.writeString(workhours);
        dest.writeString(workplace);
        dest.writeString(xsmoney);
    }
}
