/*
 * Turns a string into a QR code bitmap with ZXing and shows it in an alert dialog. show() converts
 * a 260 dp edge to pixels and calls bitmap() with that size. It stacks the image, a hint line and
 * the selectable link text in a vertical layout, which becomes the dialog's view. No state is kept
 * between calls.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.brivivel.android.R

/**
 * Renders text (a URL) as a QR code bitmap using ZXing's core and shows it in a dialog;
 * the image is generated locally.
 */
object QrCodeDialog {

    /** Builds a [size]x[size] QR bitmap for [text]. */
    fun bitmap(text: String, size: Int): Bitmap {
        // Margin 1 leaves a one-module quiet zone, and the UTF-8 character set lets non-Latin text
        // encode correctly.
        val hints = mapOf(
            EncodeHintType.MARGIN to 1,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.CHARACTER_SET to "UTF-8"
        )
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
        // The fill is row-major, so index i reads x = i % width and y = i / width; with width 100,
        // i = 205 reads module (5, 2). The matrix's own size is used rather than the requested
        // one, so the array always matches the bitmap.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** Shows the QR dialog for [link]; a non-null [title] overrides the default title. */
    fun show(context: Context, link: String, title: String?) {
        val density = context.resources.displayMetrics.density
        // At density 2.0 this is 520 px, used both as the requested bitmap size and as the
        // ImageView's layout size.
        val px = (260 * density).toInt()

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, 0)
        }
        container.addView(
            ImageView(context).apply {
                setImageBitmap(bitmap(link, px))
                contentDescription = link
            },
            LinearLayout.LayoutParams(px, px)
        )
        container.addView(
            TextView(context).apply {
                text = context.getString(R.string.dorsan_qr_hint)
                gravity = Gravity.CENTER
                // The hint gets half of the 16 dp gap above it, and the link below gets a quarter.
                setPadding(0, (16 * density).toInt() / 2, 0, 0)
            }
        )
        container.addView(
            TextView(context).apply {
                // Show the link itself for quick reference.
                text = link
                gravity = Gravity.CENTER
                // Forced left-to-right so a URL keeps its order even inside a right-to-left
                // layout.
                textDirection = View.TEXT_DIRECTION_LTR
                setTextIsSelectable(true)
                textSize = 12f
                setPadding(0, (16 * density).toInt() / 4, 0, 0)
            }
        )

        AlertDialog.Builder(context)
            .setTitle(title ?: context.getString(R.string.dorsan_qr_show))
            .setView(container)
            .setPositiveButton(R.string.dorsan_close, null)
            .show()
    }
}
