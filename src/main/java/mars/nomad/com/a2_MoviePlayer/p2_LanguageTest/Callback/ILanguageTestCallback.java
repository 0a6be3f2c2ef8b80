/*
 * An abstract Parcelable callback for edit-field focus changes; since no state is written to or
 * read from the parcel, unparceling yields a fresh instance that ignores focus events.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Callback;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ILanguageTestCallback implements Parcelable {

    public ILanguageTestCallback() {
    }

    public ILanguageTestCallback(Parcel in) {
        readFromParcel(in);
    }

    public abstract void onEditFocus(boolean isFocusOn);

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Parcelable
    public static final Creator CREATOR = new Creator() {
        public ILanguageTestCallback createFromParcel(Parcel in) {
            // The recreated callback has an empty focus handler.
            return new ILanguageTestCallback(in) {
                @Override
                public void onEditFocus(boolean isFocusOn) {

                }
            };
        }

        public ILanguageTestCallback[] newArray(int size) {
            return new ILanguageTestCallback[size];
        }
    };

    /**
     * Zero means no special contents, such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the empty readFromParcel, so any added field must be handled in
     * both, in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }
}
