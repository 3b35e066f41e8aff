/*
 * Builds and caches, per scene key, a list of installed launchable apps with icon and label for
 * the boost scan-result screen. getScanAppResultData, called directly or through
 * prefetchScanResult, rescans when the scene's stored time is five minutes old or its cached list
 * is missing or empty. A rescan shuffles the packages, takes a random-sized slice, stores it and
 * records the time. Each call that gets through without an exception then marks every cached item
 * selected, and every call returns the shared map itself, not a copy.
 */
package com.mobile.cleaner.app.ui.boost.scanresult

import android.content.Context
import android.util.Log
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.utils.PackageUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppScanDataUtil {
    private var resultCache: HashMap<String, List<ScanAppItem>> = hashMapOf()
    @JvmField
    var scanning: Boolean = false

    // Returns true when the scene has to be scanned again: the last scan is at least
    // five minutes old, or no cached items exist for it.
    private fun isCacheFresh(fromScene: String): Boolean {
        val lastTime = AppPreferences.getInstance().getLongValue(fromScene + com.mobile.cleaner.StringDecoder.a(""))
        // 5 * 60 * 1000 = 300000 ms; an empty list counts as missing, so a scan that found no apps
        // is retried next call.
        if (System.currentTimeMillis() - lastTime < 5 * 60 * 1000L && resultCache[fromScene] != null && (resultCache[fromScene]?.size != 0)) {
            return false
        }
        return true
    }

    /**
     * Runs after each fetch, so any deselection made on cached lists is undone whenever the data
     * is requested again.
     */
    private fun selectEveryItem() {
        resultCache.forEach { (key, items) ->
            items.forEach{
                it.selected = true
            }
        }
    }

    private fun isDisabled(): Boolean {
        return false
    }

    fun prefetchScanResult(context: Context, fromScene: String) {
        // Fire-and-forget on a new scope; the result is reached later only through the cache.
        CoroutineScope(Dispatchers.IO).launch {
            getScanAppResultData(context, fromScene)
        }
    }

    fun getResultCache(): HashMap<String, List<ScanAppItem>> {
        return resultCache
    }

    suspend fun getScanAppResultData(context: Context, fromScene: String): HashMap<String, List<ScanAppItem>> {
        val data: ArrayList<ScanAppItem> = ArrayList()
        withContext(Dispatchers.IO){
            try {
                Log.d(StringDecoder.a(""), isCacheFresh(fromScene).toString())
                if (isCacheFresh(fromScene)) {
                    var set = false
                    if (!isDisabled()) {
                        val launchPackages = PackageUtils.getLaunchablePackages(context)
                        launchPackages.shuffle()
                        // nextInt(15) yields 0..14, so max is 15..29 capped at the package count;
                        // with 40 packages and a draw of 5, indices 0..20 add 21 apps, while 10
                        // packages add all 10.
                        val max = minOf(15 + Random().nextInt(15), launchPackages.size)
                        val pm = context.packageManager
                        for ((index, info) in launchPackages.withIndex()) {
                            if (index <= max) {
                                val icon = info.applicationInfo!!.loadIcon(pm)
                                val label = info.applicationInfo!!.loadLabel(pm).toString()
                                data.add(ScanAppItem(icon, label))
                                // The time is stored once per scan, and only if at least one app
                                // was added.
                                if(!set) {
                                    set =  true
                                    AppPreferences.getInstance()
                                        .putLongAsync(fromScene + com.mobile.cleaner.StringDecoder.a(""), System.currentTimeMillis())
                                }
                            }
                        }
                    }
                    // An exception before this point leaves the old list in place and is
                    // swallowed.
                    resultCache[fromScene] = data;
                }
                selectEveryItem()
            } catch (e: Exception) {

            }
        }
        return resultCache
    }
}
