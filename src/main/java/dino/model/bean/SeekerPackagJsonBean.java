/*
 * A four-string record that can cross Android component boundaries as a Parcelable. writeToParcel
 * flattens the fields, and CREATOR rebuilds them through the private Parcel constructor, so both
 * sides must keep the same field order.
 */
package dino.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeekerPackagJsonBean implements Parcelable {

    public String parentName;
    public String parentId;
    public String name;
    public String id;

    public SeekerPackagJsonBean(String parentName, String parentId, String name, String id) {
        this.parentName = parentName;
        this.parentId = parentId;
        this.name = name;
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes, because reordering either side shifts every
     * later value into the wrong field.
     */
    private SeekerPackagJsonBean(Parcel in) {
        parentName = in.readString();
        parentId = in.readString();
        name = in.readString();
        id = in.readString();
    }

    /**
     * Android needs this public static field named CREATOR to unparcel the type. newArray only
     * allocates a null-filled array of the given size.
     */
    public static final Creator<SeekerPackagJsonBean> CREATOR = new Creator<SeekerPackagJsonBean>() {
        @Override
        public SeekerPackagJsonBean createFromParcel(Parcel in) {
            return new SeekerPackagJsonBean(in);
        }

        @Override
        public SeekerPackagJsonBean[] newArray(int size) {
            return new SeekerPackagJsonBean[size];
        }
    };

    /**
     * Zero, because only strings are written and never file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentName);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public String toString() {
        return "SeekerPackagJsonBean{" +
                "parentName='" + parentName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
