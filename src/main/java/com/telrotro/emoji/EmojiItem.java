/*
 * Holds four strings and implements Parcelable so an item can travel in an Intent or Bundle
 * between screens. writeToParcel and CREATOR must keep the same field order (id, category,
 * previewUrl, url), because the parcel is read back by position only.
 */
package com.telrotro.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/** One emoji part from the server's emoji_list: its preview and its full image address. */
public class EmojiItem implements Parcelable {
    public String id, category, previewUrl, url;

    public EmojiItem(String id, String category, String previewUrl, String url) {
        this.id = id;
        this.category = category;
        this.previewUrl = previewUrl;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(category);
        out.writeString(previewUrl);
        out.writeString(url);
    }

    public static final Creator<EmojiItem> CREATOR = new Creator<EmojiItem>() {
        @Override
        public EmojiItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads line up with the four
            // writes in writeToParcel.
            return new EmojiItem(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public EmojiItem[] newArray(int size) {
            return new EmojiItem[size];
        }
    };
}
