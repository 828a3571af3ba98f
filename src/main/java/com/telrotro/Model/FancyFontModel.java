/*
 * Describes one font: its file name, a font file reference and an offline flag. The public fields
 * can be read directly or through the accessors.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class FancyFontModel {
    public String fileName;
    public String font_file;
    public boolean isOffline;

    /**
     * The fontFile argument is stored in font_file.
     */
    public FancyFontModel(String fileName, String fontFile, boolean offline) {
        this.fileName=fileName;
        this.font_file=fontFile;
        this.isOffline=offline;
    }
    public String getFileName() {
        return fileName;
    }

    public String getFont_file() {
        return font_file;
    }


    public boolean isOffline() {
        return isOffline;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFont_file(String font_file) {
        this.font_file = font_file;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

}
