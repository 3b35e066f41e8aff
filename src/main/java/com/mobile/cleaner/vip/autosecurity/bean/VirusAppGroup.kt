package com.mobile.cleaner.vip.autosecurity.bean

// 数据模型：分组
data class VirusAppGroup(
    var riskLevel: Int,
    var apps: List<VirusAppDetail>?
)
