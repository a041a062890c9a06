/*
 * Holds a program's detail-page data on top of ProgramItem: premiere, part, genre, rating,
 * view-count and URL strings, each stored as given with no parsing or checks. It is built either
 * empty and then filled through setters, or from a parcel through CREATOR.
 */
package cz.alvivel.ivysilani.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramDetail extends ProgramItem implements Parcelable {
    /**
     * This field is separate from ProgramItem's private idec. The getter and setter below override
     * the base ones; the setter also stores the value in the base field so it is parcelled.
     */
    private String idec;
    private String sidp;
    private String channelPremiere;
    /**
     * Nothing here derives the premiere date or time from this time stamp, or the reverse; each of
     * the three values is set on its own.
     */
    private String timeStampPremiere;
    private String datePremiere;
    private String timePremiere;
    private String partTitle;
    private String footage;
    private String partsOnly;
    private String genreTitle;
    private String genreLink;
    private String ratingPercentage;
    private String ratingCount;
    private String displayCount;
    private String videoURL;
    private String webURL;

    /**
     * Restores only the inherited ProgramItem fields; every field declared here except idec starts
     * null. The inherited writeToParcel writes none of them.
     */
    public ProgramDetail(Parcel in) {
        super(in);
        // After super reads the base idec from the parcel, it is copied here because getIdec is
        // overridden to return this field; without the copy a restored detail would report a null
        // idec.
        this.idec = super.getIdec();
    }

    /**
     * Every field starts null until its setter is called.
     */
    public ProgramDetail() {
    }

    /**
     * Overrides the base getter, so code holding a ProgramItem reference to a detail also gets
     * this field.
     */
    public String getIdec() {
        return idec;
    }

    public void setIdec(String idec) {
        this.idec = idec;
        // Because this overrides the base setter, any setIdec call on a ProgramDetail, even
        // through a ProgramItem reference, updates both copies at once.
        super.setIdec(idec);
    }

    public String getSidp() {
        return sidp;
    }

    public void setSidp(String sidp) {
        this.sidp = sidp;
    }

    public String getChannelPremiere() {
        return channelPremiere;
    }

    public void setChannelPremiere(String channelPremiere) {
        this.channelPremiere = channelPremiere;
    }

    public String getTimeStampPremiere() {
        return timeStampPremiere;
    }

    public void setTimeStampPremiere(String timeStampPremiere) {
        this.timeStampPremiere = timeStampPremiere;
    }

    public String getDatePremiere() {
        return datePremiere;
    }

    public void setDatePremiere(String datePremiere) {
        this.datePremiere = datePremiere;
    }

    public String getTimePremiere() {
        return timePremiere;
    }

    public void setTimePremiere(String timePremiere) {
        this.timePremiere = timePremiere;
    }

    public String getPartTitle() {
        return partTitle;
    }

    public void setPartTitle(String partTitle) {
        this.partTitle = partTitle;
    }

    public String getFootage() {
        return footage;
    }

    public void setFootage(String footage) {
        this.footage = footage;
    }

    public String getPartsOnly() {
        return partsOnly;
    }

    public void setPartsOnly(String partsOnly) {
        this.partsOnly = partsOnly;
    }

    public String getGenreTitle() {
        return genreTitle;
    }

    public void setGenreTitle(String genreTitle) {
        this.genreTitle = genreTitle;
    }

    public String getGenreLink() {
        return genreLink;
    }

    public void setGenreLink(String genreLink) {
        this.genreLink = genreLink;
    }

    public String getRatingPercentage() {
        return ratingPercentage;
    }

    public void setRatingPercentage(String ratingPercentage) {
        this.ratingPercentage = ratingPercentage;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(String displayCount) {
        this.displayCount = displayCount;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }


    /**
     * This CREATOR hides ProgramItem's, and writeParcelable records the concrete class name, so
     * readParcelable returns a ProgramDetail rather than a plain ProgramItem.
     */
    public static final Creator<ProgramDetail> CREATOR = new Creator<ProgramDetail>() {
        @Override
        public ProgramDetail createFromParcel(Parcel in) {
            return new ProgramDetail(in);
        }

        @Override
        public ProgramDetail[] newArray(int size) {
            return new ProgramDetail[size];
        }
    };

}
