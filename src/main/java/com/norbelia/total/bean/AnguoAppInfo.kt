package com.norbelia.total.bean

/**
 * 应用信息：名称、安装包大小和下载地址
 */
data class AnguoAppInfo(
val name: String,
val package_name: String,
val apk_file_size: String,
val down_app_url: String
)
