/*
 * Describes one GIF background theme with a preview, small and large images, a name and a VIP
 * marker, all kept as strings.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class GifBackgroundThemeModel {
    String ImgPreview, GIF_Small_Bg, GIF_Big_Bg, Name, isVip;

    /**
     * The name comes second in the argument list, but it is stored in Name. Both image sizes
     * follow it, with isVip last.
     */
    public GifBackgroundThemeModel(String imgPreview, String name, String gifSmallBg, String gifBigBg,String isVip) {
        ImgPreview = imgPreview;
        GIF_Small_Bg = gifSmallBg;
        GIF_Big_Bg = gifBigBg;
        Name = name;
        this.isVip=isVip;
    }

    public String getGIF_Big_Bg() {
        return GIF_Big_Bg;
    }

    public String getGIF_Small_Bg() {
        return GIF_Small_Bg;
    }

    public String getImgPreview() {
        return ImgPreview;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getName() {
        return Name;
    }

    public void setGIF_Big_Bg(String GIF_Big_Bg) {
        this.GIF_Big_Bg = GIF_Big_Bg;
    }

    public void setGIF_Small_Bg(String GIF_Small_Bg) {
        this.GIF_Small_Bg = GIF_Small_Bg;
    }

    public void setImgPreview(String imgPreview) {
        ImgPreview = imgPreview;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setName(String name) {
        Name = name;
    }

}
