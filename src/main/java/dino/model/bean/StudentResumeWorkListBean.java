/*
 * Carries one work entry (company, content, post, start and end) across an Android Parcel, using
 * the same fixed-order write and read as the education entry. Unlike that class, it has no
 * toString.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentResumeWorkListBean implements Parcelable {
    public String workCompany;//公司

    public String workContent;//工作内容

    public String workPost;//职务

    public String enddate;//结束时间

    public String startdate;//开始时间

    public StudentResumeWorkListBean() {
    }

    /**
     * Must mirror writeToParcel's order: company, content, post, end date, then start date.
     */
    public StudentResumeWorkListBean(Parcel in) {
        this.workCompany = in.readString();
        this.workContent = in.readString();
        this.workPost = in.readString();
        this.enddate = in.readString();
        this.startdate = in.readString();
    }

    public static final Creator<StudentResumeWorkListBean> CREATOR = new Creator<StudentResumeWorkListBean>() {
        @Override
        public StudentResumeWorkListBean createFromParcel(Parcel in) {
            return new StudentResumeWorkListBean(in);
        }

        @Override
        public StudentResumeWorkListBean[] newArray(int size) {
            return new StudentResumeWorkListBean[size];
        }
    };

    /**
     * Returns 0 since the Parcel holds only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workCompany);
        dest.writeString(workContent);
        dest.writeString(workPost);
        dest.writeString(enddate);
        dest.writeString(startdate);
    }

}
