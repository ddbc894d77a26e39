/*
 * Holds one permission group: a group string, a display name, an allowed flag, two risk numbers
 * and its child entries, and carries them across Android Parcels. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and types, since a Parcel stores no
 * field names. CREATOR is the hook Android uses to reach that constructor. Getters and setters
 * expose each field directly.
 */
package com.valnonix.appandsystemupdate.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PermissionGroup implements Parcelable {
    private String group;
    private String groupName;
    private boolean isAllowed;
    private int riskLevel;
    private int riskValue;
    /**
     * Kept by reference; PermissionListAdapter reads it for child counts and child rows.
     */
    private List<PermissionChild> childList;

    public PermissionGroup(String group, String groupName, boolean isAllowed, int riskLevel, int riskValue,
                           List<PermissionChild> childList) {
        this.group = group;
        this.groupName = groupName;
        this.isAllowed = isAllowed;
        this.riskLevel = riskLevel;
        this.riskValue = riskValue;
        this.childList = childList;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getRiskValue() {
        return riskValue;
    }

    public void setRiskValue(int riskValue) {
        this.riskValue = riskValue;
    }

    public List<PermissionChild> getChildList() {
        return childList;
    }

    public void setChildList(List<PermissionChild> childList) {
        this.childList = childList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group);
        dest.writeString(this.groupName);
        // The flag goes as one byte, 1 for true and 0 for false; reading treats any non-zero byte
        // as true.
        dest.writeByte(this.isAllowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.riskLevel);
        dest.writeInt(this.riskValue);
        // writeList stores each element's type along with it, so the read side needs
        // PermissionChild's class loader to rebuild them.
        dest.writeList(this.childList);
    }

    /**
     * Parcelable requires this static field; unmarshalling looks it up to call the Parcel
     * constructor, and newArray sizes arrays of this type.
     */
    public static final Parcelable.Creator<PermissionGroup> CREATOR = new Parcelable.Creator<PermissionGroup>() {
        @Override
        public PermissionGroup createFromParcel(Parcel source) {
            return new PermissionGroup(source);
        }

        @Override
        public PermissionGroup[] newArray(int size) {
            return new PermissionGroup[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them; a new field has to go in at the same
     * spot in both places.
     */
    protected PermissionGroup(Parcel in) {
        this.group = in.readString();
        this.groupName = in.readString();
        this.isAllowed = in.readByte() != 0;
        this.riskLevel = in.readInt();
        this.riskValue = in.readInt();
        // readList fills an existing list, so a fresh ArrayList is created first.
        this.childList = new ArrayList<PermissionChild>();
        in.readList(this.childList, PermissionChild.class.getClassLoader());
    }
}
