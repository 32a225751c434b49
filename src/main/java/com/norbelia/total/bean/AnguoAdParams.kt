package com.norbelia.total.bean

/**
 * 广告位参数：帮助页地址、广告开关（1 开 0 关）和开屏广告位 id
 */
data class AnguoAdParams(
val help_url: String?,
val ad_switch: Int,
val splash_ad_id: String?
)
