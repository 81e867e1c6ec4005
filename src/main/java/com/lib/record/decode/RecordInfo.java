/*
 * Immutable metadata record for one audio file that can be passed between Android components as a
 * Parcelable. writeToParcel packs the fields into a string, long, int and boolean array, in that
 * order. The private Parcel constructor reads them back in the same order and with the same array
 * sizes, so the two must change together.
 */
package com.lib.record.decode;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordInfo implements Parcelable
{
    private final long duration;
    private final String format;
    private final boolean deleted;
    private final long lastModified;
    private final String path;
    private final long size;
    private final String name;
    private final int bitrate;
    private final int channels;
    private final int sampleRate;


    @Override
    public int describeContents()
    {
        // Holds no file descriptors, so no special contents flags are needed.
        return 0;
    }

    public long getLastModified()
    {
        return lastModified;
    }

    public long getDuration()
    {
        return this.duration;
    }

    public String getPath()
    {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The element order within each array, for example name, format, path, is the order the
        // Parcel constructor assigns from.
        parcel.writeStringArray(new String[]{name, format, path});
        parcel.writeLongArray(new long[]{duration, size, lastModified});
        parcel.writeIntArray(new int[]{sampleRate, channels, bitrate});
        parcel.writeBooleanArray(new boolean[]{deleted});
    }

    /**
     * Used by the Parcelable framework to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<RecordInfo> CREATOR = new Parcelable.Creator<RecordInfo>()
    {
        @Override
        public RecordInfo createFromParcel(Parcel parcel)
        {
            return new RecordInfo(parcel);
        }

        @Override
        public RecordInfo[] newArray(int n)
        {
            return new RecordInfo[n];
        }
    };

    public RecordInfo(String name, String format, long duration, long size, String path, long lastModified, int sampleRate, int channels, int bitrate, boolean deleted)
    {
        this.name = name;
        this.format = format;
        this.duration = duration;
        this.size = size;
        this.path = path;
        this.lastModified = lastModified;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitrate = bitrate;
        this.deleted = deleted;
    }

    public long getSize() {
        return size;
    }

    private RecordInfo(Parcel parcel)
    {
        // Each array length must equal the count written in writeToParcel.
        String[] strArray = new String[3];
        parcel.readStringArray(strArray);

        this.name = strArray[0];
        this.format = strArray[1];
        this.path = strArray[2];

        long[] longArray = new long[3];
        parcel.readLongArray(longArray);

        this.duration = longArray[0];
        this.size = longArray[1];
        this.lastModified = longArray[2];

        int[] intArray = new int[3];
        parcel.readIntArray(intArray);

        sampleRate = intArray[0];
        channels = intArray[1];
        bitrate = intArray[2];

        // Must match the single-element array written in writeToParcel
        boolean[] boolArray = new boolean[1];
        parcel.readBooleanArray(boolArray);
        deleted = boolArray[0];
    }
}
