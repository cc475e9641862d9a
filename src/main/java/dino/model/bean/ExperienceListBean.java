/*
 * Holds one work-experience entry tied to a resume, and lets it pass between Android components as
 * a Parcelable. writeToParcel and the private constructor form a pair: writeToParcel emits five
 * longs and then three strings, and the constructor reads them back in that same order. userId and
 * the three status flags are not part of that stream, so a copy rebuilt from a Parcel has 0 and
 * false in them.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExperienceListBean implements Parcelable {

    public long id;

    public long resumeId;

    public long createTime;

    public long endTime;

    public long startTime;

    public int userId;

    public String companyName;

    public String content;

    public String jobName;

    public boolean isSaveExperience;   //是否保存过
    public boolean isDeleteExperience; //是否删除过
    public boolean isChangeExperience; //是否修改过

    public ExperienceListBean() {
    }

    /**
     * Reads the longs before the strings, matching writeToParcel position for position. If a field
     * is moved or added here without the same change there, every later value shifts.
     */
    private ExperienceListBean(Parcel in) {
        id = in.readLong();
        resumeId = in.readLong();
        createTime = in.readLong();
        endTime = in.readLong();
        startTime = in.readLong();
        companyName = in.readString();
        content = in.readString();
        jobName = in.readString();
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel. It only
     * delegates to the private constructor.
     */
    public static final Creator<ExperienceListBean> CREATOR = new Creator<ExperienceListBean>() {
        @Override
        public ExperienceListBean createFromParcel(Parcel in) {
            return new ExperienceListBean(in);
        }

        @Override
        public ExperienceListBean[] newArray(int size) {
            return new ExperienceListBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(resumeId);
        dest.writeLong(createTime);
        dest.writeLong(endTime);
        dest.writeLong(startTime);
        dest.writeString(companyName);
        dest.writeString(content);
        dest.writeString(jobName);
    }

    /**
     * This output includes userId and the three flags, which the Parcel drops, so it shows the
     * live object and not what survives a parcel round trip.
     */
    @Override
    public String toString() {
        return "ExperienceListBean{" +
                "id=" + id +
                ", resumeId=" + resumeId +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", userId=" + userId +
                ", companyName='" + companyName + '\'' +
                ", content='" + content + '\'' +
                ", jobName='" + jobName + '\'' +
                ", isSaveExperience=" + isSaveExperience +
                ", isDeleteExperience=" + isDeleteExperience +
                ", isChangeExperience=" + isChangeExperience +
                '}';
    }
}
