/*
 * Carries one certificate record and can be passed through an Android Parcel. writeToParcel writes
 * the seven fields in a fixed order, and the private constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificateListBean implements Parcelable{

    /**
     * id : 234
     * isDelete : 0
     * userId : 108
     * createTime : 1530770222000
     * state : 2
     * label : 1
     */

    public int id;
    public int isDelete;
    public long userId;
    public long createTime;
    public String state;
    public String label;
    public String url;

    /**
     * Reads must keep the exact order and types written by writeToParcel: two ints, two longs,
     * then three strings. A new field must go at the same position in both methods.
     */
    private CertificateListBean(Parcel in) {
        id = in.readInt();
        isDelete = in.readInt();
        userId = in.readLong();
        createTime = in.readLong();
        state = in.readString();
        label = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(isDelete);
        out.writeLong(userId);
        out.writeLong(createTime);
        out.writeString(state);
        out.writeString(label);
        out.writeString(url);
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<CertificateListBean> CREATOR = new Parcelable.Creator<CertificateListBean>() {
        @Override
        public CertificateListBean createFromParcel(Parcel in) {
            return new CertificateListBean(in);
        }
        @Override
        public CertificateListBean[] newArray(int size) {
            return new CertificateListBean[size];
        }
    };


    @Override
    public String toString() {
        return "CertificateListBean{" +
                "id=" + id +
                ", isDelete=" + isDelete +
                ", userId=" + userId +
                ", createTime=" + createTime +
                ", state='" + state + '\'' +
                ", label='" + label + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
