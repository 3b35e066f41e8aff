/*
 * Holds one parsed reminder configuration, which ABManager rebuilds from remote JSON on each
 * broadcast.
 */
package com.android.newscene.bean

data class ABBean (
    val enable: Boolean,
    val delay: Long, // 延迟显示
    val interval: Long, // 相邻弹出的时间间隔
    val maxCount: Int, // 弹出通知的次数

    val isClickEnter: Boolean, // 在通知中直接跳转优化界面
    val typeList: MutableList<String>
)
