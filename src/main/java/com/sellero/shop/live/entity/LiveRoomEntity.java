/*
 * Carries a live room's ids and content between Android components by writing its three strings
 * into a Parcel and rebuilding them through CREATOR.
 */
package com.sellero.shop.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间参数对象
 */

public class LiveRoomEntity implements Parcelable {
    public String targetId;
    public String liveId;
    public String content;

    public LiveRoomEntity() {
    }

    protected LiveRoomEntity(Parcel in) {
        // Reads the strings in the same order writeToParcel writes them (liveId, targetId,
        // content); changing one order without the other would swap the fields.
        liveId = in.readString();
        targetId = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(liveId);
        parcel.writeString(targetId);
        parcel.writeString(content);
    }

    /**
     * Parcelable requires this field so the framework can rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Creator<LiveRoomEntity> CREATOR = new Creator<LiveRoomEntity>() {
        @Override
        public LiveRoomEntity createFromParcel(Parcel in) {
            return new LiveRoomEntity(in);
        }

        @Override
        public LiveRoomEntity[] newArray(int size) {
            return new LiveRoomEntity[size];
        }
    };
}
