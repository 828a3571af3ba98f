/*
 * Gson wrapper around the sound_list array; with no setter and no initializer, the list stays null
 * unless parsing fills it.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SoundModel {

	@SerializedName("sound_list")
	private List<SoundListItem> soundList;

	public List<SoundListItem> getSoundList() {
		return soundList;
	}

}
