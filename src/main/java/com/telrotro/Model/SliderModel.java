/*
 * Describes one carousel slide as a CarouselItem subclass, with a preview image, name, tag, link,
 * orientation and several flags, plus a slider_list key that lets one parsed response hold nested
 * slides. The short constructor fills only id, name, sliderTag and previewImg. The long
 * constructor fills every field except objSliderList, which starts empty in either case. Every
 * value except id stays a string, so callers compare or parse priority and the flags themselves.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.telrotro.carousel.CarouselItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class SliderModel extends CarouselItem {

    public String previewImg;
    @SerializedName("slider_list")
    public ArrayList<SliderModel> objSliderList = new ArrayList<>();
    /**
     * These fields are package-private, so code outside this package reaches them only through the
     * accessors; isVip is filled from the vip_flag constructor argument.
     */
    String name, sliderTag, link, orientation, isAd, from_flg, priority;
    String isVip;
    /**
     * Kept as an int, unlike the string ids in the other models.
     */
    int id;
    public SliderModel(int id, String name, String sliderTag, String previewImg) {
        this.id=id;
        this.name = name;
        this.sliderTag = sliderTag;
        this.previewImg = previewImg;
    }
    /**
     * previewImg is the third argument here but the fourth in the short constructor, and sliderTag
     * moves to seventh; because the arguments are positional strings, such swaps compile without
     * warning.
     */
    public SliderModel(int id, String name, String previewImg, String link, String orientation, String isAd, String sliderTag, String from_flg, String priority, String vip_flag) {
        this.id=id;
        this.name = name;
        this.previewImg = previewImg;
        this.link = link;
        this.orientation = orientation;
        this.isAd = isAd;
        this.sliderTag = sliderTag;
        this.from_flg = from_flg;
        this.priority = priority;
        this.isVip = vip_flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewImg() {
        return previewImg;
    }


    public String getSliderTag() {
        return sliderTag;
    }



    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSliderTag(String sliderTag) {
        this.sliderTag = sliderTag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getIsAd() {
        return isAd;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }


    public ArrayList<SliderModel> getObjSliderList() {
        return objSliderList;
    }

    public void setObjSliderList(ArrayList<SliderModel> objSliderList) {
        this.objSliderList = objSliderList;
    }

    public String getFrom_flg() {
        return from_flg;
    }

    public void setFrom_flg(String from_flg) {
        this.from_flg = from_flg;
    }

}
