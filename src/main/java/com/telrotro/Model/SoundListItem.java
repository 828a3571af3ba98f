/*
 * One entry of a sound list, with a preview, name, mp3file, id and VIP flag, read by Gson under
 * the keys given in each @SerializedName or built with the constructor.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SoundListItem{

	@SerializedName("preview")
	private String preview;

	@SerializedName("name")
	private String name;

	@SerializedName("mp3file")
	private String mp3file;

	@SerializedName("id")
	private String id;


	/**
	 * The JSON key isVip fills the lowercase field isvip, so the field can be renamed without
	 * touching the JSON, but the annotation string must match the JSON key.
	 */
	@SerializedName("isVip")
	private String isvip;

	public SoundListItem(String preview, String name, String mp3file, String id, String isvip) {
		this.preview = preview;
		this.name = name;
		this.mp3file = mp3file;
		this.id = id;
		this.isvip = isvip;
	}

	public void setPreview(String preview){
		this.preview = preview;
	}

	public String getPreview(){
		return preview;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setMp3file(String mp3file){
		this.mp3file = mp3file;
	}

	public String getMp3file(){
		return mp3file;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}
}
