/*
 * Holds one downloaded sticker pack: an id, pack name, file path and an array of File entries,
 * plus a name and an index that are set after construction. The constructor leaves Name unset, so
 * getName returns null until setName is called.
 */
package com.telrotro.newSticker.model;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class WAEmojiDownloadedDataModel {

    String Name;
    int id;
    String pack_name;
    String file_path;
    /**
     * Despite its name this is a File array, not a number; the constructor and setCount store the
     * caller's array reference, and getCount hands that same reference back.
     */
    File[] count;

    private int index = DEFAULT_INDEX;

    /**
     * This is public and not final, and the index field initializer reads it when each object is
     * built, so changing it affects only objects created afterwards.
     */
    public static int DEFAULT_INDEX = 1000000;

    public WAEmojiDownloadedDataModel(int id, String pack_name, File[] count, String file_path) {
        this.id = id;
        this.pack_name = pack_name;
        this.count = count;
        this.file_path = file_path;
    }

    public File[] getCount() {
        return count;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return Name;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setCount(File[] count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }
}
