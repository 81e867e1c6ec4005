/*
 * Describes one sub-order entry that can travel either by Java serialization or as a Parcelable,
 * and it equals any other entry with the same id. writeToParcel and the private Parcel constructor
 * must handle the same fields in the same order. CREATOR routes unparceling to that constructor.
 */
package com.evriza.push.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SubOrderInfo implements Serializable, Parcelable {
    /**
     * Raw Creator whose createFromParcel and newArray return Object types; each consults the hook
     * before delegating to its internal method.
     */
    public static final Creator<SubOrderInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SubOrderInfo createFromParcelInternal(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4053, new Class[]{Parcel.class}, SubOrderInfo.class);
            if (proxyResult.isSupported) {
                return (SubOrderInfo) proxyResult.result;
            }
            return new SubOrderInfo(in);
        }

        public SubOrderInfo[] newArrayInternal(int size) {
            // Returns an array of nulls; a negative size throws NegativeArraySizeException.
            return new SubOrderInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4055, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return createFromParcelInternal(source);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4054, new Class[]{Integer.TYPE}, Object[].class);
            return proxyResult.isSupported ? (Object[]) proxyResult.result : newArrayInternal(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * avatar, sdateFrom and sdateTo are not written to the parcel, so they come back null after a
     * parcel round trip, though Java serialization keeps them.
     */
    public String avatar;
    public String eLatitude;
    public String eLocation;
    public String eLongitude;
    public long id;
    public String memberName;
    public long memberId;
    public String phoneNo;
    public int orderPerson;
    public String sLatitude;
    public String sLocation;
    public String sLongitude;
    public String sdateFrom;
    public String sdateTo;
    public int state;
    public SeatInFormation seatinformation;

    public static class SeatInFormation implements Serializable {
        public String seatIds;
    }

    public boolean equals(Object o) {
        // Equality uses only id, so entries with different fields but the same id count as equal
        // and collapse in a HashSet; null or a non-SubOrderInfo gives false.
        return (o instanceof SubOrderInfo) && this.id == ((SubOrderInfo) o).id;
    }

    public int hashCode() {
        // Same folding as Long.hashCode: id 5 gives 5, while id 4,294,967,297 (2^32+1) folds to 0.
        return (int) (this.id ^ (this.id >>> 32));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The body runs only when the hook does not handle the call; otherwise nothing is written.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4052, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeLong(this.id);
            dest.writeLong(this.memberId);
            dest.writeString(this.phoneNo);
            dest.writeString(this.memberName);
            dest.writeString(this.sLocation);
            dest.writeString(this.eLocation);
            dest.writeString(this.sLongitude);
            dest.writeString(this.sLatitude);
            dest.writeString(this.eLongitude);
            dest.writeString(this.eLatitude);
            dest.writeInt(this.orderPerson);
            dest.writeInt(this.state);
            // writeSerializable accepts null, and readSerializable then returns null.
            dest.writeSerializable(this.seatinformation);
        }
    }

    public SubOrderInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly: two longs, eight strings, two ints, then the
     * serializable. Reordering either side shifts every later value.
     */
    private SubOrderInfo(Parcel in) {
        this.id = in.readLong();
        this.memberId = in.readLong();
        this.phoneNo = in.readString();
        this.memberName = in.readString();
        this.sLocation = in.readString();
        this.eLocation = in.readString();
        this.sLongitude = in.readString();
        this.sLatitude = in.readString();
        this.eLongitude = in.readString();
        this.eLatitude = in.readString();
        this.orderPerson = in.readInt();
        this.state = in.readInt();
        this.seatinformation = (SeatInFormation) in.readSerializable();
    }
}
