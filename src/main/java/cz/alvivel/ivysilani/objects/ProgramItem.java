/*
 * Base model for a program entry: titles, texts, image URL and drawable, ids, timing and display
 * flags. Two setters normalize input, trimming text and completing scheme-less image URLs. As a
 * Parcelable it writes title, text, imgUrl, note, time, id, idec, the live flag as 1 or 0, then
 * the image bitmap or a null marker, and the parcel constructor reads the same order.
 * LiveProgramItem appends its own fields after these, so the base order must not change without
 * changing both.
 */
package cz.alvivel.ivysilani.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProgramItem implements Parcelable {
    private Drawable image;
    private String title;
    private String id;
    private String text;
    private String imgUrl;
    private String time;
    private String note;
    /**
     * active, progressPctg, bonus, noimage, unactive and checked are not parcelled, so a restored
     * item has them as null, 0 or false.
     */
    private String active;
    /**
     * Package-private so LiveProgramItem, in the same package, can read and parcel it itself.
     */
    int progressPctg = 0;
    private String idec;
    private boolean bonus;
    private boolean noimage;
    private boolean unactive;
    private boolean isLive;
    private boolean checked;

    public ProgramItem() {
    }

    public ProgramItem(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.imgUrl = in.readString();
        this.note = in.readString();
        this.time = in.readString();
        this.id = in.readString();
        this.idec = in.readString();
        this.isLive = in.readInt() == 1;
        // A null written by writeToParcel reads back as null, leaving the image unset.
        Bitmap image = in.readParcelable(ClassLoader.getSystemClassLoader());
        if (image != null) {
            this.image = new BitmapDrawable(image);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.imgUrl);
        dest.writeString(this.note);
        dest.writeString(this.time);
        dest.writeString(this.id);
        dest.writeString(this.idec);
        dest.writeInt(this.isLive ? 1 : 0);
        // Parcelling requires a set image to be a BitmapDrawable, because it is cast to one to get
        // its bitmap; setImage accepts any Drawable.
        if (this.image != null) {
            dest.writeParcelable(((BitmapDrawable) image).getBitmap(), 0);
        } else {
            dest.writeParcelable(null, 0);
        }

    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdec() {
        return this.idec;
    }

    public void setIdec(String idec) {
        this.idec = idec;
    }

    public String getTitle() {

        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {

        // Trims surrounding whitespace and keeps null as null: "  Evening news \n" is stored as
        // "Evening news".
        this.text = value != null ? value.trim() : value;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String value) {
        if (!TextUtils.isEmpty(value) && value.startsWith("//")) {
            value = "http:" + value;
        }
        this.imgUrl = value;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public Drawable getImage() {
        return this.image;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }


    public void setActive(String active) {
        this.active = active;
    }

    public String getActive() {
        return this.active;
    }

    public void setNoImage(boolean noimage) {
        this.noimage = noimage;
    }

    public boolean isNoimage() {
        return this.noimage;
    }

    public void setUnactive(boolean unactive) {
        this.unactive = unactive;
    }

    public boolean isUnactive() {
        return this.unactive;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isBonus() {
        return this.bonus;
    }

    public void setIsBonus(boolean isBonus) {
        this.bonus = isBonus;
    }

    public void setProgressPctg(int pctg) {
        this.progressPctg = pctg;
    }

    public int getProgressPctg() {
        return this.progressPctg;
    }


    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * writeParcelable stores the concrete class, so a subclass that declares its own CREATOR is
     * read back as its own type rather than through this one.
     */
    public static final Creator<ProgramItem> CREATOR = new Creator<ProgramItem>() {
        @Override
        public ProgramItem createFromParcel(Parcel in) {
            return new ProgramItem(in);
        }

        @Override
        public ProgramItem[] newArray(int size) {
            return new ProgramItem[size];
        }
    };


}
