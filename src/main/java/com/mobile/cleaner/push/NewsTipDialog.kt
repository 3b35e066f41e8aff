/*
 * Shows a dialog with the cached push news item, a skip button that closes it and an open button
 * that runs the caller's callback before closing. After the view is created, initView wires both
 * buttons on the main scope and fills the title, content, background and current time from
 * PushHelper's cache, loading the image on the IO dispatcher. Each display and each button press
 * is sent as a statistics event.
 */
package com.mobile.cleaner.push

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsTipDialog : DialogFragment {
    private var newsTipListener: (() -> Unit)? = null
    private val mainScope = MainScope()

    /**
     * When the framework recreates the fragment through this constructor, newsTipListener stays
     * null, so open only dismisses.
     */
    constructor() : super()

    constructor(newsTipListener: () -> Unit) : this() {
        this.newsTipListener = newsTipListener
    }

    private suspend fun getNewsBgFromLocal(localPath: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            BitmapLoader.loadBitmapFromFile(localPath)
        }
    }

    private suspend fun getNewsBgFromUrl(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            BitmapLoader.loadBitmapFromUrl(url)
        }
    }

    private fun initView() {
        if (context == null) return
        mainScope.launch {
            // Both listeners are set before the cache is read, so the buttons work even if loading
            // fails below.
            view?.findViewById<TextView>(R.id.skip)!!.setOnClickListener {
                Tracker.onClick(it)
                StatisticsReporter.trackEvent(StringDecoder.get("ADABAMeu5gIB8oHI4vaMI5azwYuIItWx9oWtydeu9IqntoaS0NrHwKuQzA%3D%3D"))
                dismissAllowingStateLoss()
            }
            view?.findViewById<TextView>(R.id.open)!!.setOnClickListener {
                Tracker.onClick(it)
                StatisticsReporter.trackEvent(StringDecoder.get("ADABAMeu5gIB8oHI4vaMI5ekw5nC8JDIY4vSzKHI8oiBpNu269aJ2Ma8sJy47t63I9KJ2Ma825u6rNSqn8Op6IfG3MSZpyg="))
                newsTipListener?.invoke()
                dismissAllowingStateLoss()
            }
            // Fill in the cached push news; the local image is preferred over the remote one
            try {
                // Any exception in this block is swallowed, leaving views not yet filled at their
                // layout values.
                val pushCache = PushHelper.loadPushCache()
                // An empty or null local path selects the remote URL; otherwise only the local
                // file is tried, with no fall back to the URL.
                val bg = if (TextUtils.isEmpty(pushCache.localImagePath))
                    getNewsBgFromUrl(pushCache.imageURL)
                else
                    getNewsBgFromLocal(pushCache.localImagePath)

                bg?.let {
                    view?.findViewById<ImageView>(R.id.news_bg)!!.setImageBitmap(it)
                }

                view?.findViewById<TextView>(R.id.title)?.text = pushCache.title
                view?.findViewById<TextView>(R.id.content)?.text = pushCache.content

                // Shows the moment the dialog opened, not a time stored with the news, in the
                // default locale.
                val format = SimpleDateFormat(StringDecoder.get("ADKKAeyDiIGDyMveyoaHjoXD6IDJyobD4YLNyIisiZzL9orR3ZbK9o640qGxz4Ok54vE"), Locale.getDefault())
                view?.findViewById<TextView>(R.id.news_time)?.text = format.format(Date())
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.smart.mobile.cleaner.android.R.style.jv)
        // Back presses and outside taps cannot close the dialog; only the two buttons dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.smart.mobile.cleaner.android.R.layout.ef, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        StatisticsReporter.trackEvent(StringDecoder.get("ADABAMeu5gIB8oHI4vaMI7KDjoXD6IjRxYDZzKWv5YTetcaW34OK6409zJ6Qt8yp5aGK5paEj8qXnJE%3D"))
    }
}
