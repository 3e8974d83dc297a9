/*
 * Holds the paging block of a list reply, the page number and the link to the next page. It
 * carries the block through a Parcel by writing page and then next, and reads them back in that
 * same order.
 */
package co.tallato.domain.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging block of a list reply: the page returned and the URL of the next page (null or empty on
 * the last page).
 */
public class Pagination implements Parcelable {
    /**
     * A primitive, so a reply without page leaves 0.
     */
    @Expose
    @SerializedName(value = "page")
    private int page;

    @Expose
    @SerializedName(value = "next")
    private String next;

    public Pagination() {
    }

    /**
     * Must read in the order writeToParcel writes: the int first, then the string.
     */
    protected Pagination(Parcel in) {
        page = in.readInt();
        next = in.readString();
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };

    public int getPage() {
        return page;
    }

    public String getNext() {
        return next;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(page);
        parcel.writeString(next);
    }
}
