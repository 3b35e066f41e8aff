/*
 * Single completion hook passed into SceneListener.requestShow.
 */
package com.android.newscene.helper

interface SceneCallback {
    fun onComplete()
}
