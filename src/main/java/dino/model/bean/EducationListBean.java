/*
 * Carries one education entry of a resume, with school, major, degree and start and end times, and
 * can be passed through an Android Parcel. Besides the reply fields, it holds three boolean flags
 * named for save, delete and change state. These flags live only in memory on this object.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Describe:教育经历
 */

public class EducationListBean implements Parcelable{

    /**
     * id : 490
     * resumeId : 1432
     * createTime : 1532574731000
     * endTime : 1061481600000
     * startTime : 785145600000
     * degree : 4
     * isDelete : 0
     * major : 数学与应用数学
     * schoolName : 山东财经大学
     */

    public long id;
    public long resumeId;
    public long createTime;
    public long endTime;
    public long startTime;
    public String degree;
    public String isDelete;
    public String major;
    public String schoolName;
    //标记是否点击了保存按钮，当没有保存时要提示
    public boolean isSaveExperience;
    public boolean isDeleteExperience;
    public boolean isChangeExperience;

    /**
     * Public no-arg constructor for building entries in code; the Parcel constructor is private
     * and reached only through CREATOR.
     */
    public EducationListBean() {
    }

    /**
     * Reads five longs, then four strings, in the order writeToParcel writes them. The three
     * boolean flags are not in the parcel, so an unparcelled copy has them all false.
     */
    private EducationListBean(Parcel in) {
        id = in.readLong();
        resumeId = in.readLong();
        createTime = in.readLong();
        endTime = in.readLong();
        startTime = in.readLong();
        degree = in.readString();
        isDelete = in.readString();
        major = in.readString();
        schoolName = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(resumeId);
        out.writeLong(createTime);
        out.writeLong(endTime);
        out.writeLong(startTime);
        out.writeString(degree);
        out.writeString(isDelete);
        out.writeString(major);
        out.writeString(schoolName);
    }

    public static final Parcelable.Creator<EducationListBean> CREATOR = new Parcelable.Creator<EducationListBean>() {
        @Override
        public EducationListBean createFromParcel(Parcel in) {
            return new EducationListBean(in);
        }
        @Override
        public EducationListBean[] newArray(int size) {
            return new EducationListBean[size];
        }
    };

    /**
     * Unlike the parcel, this dump includes the three boolean flags.
     */
    @Override
    public String toString() {
        return "EducationListBean{" +
                "id=" + id +
                ", resumeId=" + resumeId +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", degree='" + degree + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", major='" + major + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", isSaveExperience=" + isSaveExperience +
                ", isDeleteExperience=" + isDeleteExperience +
                ", isChangeExperience=" + isChangeExperience +
                '}';
    }
}
