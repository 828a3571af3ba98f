/*
 * Holds one element's type, text, size, position, margins, colors, radii and flags in a mutable
 * data class; every property has a default, so an instance can be built with no arguments.
 */
package com.selrabex.common.utilities.ads.model

import androidx.annotation.Keep

@Keep
data class NativeJsonData(
    var type:String = "",
    var sub_type:String = "",
    var text:String = "",
    var text_size:Int = 0,
    var width:Double = 0.0,
    var height:Double = 0.0,
    var radius:Int = 0,
    var card_radius:ArrayList<Int> = arrayListOf(0,0,0,0),
    var elevation:Int = 0,
    var x:Double = 0.0,
    var y:Double = 0.0,
    var text_color:String = "",
    var bg_color:String = "",
    var blur_bg_color:String = "",
    var text_stroke_color:String = "",
    var text_max_lines:Int = 0,
    var marginleft:Int = 0,
    var marginright:Int = 0,
    var margintop:Int = 0,
    var marginbottom:Int = 0,
    var drawable_list_position:Int = -1,
    var is_text_bold:Boolean = false,
    var is_stroke:Boolean = false,
    var is_media_blur:Boolean = false,
    var is_visible:Boolean = false,
    var gravity:Int = 0,
)
