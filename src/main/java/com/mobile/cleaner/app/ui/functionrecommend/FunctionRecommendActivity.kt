/*
 * Shows a full-screen recommendation for one app feature, chosen by a string taken from the
 * launching intent. onCreate reads the extras, then builds the content at once or first shows an
 * interstitial ad and waits one second. initView maps the feature key to an image and two texts,
 * wires the close and go buttons, and reports statistics events. All UI work runs in mainScope,
 * which onDestroy cancels.
 */
package com.mobile.cleaner.app.ui.functionrecommend

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.app.ui.base.BaseActivity
import com.mobile.cleaner.app.ui.main.MainActivity
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.smart.mobile.cleaner.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FunctionRecommendActivity:BaseActivity() {

    /**
     * This feature key picks the image and texts, is the value of every statistics event, and is
     * passed on to MainActivity.
     */
    private var recommendFunction: String = ""
    private var showInterstitial: Boolean = false

    private val mainScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        intent?.let {
            // If the extra is missing, toString() gives the text "null", which matches no case and
            // so falls to the default layout.
            recommendFunction = it.getStringExtra(StringDecoder.decode("")).toString()
            showInterstitial = it.getBooleanExtra(StringDecoder.decode(""), false)
        }
        // On the ad path, the content is set only after the delay, so the ad is requested before
        // this screen has any layout.
        if (showInterstitial) {
            AdManager.showAdInActivity(this, StringDecoder.decode(""))
            mainScope.launch {
                // Wait one second before building the content
                withContext(Dispatchers.IO) {
                    delay(1000)
                }
                initView()
            }
        } else {
            initView()
        }
    }

    private fun initView() {
        setContentView(R.layout.ad)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val rootLayout = findViewById<RelativeLayout>(R.id.root_layout)
        // Top padding equal to the status bar height keeps the content below the immersive status
        // bar.
        rootLayout!!.setPadding(0, statusBarHeight, 0, 0)

        mainScope.launch {
            val imgId: Int
            val tvId: Int
            val tvGoId: Int
            // Every branch assigns all three ids, so unknown keys get the last set.
            when(recommendFunction){
                StringDecoder.decode("")->{
                    imgId = R.drawable.ln
                    tvId = R.string.jz
                    tvGoId = R.string.k0
                }
                StringDecoder.decode("")->{
                    imgId = R.drawable.ll
                    tvId = R.string.jv
                    tvGoId = R.string.jw
                }
                StringDecoder.decode("")->{
                    imgId = R.drawable.lm
                    tvId = R.string.jx
                    tvGoId = R.string.jy
                }
                StringDecoder.decode("")->{
                    imgId = R.drawable.lk
                    tvId = R.string.jt
                    tvGoId = R.string.ju
                }
                else->{
                    imgId = R.drawable.lo
                    tvId = R.string.k1
                    tvGoId = R.string.k2
                }
            }
            (findViewById<ImageView>(R.id.recommend_iv))!!.setImageResource(imgId)
            (findViewById<TextView>(R.id.recommend_tv))!!.text = getString(tvId)
            (findViewById<TextView>(R.id.recommend_go))!!.text = getString(tvGoId)

            findViewById<ImageView>(R.id.close)!!.setOnClickListener {
                StatisticsReporter.trackEventWithValue(StringDecoder.decode(""), recommendFunction)
                finish()
            }

            findViewById<TextView>(R.id.recommend_go)!!.setOnClickListener {
                StatisticsReporter.trackEventWithValue(StringDecoder.decode(""), recommendFunction)
                // Finishing afterwards keeps this screen out of the back stack.
                startActivity(Intent(this@FunctionRecommendActivity, MainActivity::class.java).apply {
                    putExtra(StringDecoder.decode(""), recommendFunction)
                })
                finish()
            }
            // Reported each time the content is built.
            StatisticsReporter.trackEventWithValue(StringDecoder.decode(""), recommendFunction)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling also drops a pending delayed initView if the activity is destroyed during the
        // wait.
        mainScope.cancel()
    }
}
