/*
 * Holds a single, process-wide theme for the boost screen, with two sets of strings, colours and
 * icons. setup stores a weak reference to a Context and the chosen mode, and the getters pick a
 * set by comparing that mode with PRIMARY_MODE. Getters that read resources get the context from
 * the weak reference and return null once it has been collected. setup must run before any of
 * those getters, because reading the lateinit contextRef before it is set throws
 * UninitializedPropertyAccessException. getLabel, getActionTextId and getIconResId use only the
 * mode, so they work without setup.
 */
package com.mobile.cleaner.app.ui.boost

import android.content.Context
import android.content.res.Resources
import com.mobile.cleaner.StringDecoder
import com.smart.mobile.cleaner.android.R
import java.lang.ref.WeakReference

object BoostTheme {

    /**
     * Weak, so this object does not keep an Activity alive after it is destroyed; only setup
     * assigns it.
     */
    lateinit var contextRef: WeakReference<Context>

    @JvmField
    val DEFAULT_MODE = StringDecoder.decode("")
    @JvmField
    val PRIMARY_MODE = StringDecoder.decode("")
    @JvmField
    val PRIMARY_LABEL = StringDecoder.decode("")
    @JvmField
    val SECONDARY_LABEL = StringDecoder.decode("")
    /**
     * setup replaces this value; the getters only read it.
     */
    private var mode: String = StringDecoder.decode("")

    fun getMode(): String {
        return mode
    }

    /**
     * True for any mode other than PRIMARY_MODE, which makes it the opposite of isDefaultMode.
     */
    val isCustom: Boolean
        get() = this.mode != PRIMARY_MODE

    /**
     * Nullable in type, but it only ever yields true or false.
     */
    val isDefaultMode: Boolean?
        get() = if (this.mode == PRIMARY_MODE) true else false

    /**
     * Returns the text of R.string.rc in primary mode and R.string.fw otherwise, or null when the
     * context is no longer reachable.
     */
    fun getTitle(): String? {
        var context: Context? = null
        if (!(this.contextRef == null)) {
            context = this.contextRef.get()
        }
        return if (this.mode == PRIMARY_MODE) {
            if (context == null) {
                null
            } else {
                val resources: Resources? = context.resources
                resources?.getString(R.string.rc)
            }
        } else if (context == null) {
            null
        } else {
            val resources: Resources? = context.resources
            resources?.getString(R.string.fw)
        }
    }

    /**
     * Needs no context; the decoded label constants are returned as they are.
     */
    fun getLabel(): String {
        return if (mode == PRIMARY_MODE) PRIMARY_LABEL else SECONDARY_LABEL
    }

    /**
     * Returns R.string.eu for primary mode and R.string.tm otherwise, with the same null rule as
     * getTitle.
     */
    fun getSubtitle(): String? {
        var context: Context? = null
        if (!(this.contextRef == null)) {
            context = this.contextRef.get()
        }
        return if (this.mode == PRIMARY_MODE) {
            if (context == null) {
                null
            } else {
                val resources: Resources? = context.resources
                resources?.getString(R.string.eu)
            }
        } else if (context == null) {
            null
        } else {
            val resources: Resources? = context.resources
            resources?.getString(R.string.tm)
        }
    }

    /**
     * Returns a packed colour int, white in primary mode and R.color.br otherwise, or null without
     * a context.
     */
    fun getTextColor(): Int? {
        var context: Context? = null
        if (!(this.contextRef == null)) {
            context = this.contextRef.get()
        }
        return if (this.mode == PRIMARY_MODE) {
            if (context == null) {
                null
            } else {
                val resources: Resources? = context.resources
                if (resources == null) null else resources.getColor(
                    R.color.white
                )
            }
        } else if (context == null) {
            null
        } else {
            val resources: Resources? = context.resources
            if (resources == null) null else resources.getColor(
                R.color.br
            )
        }
    }

    /**
     * Returns R.color.ig in primary mode and white otherwise.
     */
    fun getSecondaryColor(): Int? {
        var context: Context? = null
        if (!(this.contextRef == null)) {
            context = this.contextRef.get()
        }
        return if (this.mode == PRIMARY_MODE) {
            if (context == null) {
                null
            } else {
                val resources: Resources? = context.resources
                if (resources == null) null else resources.getColor(
                    R.color.ig
                )
            }
        } else if (context == null) {
            null
        } else {
            val resources: Resources? = context.resources
            if (resources == null) null else resources.getColor(
                R.color.white
            )
        }
    }

    /**
     * Returns a resource id rather than text, so the caller resolves it and no context is needed.
     */
    fun getActionTextId(): Int? {
        return if (mode == PRIMARY_MODE) R.string.au
        else R.string.av
    }

    /**
     * Resolves R.color.ig in both branches; the result is null only when the context is
     * unavailable.
     */
    fun getIconColor(): Int? {
        var context: Context? = null
        if (!(this.contextRef == null)) {
            context = this.contextRef.get()
        }
        return if (this.mode == PRIMARY_MODE) {
            if (context == null) {
                null
            } else {
                val resources: Resources? = context.resources
                if (resources == null) null else resources.getColor(
                    R.color.ig
                )
            }
        } else if (context == null) {
            null
        } else {
            val resources: Resources? = context.resources
            if (resources == null) null else resources.getColor(
                R.color.ig
            )
        }
    }

    fun getIconResId(): Int? {
        return if (mode == PRIMARY_MODE) R.mipmap.b3
        else R.mipmap.b3
    }

    /**
     * Each call replaces both the stored context and the mode; a null modeName selects
     * DEFAULT_MODE.
     */
    fun setup(context: Context, modeName: String?) {
        contextRef = WeakReference(context)
        mode = modeName ?: DEFAULT_MODE
    }
}
