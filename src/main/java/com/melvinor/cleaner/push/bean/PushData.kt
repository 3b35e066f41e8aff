/*
 * One push message's text, images, two buttons, launch url and priority; Java sees getLaunchUrl
 * for launchURL.
 */
package com.melvinor.cleaner.push.bean

data class PushData(
    val eventTag: String?,
    val layoutType: Int?,
    val title: String?,
    val content: String?,
    val image1: String?,
    val image2: String?,
    val button1Data: ButtonData,
    val button2Data: ButtonData,
    @get:JvmName("getLaunchUrl") val launchURL: String?,
    val priority: Int,
)
