/*
 * Describes one live channel: id, name, the current and next LiveProgramItem, a logo and an
 * assignment. It travels between components as a Parcelable, writing id, name, current, next and
 * the logo bitmap in that order, and the parcel constructor must mirror that order. The assignment
 * is not parcelled, so a restored channel reports its id as its assignment.
 */
package cz.alvivel.ivysilani.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LiveChannel implements Parcelable {
    private Drawable logo;
    private String id;
    private String name;
    private String assignment;

    private LiveProgramItem current;
    private LiveProgramItem next;

    public LiveChannel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.current = parcel.readParcelable(LiveProgramItem.class.getClassLoader());
        this.next = parcel.readParcelable(LiveProgramItem.class.getClassLoader());
        // A bitmap written as null comes back null here, and the logo stays unset.
        Bitmap image = parcel.readParcelable(ClassLoader.getSystemClassLoader());
        if (image != null) {
            this.logo = new BitmapDrawable(image);
        }
    }

    public LiveChannel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is always written, even when null, because the reader reads each one.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeParcelable records the concrete class, so current and next are read back through
        // LiveProgramItem's CREATOR; a null writes a marker that reads back as null.
        if (this.current != null) {
            dest.writeParcelable(this.current, 0);
        } else {
            dest.writeParcelable(null, 0);
        }
        if (this.next != null) {
            dest.writeParcelable(this.next, 0);
        } else {
            dest.writeParcelable(null, 0);
        }

        // A logo set through setLogo must be a BitmapDrawable for parcelling, since it is cast
        // here to get its bitmap.
        if (this.logo != null) {
            dest.writeParcelable(((BitmapDrawable) logo).getBitmap(), 0);
        } else {
            dest.writeParcelable(null, 0);
        }

    }

    public Drawable getLogo() {
        return logo;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LiveProgramItem getCurrent() {
        return current;
    }

    public void setCurrent(LiveProgramItem current) {
        this.current = current;
    }

    public LiveProgramItem getNext() {
        return next;
    }

    public void setNext(LiveProgramItem next) {
        this.next = next;
    }

    public String getAssignment() {
        // Falls back to the id when assignment is null or empty: with id "ct1" and assignment "",
        // this returns "ct1".
        return TextUtils.isEmpty(this.assignment) ? this.id : this.assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public static final Creator<LiveChannel> CREATOR = new Creator<LiveChannel>() {
        @Override
        public LiveChannel createFromParcel(Parcel in) {
            return new LiveChannel(in);
        }

        @Override
        public LiveChannel[] newArray(int size) {
            return new LiveChannel[size];
        }
    };

}
