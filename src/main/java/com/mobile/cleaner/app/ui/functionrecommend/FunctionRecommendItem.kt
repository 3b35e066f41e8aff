/*
 * Gson-mapped record of a feature name and whether it is done, read through isDone.
 */
package com.mobile.cleaner.app.ui.functionrecommend

import com.google.gson.annotations.SerializedName

data class FunctionRecommendItem(
    @SerializedName("function_name")
    var functionName: String,

    @SerializedName("function_done")
    private var done: Boolean
) {
    val isDone: Boolean
        get() = done
}
