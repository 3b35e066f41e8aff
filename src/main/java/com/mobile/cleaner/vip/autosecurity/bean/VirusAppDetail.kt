/*
 * Holds one app's name, package name and file path.
 */
package com.mobile.cleaner.vip.autosecurity.bean

data class VirusAppDetail(val appName: String, val packageName: String, val filePath: String)
