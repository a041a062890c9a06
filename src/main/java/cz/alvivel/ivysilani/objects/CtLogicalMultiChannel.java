/*
 * Groups LiveChannel entries under one id, with an optional logo, and carries them between Android
 * components as a Parcelable. Channels are added one at a time, and the list is created on the
 * first add. Parcelling writes the id, the channel list, then the logo bitmap or a null marker,
 * and the parcel constructor reads them back in that exact order.
 */
package cz.alvivel.ivysilani.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CtLogicalMultiChannel implements Parcelable {
    private String id;
    private List<LiveChannel> channels;
    private Drawable logo;

    public CtLogicalMultiChannel(Parcel parcel) {
        this.id = parcel.readString();
        // Each element is rebuilt through LiveChannel's CREATOR using that class's loader; a list
        // written as null reads back as null.
        this.channels = parcel.readArrayList(LiveChannel.class.getClassLoader());
        Bitmap image = parcel.readParcelable(ClassLoader.getSystemClassLoader());
        if (image != null) {
            this.logo = new BitmapDrawable(image);
        }
    }

    public CtLogicalMultiChannel(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeList(this.channels);

        // The logo is only assigned in the parcel constructor, as a BitmapDrawable, so this cast
        // holds for this class.
        if (this.logo != null) {
            dest.writeParcelable(((BitmapDrawable) logo).getBitmap(), 0);
        } else {
            dest.writeParcelable(null, 0);
        }

    }

    public void addChannel(LiveChannel channel) {
        // getChannels returns null until the first call here, for example after the id-only or
        // no-arg constructor.
        if (this.channels == null) {
            this.channels = new ArrayList<>();
        }
        this.channels.add(channel);
    }

    public List<LiveChannel> getChannels() {
        return channels;
    }

    public String getId() {
        return id;
    }

    public static final Creator<CtLogicalMultiChannel> CREATOR = new Creator<CtLogicalMultiChannel>() {
        @Override
        public CtLogicalMultiChannel createFromParcel(Parcel in) {
            return new CtLogicalMultiChannel(in);
        }

        @Override
        public CtLogicalMultiChannel[] newArray(int size) {
            return new CtLogicalMultiChannel[size];
        }
    };


    public CtLogicalMultiChannel() {

    }

}
