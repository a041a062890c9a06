/*
 * Adds live-broadcast state to ProgramItem: playback progress, an online flag and a channel
 * string. Parcelling appends progressPctg, the online flag as 1 or 0, and channel after the base
 * fields. Both the constructor and writeToParcel call super first, which keeps the read and write
 * order aligned.
 */
package cz.alvivel.ivysilani.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveProgramItem extends ProgramItem implements Parcelable {
    boolean isOnline;
    String channel;
    /**
     * Not parcelled, so a restored item has a null assignment.
     */
    private String assignment;

    public LiveProgramItem(Parcel parcel) {
        super(parcel);
        // progressPctg is a package-private base field that ProgramItem does not parcel, so it is
        // carried here.
        this.progressPctg = parcel.readInt();
        this.isOnline = parcel.readInt() == 1;
        this.channel = parcel.readString();
    }

    public LiveProgramItem() {

    }

    public static final Parcelable.Creator<LiveProgramItem> CREATOR = new Parcelable.Creator<LiveProgramItem>() {
        @Override
        public LiveProgramItem createFromParcel(Parcel in) {
            return new LiveProgramItem(in);
        }

        @Override
        public LiveProgramItem[] newArray(int size) {
            return new LiveProgramItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.progressPctg);
        dest.writeInt(this.isOnline ? 1 : 0);
        dest.writeString(this.channel);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getChannel() {
        return channel;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getAssignment() {
        return this.assignment;
    }

}
