/*
 * Carries a sticker file's path and name between screens, either parcelled or serialized; @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.telrotro.newSticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One sticker file of a downloaded pack: its path and file name. Handed to the detail screen in a
 * list extra.
 */
@Keep
public class WAEmojiListDowanload implements Parcelable, Serializable {
    /**
     * Both fields are Strings, so default serialization covers them with no extra code.
     */
    String absolutePath;
    String name;

    public WAEmojiListDowanload(String absolutePath, String name) {
        this.absolutePath = absolutePath;
        this.name = name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written path first, then name; createFromParcel reads in the same order, since Java
        // evaluates its two readString arguments left to right.
        dest.writeString(absolutePath);
        dest.writeString(name);
    }

    public static final Creator<WAEmojiListDowanload> CREATOR = new Creator<WAEmojiListDowanload>() {
        @Override
        public WAEmojiListDowanload createFromParcel(Parcel in) {
            return new WAEmojiListDowanload(in.readString(), in.readString());
        }

        @Override
        public WAEmojiListDowanload[] newArray(int size) {
            return new WAEmojiListDowanload[size];
        }
    };
}
