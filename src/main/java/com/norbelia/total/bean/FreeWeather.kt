package com.norbelia.total.bean

/**
 * 免费天气
 */

data class FreeWeather(
val air: String,
val city: String,
val cityid: String,
val tem: String,
val tem_day: String,
val tem_night: String,
val update_time: String,
val wea: String,
val wea_img: String,
val win: String,
val win_meter: String,
val win_speed: String
)
