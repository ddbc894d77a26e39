/*
 * Carries one permission's short name, label, description and risk level between screens as a
 * Parcelable. writeToParcel writes the three strings and then the int, and the Parcel constructor
 * reads them back in that same order through the main constructor, so the two must change
 * together. CREATOR is what the platform uses to rebuild single instances and arrays from a
 * Parcel.
 */
package com.valnonix.appandsystemupdate.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission of a PermissionGroup: short name, label, description and risk level.
 */
public class PermissionChild implements Parcelable {
    private String name;
    private String label;
    private String description;
    private int riskLevel;

    public PermissionChild(String name, String label, String description, int riskLevel) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.riskLevel = riskLevel;
    }

    protected PermissionChild(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the write order: name,
        // label, description, then riskLevel.
        this(in.readString(), in.readString(), in.readString(), in.readInt());
    }

    public String getLabel() {
        return label;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeInt(riskLevel);
    }

    public static final Parcelable.Creator<PermissionChild> CREATOR = new Parcelable.Creator<PermissionChild>() {
        @Override
        public PermissionChild createFromParcel(Parcel source) {
            return new PermissionChild(source);
        }

        @Override
        public PermissionChild[] newArray(int size) {
            return new PermissionChild[size];
        }
    };
}
