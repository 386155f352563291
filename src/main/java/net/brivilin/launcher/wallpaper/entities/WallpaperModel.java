package net.brivilin.launcher.wallpaper.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One wallpaper of the server's list, read by Gson from {"name", "author", "imageUrl",
 * "previewUrl"}. The spans are not sent: calculatePosition sets them from the grid position.
 */
public class WallpaperModel implements AsymmetricItem {
    private String name;
    private String author;
    private String imageUrl;
    private String previewUrl;
    /**
     * Stays 1x1 until calculatePosition runs. Gson leaves these defaults because the reply has no
     * span fields.
     */
    private int columnSpan = 1;
    private int rowSpan = 1;

    public WallpaperModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a change to one needs the same change to
     * the other.
     */
    protected WallpaperModel(Parcel in) {
        name = in.readString();
        author = in.readString();
        imageUrl = in.readString();
        previewUrl = in.readString();
        columnSpan = in.readInt();
        rowSpan = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * Every third item, starting with the first, is a 2x2 tile; the two after it are 1x1, so with
     * the grid's two columns each big tile fills a row and each pair of small ones the next.
     */
    public void calculatePosition(int position) {
        // Positions 0, 3 and 6 get span 2, and positions 1, 2, 4 and 5 get span 1.
        int span = position % 3 == 0 ? 2 : 1;
        columnSpan = span;
        rowSpan = span;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(imageUrl);
        dest.writeString(previewUrl);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
    }

    /**
     * Parcelable looks this field up by name. It rebuilds the model when it comes back out of an
     * intent extra.
     */
    public static final Parcelable.Creator<WallpaperModel> CREATOR = new Parcelable.Creator<WallpaperModel>() {
        @Override
        public WallpaperModel createFromParcel(Parcel in) {
            return new WallpaperModel(in);
        }

        @Override
        public WallpaperModel[] newArray(int size) {
            return new WallpaperModel[size];
        }
    };
}
