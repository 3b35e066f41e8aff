/*
 * Fetches and prepares bitmaps for push content: it copies a remote file to a path, reads images
 * from a URL or a local file, and turns a drawable resource into a single-colour silhouette.
 * loadBitmapOrPlaceholder fetches through loadBitmapFromUrl and falls back to
 * getPlaceholderBitmap, which returns null, so callers must handle a null result. The loaders
 * report most failures by returning null or printing a stack trace instead of throwing.
 */
package com.mobile.cleaner.push

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.annotation.DrawableRes
import com.mobile.cleaner.StringDecoder
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

object BitmapLoader {

    private val TAG = StringDecoder.get("AL3NyoeEy46j5paEy46j59q%2F6YOKus6Jgw%3D%3D")

    @JvmStatic
    @Throws(IOException::class)
    fun downloadFile(url: String?, path: String?) {
        // Building the URL and opening the connection happen outside the try, so a malformed
        // address or connection error reaches the caller as an IOException.
        val urls = URL(url)
        val conn = urls.openConnection()
        var inStream: InputStream? = null
        var out: FileOutputStream? = null
        try {
            inStream = conn.getInputStream()
            out = FileOutputStream(path)
            // Copies one byte per read until the -1 end marker; a read or write failure is only
            // printed and leaves a partial file at path.
            while (true) {
                val read = inStream.read()
                if (read == -1) break
                out.write(read)
            }
        } catch (t: Exception) {
            t.printStackTrace()
        } finally {
            out?.close()
            inStream?.close()
        }
    }

    @JvmStatic
    fun tintDrawable(context: Context, @DrawableRes resId: Int, color: String?): Bitmap {
        val c: Int = Color.parseColor(color)
        // The resource must be a BitmapDrawable, or the cast throws.
        val drawable = context.resources.getDrawable(resId) as BitmapDrawable
        val bitmap = drawable.bitmap
        val bitmapReturn = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmapReturn)
        val paint = Paint()
        paint.color = c
        // extractAlpha keeps only the alpha channel, so the paint's colour fills every visible
        // pixel while transparent areas stay transparent.
        canvas.drawBitmap(bitmap.extractAlpha(), 0f, 0f, paint)
        return bitmapReturn;
    }

    @JvmStatic
    fun loadBitmapOrPlaceholder(context: Context, url: String, @DrawableRes placeholderResId: Int): Bitmap? {
        try {
            val urlTrimmed = url.trim { it <= ' ' }
            // Only addresses starting with one of the two accepted prefixes are fetched; anything
            // else, or any exception, ends at the placeholder.
            if (urlTrimmed.startsWith(StringDecoder.get("ADABAMiig5DBoMTTnYi0w5XnntOOj9eu139zJg%3D%3D")) || urlTrimmed.startsWith(StringDecoder.get("ADABAMiig5DBoMTTnYi0w5XnntOOj9eu1pXLmw%3D%3D"))) {
                return loadBitmapFromUrl(urlTrimmed) ?: getPlaceholderBitmap(context, placeholderResId)
            }
        } catch (t: Exception) {
        }
        return getPlaceholderBitmap(context, placeholderResId)
    }

    // No placeholder image is provided
    @JvmStatic
    fun getPlaceholderBitmap(context: Context, @DrawableRes placeholderRes: Int): Bitmap? {
        return null
    }

    @JvmStatic
    fun loadBitmapFromUrl(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val url = URL(url)
            val conn = url.openConnection()
            val inputStream = conn.getInputStream()
            // decodeStream gives null for bytes that are not a decodable image; any throwable is
            // logged and also leaves null.
            bitmap = BitmapFactory.decodeStream(inputStream)
        } catch (t: Throwable) {
            Log.d(TAG, StringDecoder.get("w5LaoduykoHSoIElxZvHuoHT6ojAl424us6JgsCUrYqSlZuToMWbsEGFiZbFqMmXyoOcnaiiy4nW3piqlsqjwMSKx4HM"), t)
        }
        return bitmap
    }

    @JvmStatic
    fun loadBitmapFromFile(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val bis = BufferedInputStream(FileInputStream(url))
            bitmap = BitmapFactory.decodeStream(bis)
            bis.close()
        } catch (e1: FileNotFoundException) {
            // A missing file and a read error both leave bitmap null.
            e1.printStackTrace()
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
        return bitmap
    }
}
