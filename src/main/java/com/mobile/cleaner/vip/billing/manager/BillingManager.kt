/*
 * Wraps a Play Billing client in one shared object that connects, restores owned purchases, loads
 * SKU details and reports a purchased or not-purchased state to one registered PurchaseCallback.
 * initBillingClient builds the client, optionally runs a package and feature check, then calls
 * startConnection; a successful setup leads to onSetupFinished, which queries purchases and SKU
 * details. Purchases from both the query and the client's update listener pass through
 * handlePurchase and end in notifyPurchaseState, which calls the listener on the main thread. The
 * connected flag gates launchBillingFlow and queryPurchases, and the initializing flag tells a
 * timeout coroutine whether a state was already reported. The listener is read when each
 * notification runs, so a callback set later misses states already delivered.
 */
package com.mobile.cleaner.vip.billing.manager

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.simple.mpsdk.log.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BillingManager {
    @JvmField
    val TAG: String = StringDecoder.decode("")
    /**
     * Fallback list returned by loadProductIds when splitting the remote string throws or gives an
     * empty list.
     */
    private val defaultProductIds = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    var billingClient: BillingClient? = null
    private var listener: PurchaseCallback? = null
    /**
     * Set true when setup finishes with any response code and false on disconnect, so it does not
     * by itself mean setup succeeded.
     */
    private var connected: Boolean = false
    /**
     * Reset to false at the start of initBillingClient and set true by notifyPurchaseState; the
     * timeout coroutine reports only while it is still false.
     */
    private var initializing: Boolean = false

    @JvmStatic
    var productDetails: List<SkuDetails> = mutableListOf()
        private set

    /**
     * updateUi is false for the unavailable-billing, missing-package and unsupported-feature paths
     * and true for every other report.
     */
    abstract class PurchaseCallback {
        open fun onPurchasesUpdated(productDetails: List<SkuDetails>) {
        }

        abstract fun onPurchaseState(isPurchased: Boolean, updateUi: Boolean)
    }

    /**
     * Does nothing while the client is ready or still null; a disconnect calls this again at once,
     * with no delay or retry limit.
     */
    private fun startConnection() {
        Logger2.verbose(TAG, StringDecoder.decode(""))
        if (billingClient?.isReady != true) {
            Logger2.verbose(TAG, StringDecoder.decode(""))
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // The result code is judged in onSetupFinished, not here.
                    connected = true
                    onSetupFinished(result)
                }

                override fun onBillingServiceDisconnected() {
                    Logger2.verbose(
                        StringDecoder.decode(""), StringDecoder.decode(
                            ""
                        )
                    )
                    connected = false
                    startConnection()
                }
            })
        }
    }

    @JvmStatic
    fun getProductDetail(index: Int) = productDetails[index]

    @JvmStatic
    fun launchBillingFlow(activity: Activity, productDetails: SkuDetails) {
        // Ignored without any callback when not connected; the outcome of a launched flow arrives
        // later through handlePurchasesUpdate.
        if (connected && billingClient != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(productDetails)
                .build()
            // Launch the billing flow
            billingClient!!.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Sends one notification per purchase: PURCHASED gives true once acknowledged or already
     * acknowledged, an OK-less acknowledgement gives false, and any other state, such as pending,
     * gives false.
     */
    private fun handlePurchase(purchase: Purchase) {
        Logger2.verbose(
            TAG, StringDecoder.decode("") + purchase + StringDecoder.decode(
                ""
            ) + purchase.isAcknowledged
        )
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // The acknowledgement answers asynchronously, so the state is reported from its
            // callback rather than from this coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult ->
                        Logger2.verbose(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + billingResult.responseCode
                        )
                        notifyPurchaseState(billingResult.responseCode == BillingResponseCode.OK, true)
                    }
                } else notifyPurchaseState(true, true)
            }
        } else
            notifyPurchaseState(false, true)
    }

    /**
     * With isInit false the package and feature checks are skipped and the client connects
     * directly.
     */
    @JvmStatic
    fun initBillingClient(context: Context, isInit: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            Logger2.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            // Cleared so the timeout below counts only reports made after this call.
            initializing = false
            launch {
                withContext(Dispatchers.Main) {
                    // If the timeout is 5000, the check runs 5000 ms later, and a report of false
                    // with updateUi true is sent only when no notification has run by then.
                    val timeOut = RemoteConfig.getCacheTimeout()
                    delay(timeOut)
                    if (!initializing) {
                        Logger2.verbose(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + timeOut + StringDecoder.decode("")
                        )
                        notifyPurchaseState(false, true)
                    }
                }
            }
            launch {
                val billingClientBuilder = BillingClient.newBuilder(context)
                billingClientBuilder.enablePendingPurchases()
                // Every purchase update from the client, including those from launchBillingFlow,
                // goes to handlePurchasesUpdate.
                billingClientBuilder.setListener { billingResult, purchases ->
                    handlePurchasesUpdate(billingResult, purchases)
                }
                // Each call replaces the shared client used by all other methods.
                billingClient = billingClientBuilder.build()
                if (isInit) {
                    // When the named package is absent, not purchased is reported without a UI
                    // update and no connection is started.
                    if (!PackageUtils.isPackageInstalled(
                            StringDecoder.decode(""),
                            context.packageManager
                        )
                    ) {
                        Logger2.verbose(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        notifyPurchaseState(false, false)
                        return@launch
                    }
                    // Runs on the unconnected client; only FEATURE_NOT_SUPPORTED stops the
                    // connection, any other code proceeds.
                    if (billingClient?.isFeatureSupported(StringDecoder.decode(""))?.responseCode == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                        Logger2.verbose(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        notifyPurchaseState(false, false)
                        return@launch
                    }
                }
                startConnection()
            }
        }
    }

    /**
     * OK with null purchases does nothing; ITEM_ALREADY_OWNED and other codes only log, so they
     * send no state.
     */
    private fun handlePurchasesUpdate(result: BillingResult, purchases: List<Purchase>?) {
        Logger2.verbose(TAG, StringDecoder.decode("") + result.responseCode + " " + result.debugMessage)
        when (result.responseCode) {
            BillingResponseCode.OK -> if (purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger2.verbose(TAG, result.debugMessage)
            }

            // Reconnects through the same path as a lost connection.
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                startConnection()
            }

            else -> {
                Logger2.verbose(TAG, result.debugMessage)
            }
        }
    }

    /**
     * Called only from the OK setup path, so connected is already true there.
     */
    private fun queryPurchases() {
        if (connected && billingClient != null) {
            billingClient?.queryPurchasesAsync(StringDecoder.decode("")) { billingResult, purchases ->
                onQueryPurchasesResponse(
                    billingResult,
                    purchases
                )
            }
        }
    }

    private fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        Logger2.verbose(TAG, StringDecoder.decode("") + result.responseCode)
        // A non-OK result sends no state, leaving the report to the timeout if nothing else
        // arrives.
        if (result.responseCode == BillingResponseCode.OK) {
            // An empty list means nothing is owned, reported as not purchased with a UI update.
            if (purchases.size == 0) {
                Logger2.verbose(TAG, StringDecoder.decode(""))
                notifyPurchaseState(false, true)
            } else {
                for (purchase in purchases) {
                    Logger2.verbose(TAG, StringDecoder.decode("") + purchase.purchaseState)
                    handlePurchase(purchase)
                }
            }
        }
    }

    /**
     * The response is handled in onProductDetailsResponse, which updates productDetails and the
     * listener.
     */
    private fun queryProductDetails(type: String, productIds: List<String>) {
        val queryProductsParams = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(type)
            .build()
        Logger2.verbose(TAG, StringDecoder.decode("") + type)
        billingClient?.querySkuDetailsAsync(queryProductsParams) { billingResult, pds ->
            // Process the result.
            onProductDetailsResponse(billingResult, pds)
        }
    }

    private fun onProductDetailsResponse(result: BillingResult, details: List<SkuDetails>?) {
        Logger2.verbose(TAG, StringDecoder.decode("") + result.responseCode)
        if (result.responseCode == BillingResponseCode.OK) {
            val productDetailsList = details ?: emptyList()
            // check productDetailsList.
            if (productDetailsList.isNotEmpty()) {
                Logger2.verbose(TAG, StringDecoder.decode("") + details)
                details?.let {
                    productDetails = it
                    listener?.onPurchasesUpdated(it)
                }
            }
        } else {
            Logger2.verbose(TAG, StringDecoder.decode("") + result.debugMessage)
        }
    }

    @JvmStatic
    fun setListener(callback: PurchaseCallback) {
        listener = callback
    }

    /**
     * Posting to the main thread lets billing callbacks from other threads reach the listener on
     * the UI thread.
     */
    private fun notifyPurchaseState(isPurchased: Boolean, updateUi: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            Logger2.verbose(
                StringDecoder.decode(""),
                StringDecoder.decode("") + isPurchased
            )
            // Set before the listener call, so any pending timeout skips its own report once this
            // has run.
            initializing = true
            listener?.onPurchaseState(isPurchased, updateUi)
        }
    }

    fun onSetupFinished(result: BillingResult) {
        Logger2.verbose(TAG, StringDecoder.decode("") + result.responseCode)
        // SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE report not purchased without a UI update;
        // other codes only log and leave the timeout to report.
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                queryPurchases()
                queryProductDetails(
                    StringDecoder.decode(""),
                    loadProductIds()
                )
            }

            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                Logger2.verbose(TAG, result.debugMessage)
                notifyPurchaseState(false, false)
            }

            BillingResponseCode.BILLING_UNAVAILABLE -> {
                Logger2.verbose(TAG, result.debugMessage)
                notifyPurchaseState(
                    false,
                    false
                )
            }

            else -> {
                Logger2.verbose(TAG, result.debugMessage)
            }
        }
    }

    /**
     * Splits the remote string by a delimiter into product ids, in order, and keeps duplicates and
     * blank entries as they come.
     */
    fun loadProductIds(): List<String> {
        val prString = RemoteConfig.getStringOrDefault()
        try {
            val productIds = prString.split(StringDecoder.decode(""))
            if (productIds.isNotEmpty()) {
                return productIds
            }
        } catch (e: Exception) {
            // fall back to the default product ids
        }
        return defaultProductIds
    }
}
