/*
 * Carries one flat record of forty-two string fields and lets Android pass it between components
 * as a Parcelable. writeToParcel writes every field as a string in one fixed sequence, and the
 * private constructor, called only from CREATOR, reads them back in that same sequence. Parcel
 * stores values by position with no names, so the two lists form one contract: adding, removing or
 * reordering a field on one side misaligns every value after it. Numeric-looking values such as
 * money or point travel as text.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentApplyListBean implements Parcelable {

    public String publishtime;
    public String starttime;
    public String taskProperty;
    public String tasktype;
    public String statedate;
    public String unit;
    public String taskid;
    public String enddate;
    public String statename;
    public String recruitment;
    public String closedate;
    public String point;
    public String workplace;
    public String area;
    public String areainfoid;
    public String state;
    public String settlementperiod;
    public String money;
    public String workhours;
    public String compname;
    public String compinfoid;
    public String truename;
    public String endtime;
    public String taskname;
    public String startdate;
    public String usertaskresultname;
    public String taskTypeName;
    public String xsmoney;
    public String taskexestate;
    public String score;
    public String appraisecontent;
    public String taskcontent;
    public String compicon;
    public String taskdesc;
    public String taskPropertyName;
    public String userinfoid;
    public String appraisecode;
    public String usertaskid;

    /**
     * These three are declared apart from the rest, but applinum and applytype open the parcel
     * sequence and topStatus closes it.
     */
    public String applinum;
    public String applytype;
    public String topStatus;

    /**
     * The only constructor, and it is private. It assumes the Parcel is positioned at the first of
     * the forty-two strings that writeToParcel wrote.
     */
    private StudentApplyListBean(Parcel in) {
        applinum = in.readString();
        applytype = in.readString();
        area = in.readString();
        areainfoid = in.readString();
        closedate = in.readString();
        compinfoid = in.readString();
        compname = in.readString();
        enddate = in.readString();
        endtime = in.readString();
        money = in.readString();
        point = in.readString();
        publishtime = in.readString();
        recruitment = in.readString();
        settlementperiod = in.readString();
        startdate = in.readString();
        starttime = in.readString();
        state = in.readString();
        statedate = in.readString();
        statename = in.readString();
        taskProperty = in.readString();
        taskPropertyName = in.readString();
        taskTypeName = in.readString();
        taskcontent = in.readString();
        taskdesc = in.readString();
        taskexestate = in.readString();
        taskid = in.readString();
        taskname = in.readString();
        tasktype = in.readString();
        truename = in.readString();
        unit = in.readString();
        userinfoid = in.readString();
        usertaskid = in.readString();
        usertaskresultname = in.readString();
        // usertel sits between usertaskresultname and workhours both here and in writeToParcel,
        // even though it is declared at the end of the class.
        usertel = in.readString();
        workhours = in.readString();
        workplace = in.readString();
        xsmoney = in.readString();
        // score, appraisecode, appraisecontent, compicon and topStatus follow xsmoney at the tail,
        // so a new field has to go at the same spot on both sides.
        score = in.readString();
        appraisecode = in.readString();
        appraisecontent = in.readString();
        compicon = in.readString();
        topStatus = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances: createFromParcel delegates
     * to the private constructor, and newArray returns a null-filled array of the requested size.
     */
    public static final Creator<StudentApplyListBean> CREATOR = new Creator<StudentApplyListBean>() {
        @Override
        public StudentApplyListBean createFromParcel(Parcel in) {
            return new StudentApplyListBean(in);
        }

        @Override
        public StudentApplyListBean[] newArray(int size) {
            return new StudentApplyListBean[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors, which is true here because every field is
     * written as a plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. writeString accepts null and the reading side gets null back, so unset
     * fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applinum);
        dest.writeString(applytype);
        dest.writeString(area);
        dest.writeString(areainfoid);
        dest.writeString(closedate);
        dest.writeString(compinfoid);
        dest.writeString(compname);
        dest.writeString(enddate);
        dest.writeString(endtime);
        dest.writeString(money);
        dest.writeString(point);
        dest.writeString(publishtime);
        dest.writeString(recruitment);
        dest.writeString(settlementperiod);
        dest.writeString(startdate);
        dest.writeString(starttime);
        dest.writeString(state);
        dest.writeString(statedate);
        dest.writeString(statename);
        dest.writeString(taskProperty);
        dest.writeString(taskPropertyName);
        dest.writeString(taskTypeName);
        dest.writeString(taskcontent);
        dest.writeString(taskdesc);
        dest.writeString(taskexestate);
        dest.writeString(taskid);
        dest.writeString(taskname);
        dest.writeString(tasktype);
        dest.writeString(truename);
        dest.writeString(unit);
        dest.writeString(userinfoid);
        dest.writeString(usertaskid);
        dest.writeString(usertaskresultname);
        dest.writeString(usertel);
        dest.writeString(workhours);
        dest.writeString(workplace);
        dest.writeString(xsmoney);
        dest.writeString(score);
        dest.writeString(appraisecode);
        dest.writeString(appraisecontent);
        dest.writeString(compicon);
        dest.writeString(topStatus);
    }

    /**
     * Declared after the Parcelable members but parceled thirty-fourth, between usertaskresultname
     * and workhours.
     */
    public String usertel;

}
