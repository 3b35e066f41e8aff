/*
 * Gson maps the snake_case JSON keys onto these fields: title, body, link url, remote image url
 * and local image path.
 */
package com.melvinor.cleaner.push.bean

import com.google.gson.annotations.SerializedName

data class NewsData(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("image_url") val imageURL: String, // 在线图片的远程URL
    @SerializedName("local_image_path") val localImagePath: String,
    @SerializedName("url") val url: String
)
