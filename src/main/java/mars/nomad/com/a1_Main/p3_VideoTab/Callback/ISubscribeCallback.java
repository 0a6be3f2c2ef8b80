/*
 * Lets a subscription callback travel inside a fragment's argument Bundle as a Parcelable with one
 * onUpdate hook. Nothing is written to the parcel, so if the Bundle is actually parceled, the
 * object read back is a new no-op instance and not the caller's implementation.
 */
package mars.nomad.com.a1_Main.p3_VideoTab.Callback;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ISubscribeCallback implements Parcelable  {
    public static final Parcelable.Creator<ISubscribeCallback> CREATOR =
            new Parcelable.Creator<ISubscribeCallback>() {

                @Override
                public ISubscribeCallback createFromParcel(Parcel parcel) {
                    // Unparceling always builds this anonymous instance, whose onUpdate does
                    // nothing.
                    return new ISubscribeCallback() {
                        @Override
                        public void onUpdate() {

                        }
                    };
                }

                @Override
                public ISubscribeCallback[] newArray(int i) {
                    return new ISubscribeCallback[i];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public abstract void onUpdate();

}
