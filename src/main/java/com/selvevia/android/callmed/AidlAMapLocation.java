/*
 * Wraps one android.location.Location so it can cross a process boundary as a Parcelable. It
 * writes and reads the Location as a single nested parcelable. Each method first offers the call
 * to PatchProxy and returns that result when the proxy reports it as supported; otherwise the
 * normal parcel logic runs. CREATOR builds instances through the Parcel constructor, which
 * delegates to readFromParcel.
 */
package com.selvevia.android.callmed;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AidlAMapLocation implements Parcelable {
    /**
     * May be null; writeParcelable and readParcelable carry a null through the parcel.
     */
    public Location location;

    public AidlAMapLocation() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4145, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Location class loader is passed so the nested object can be unmarshalled. This read
        // must match the single writeParcelable in writeToParcel.
        location = (Location) source.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flag)}, this, changeQuickRedirect, false, 4146, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeParcelable(location, flag);
    }

    /**
     * A raw Creator is used, so createFromParcel and newArray return Object and forward to the
     * typed create and createArray helpers.
     */
    public static final Creator<AidlAMapLocation> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AidlAMapLocation create(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4147, new Class[]{Parcel.class}, AidlAMapLocation.class);
            if (result.isSupported) {
                return (AidlAMapLocation) result.result;
            }
            return new AidlAMapLocation(in);
        }

        public AidlAMapLocation[] createArray(int size) {
            return new AidlAMapLocation[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4149, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4148, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(i);
        }
    };

    /**
     * Used by CREATOR.create to rebuild an instance from a parcel.
     */
    public AidlAMapLocation(Parcel in) {
        readFromParcel(in);
    }


    public static ChangeQuickRedirect changeQuickRedirect;

}
