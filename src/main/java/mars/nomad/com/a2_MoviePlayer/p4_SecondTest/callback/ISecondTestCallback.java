/*
 * Defines the two test events a screen reacts to: a wrong answer, and a correct answer with an
 * isFinished flag. The class is Parcelable but writes and reads no fields. An instance rebuilt
 * through CREATOR is therefore a new anonymous subclass whose two methods do nothing.
 */
package mars.nomad.com.a2_MoviePlayer.p4_SecondTest.callback;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ISecondTestCallback implements Parcelable {

    public ISecondTestCallback() {
    }

    public ISecondTestCallback(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ISecondTestCallback createFromParcel(Parcel in) {
            // The rebuilt callback ignores both events; a live handler must be set again, as the
            // pager's instantiateItem does.
            return new ISecondTestCallback(in) {
                @Override
                public void onClickedWrongAnswer() {

                }

                @Override
                public void onCorrectAnswer(boolean isFinished) {

                }
            };
        }

        @Override
        public ISecondTestCallback[] newArray(int size) {
            return new ISecondTestCallback[size];
        }
    };

    private void readFromParcel(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public abstract void onClickedWrongAnswer();

    public abstract void onCorrectAnswer(boolean isFinished);
}
