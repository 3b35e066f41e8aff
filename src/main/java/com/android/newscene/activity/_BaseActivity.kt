package com.android.newscene.activity

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import android.view.View
import com.android.newscene.helper.PreferenceHelper

/**
 * Base of the reminder screens: each one that opens counts as the last popup.
 */
open class _BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceHelper.getInstance().init(applicationContext)
        PreferenceHelper.getInstance().saveLastPopupTime()
    }

    // The screens read only views that their layouts hold
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
