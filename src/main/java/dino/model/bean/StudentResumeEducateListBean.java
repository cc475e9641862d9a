/*
 * Carries one education entry (level, major, school, start and end) and can be passed through an
 * Android Parcel. writeToParcel writes the five Strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentResumeEducateListBean implements Parcelable {
    public String eduExperience;//学历

    public String eduMajor;//专业

    public String eduSchool;//学校

    public String enddate;//结束时长

    public String startdate;//开始时长

    public StudentResumeEducateListBean() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one place but not the other shifts every later value into the wrong field.
     */
    public StudentResumeEducateListBean(Parcel in) {
        this.eduExperience = in.readString();
        this.eduMajor = in.readString();
        this.eduSchool = in.readString();
        this.enddate = in.readString();
        this.startdate = in.readString();
    }

    /**
     * Required by the Parcelable contract so the receiving side can rebuild single instances and
     * arrays.
     */
    public static final Creator<StudentResumeEducateListBean> CREATOR = new Creator<StudentResumeEducateListBean>() {
        @Override
        public StudentResumeEducateListBean createFromParcel(Parcel in) {
            return new StudentResumeEducateListBean(in);
        }

        @Override
        public StudentResumeEducateListBean[] newArray(int size) {
            return new StudentResumeEducateListBean[size];
        }
    };

    /**
     * Returns 0 because the Parcel holds only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eduExperience);
        dest.writeString(eduMajor);
        dest.writeString(eduSchool);
        dest.writeString(enddate);
        dest.writeString(startdate);
    }

    @Override
    public String toString() {
        return "StudentResumeEducateListBean{" +
                "eduExperience='" + eduExperience + '\'' +
                ", eduMajor='" + eduMajor + '\'' +
                ", eduSchool='" + eduSchool + '\'' +
                ", enddate='" + enddate + '\'' +
                ", startdate='" + startdate + '\'' +
                '}';
    }


}
