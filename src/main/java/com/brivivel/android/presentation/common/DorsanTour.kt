package com.brivivel.android.presentation.common

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.brivivel.android.R
import java.text.NumberFormat

/**
 * Lightweight, dependency-free feature tour.
 *
 * It draws its own scrim over the activity's decor view with a rounded-rect
 * "spotlight" cut-out around the current target, positions a tooltip card
 * below it (or above it when there is no room), and walks steps on "Next"
 * (Skip ends the tour).
 *
 * Steps whose target is missing or not currently shown are skipped, so the
 * tour only ever spotlights controls that are actually visible.
 */
class DorsanTour(
    private val activity: Activity,
    private val steps: List<Step>,
) {

    /**
     * One spotlight step.
     *
     * @param target Resolves the view to spotlight when the tour starts.
     * @param title String resource for the tooltip title.
     * @param text String resource for the tooltip body.
     */
    class Step(
        val target: () -> View?,
        @StringRes val title: Int,
        @StringRes val text: Int,
    )

    private var overlay: Overlay? = null
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Only steps whose target passed the visibility check at start; index points into this list,
     * not into steps.
     */
    private val shownSteps = mutableListOf<Pair<Step, View>>()
    private var index = 0

    fun start() {
        shownSteps.clear()
        steps.forEach { step ->
            val target = step.target()?.takeIf { it.isShown && it.width > 0 && it.height > 0 } ?: return@forEach
            shownSteps.add(step to target)
        }
        // With nothing to show, no overlay is added and no back callback is registered.
        if (shownSteps.isEmpty()) return

        val decor = activity.window.decorView as ViewGroup
        val view = Overlay(activity)
        // Added to the decor view so the scrim covers the whole window, app bar included.
        decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = view

        // Swallow the back press so it dismisses the tour instead of
        // navigating the screen the user is still holding.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        }
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(callback)
        backCallback = callback

        index = 0
        show()
    }

    private fun show() {
        // index stays in range: start() resets it to 0 and next() only increments while another
        // step remains.
        val (step, target) = shownSteps[index]
        overlay?.showStep(
            target = target,
            title = activity.getString(step.title),
            text = activity.getString(step.text),
            position = index,
            count = shownSteps.size,
        )
    }

    private fun next() {
        // Next on the last step ends the tour.
        if (index + 1 >= shownSteps.size) finish() else {
            index++
            show()
        }
    }

    /**
     * Both references are nulled, so calling this again (Skip, then back) does nothing.
     */
    private fun finish() {
        overlay?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        overlay = null
        backCallback?.remove()
        backCallback = null
    }

    /** The scrim, spotlight ring and tooltip card. */
    private inner class Overlay(context: Context) : FrameLayout(context) {

        /**
         * Alpha 190 of 255 gives a scrim about 75% opaque.
         */
        private val dim = Paint().apply { color = Color.argb(190, 0, 0, 0) }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dp(3).toFloat()
            color = ContextCompat.getColor(context, R.color.owncloud_blue)
        }
        private val hole = RectF()

        private val title: TextView
        private val text: TextView
        private val counter: TextView
        private val nextButton: Button
        private val card: LinearLayout

        init {
            // A FrameLayout skips onDraw by default; without this the scrim and spotlight are
            // never drawn.
            setWillNotDraw(false)
            // Holes are carved with PorterDuff CLEAR, which needs an offscreen layer.
            setLayerType(LAYER_TYPE_HARDWARE, null)
            // Absorb taps behind the card so the user can't act on the screen mid-tour.
            isClickable = true
            isFocusable = true

            val vazir = ResourcesCompat.getFont(context, R.font.vazirmatn)
            title = TextView(context).apply {
                textSize = 18f
                typeface = Typeface.create(vazir, Typeface.BOLD)
                setTextColor(Color.parseColor("#333132"))
            }
            text = TextView(context).apply {
                textSize = 15f
                typeface = vazir
                setTextColor(Color.parseColor("#55585C"))
                setLineSpacing(0f, 1.25f)
                setPadding(0, dp(8), 0, dp(16))
            }
            counter = TextView(context).apply {
                textSize = 13f
                typeface = vazir
                setTextColor(Color.parseColor("#929497"))
            }

            val skipButton = Button(context, null, android.R.attr.borderlessButtonStyle).apply {
                this.text = context.getString(R.string.dorsan_tour_skip)
                typeface = vazir
                isAllCaps = false
                setTextColor(Color.parseColor("#6B6E72"))
                // Skipping is always allowed and ends the tour.
                setOnClickListener { finish() }
            }
            nextButton = Button(context).apply {
                typeface = Typeface.create(vazir, Typeface.BOLD)
                isAllCaps = false
                setTextColor(Color.WHITE)
                background = ContextCompat.getDrawable(context, R.drawable.dorsan_button_bg)
                stateListAnimator = null
                minHeight = dp(44)
                setPadding(dp(24), 0, dp(24), 0)
                setOnClickListener { next() }
            }

            val actions = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(
                    counter,
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
                addView(skipButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)))
                addView(nextButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)))
            }

            card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(20), dp(18), dp(20), dp(14))
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = dp(16).toFloat()
                }
                elevation = dp(8).toFloat()
                addView(title)
                addView(text)
                addView(actions)
            }
            addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = dp(20)
                rightMargin = dp(20)
            })
        }

        fun showStep(target: View, title: String, text: String, position: Int, count: Int) {
            this.title.text = title
            this.text.text = text
            // position is zero-based and shown plus one; NumberFormat prints the digits of the
            // current locale. Position 0 of 3 shows "1" and "3".
            counter.text = context.getString(
                R.string.dorsan_tour_counter,
                NumberFormat.getIntegerInstance().format(position + 1),
                NumberFormat.getIntegerInstance().format(count),
            )
            nextButton.text = context.getString(
                if (position + 1 == count) R.string.dorsan_tour_done else R.string.dorsan_tour_next
            )

            // Deferred until after layout, because the overlay was just added and has zero size
            // until then.
            post {
                val targetLocation = IntArray(2)
                target.getLocationInWindow(targetLocation)
                val overlayLocation = IntArray(2)
                getLocationInWindow(overlayLocation)
                // Both locations are window coordinates; subtracting gives the target's offset
                // inside the overlay.
                val left = (targetLocation[0] - overlayLocation[0]).toFloat()
                val top = (targetLocation[1] - overlayLocation[1]).toFloat()

                val pad = dp(6).toFloat()
                // The spotlight extends 6dp past each edge of the target.
                hole.set(left - pad, top - pad, left + target.width + pad, top + target.height + pad)

                // Place the card under the spotlight when there is room, otherwise above it.
                card.measure(
                    MeasureSpec.makeMeasureSpec(width - dp(40), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
                )
                // At density 1: hole bottom 400, gap 16, card 200 tall gives below 416, and 616
                // must be under height minus 24 to fit below.
                val gap = dp(16)
                val below = hole.bottom.toInt() + gap
                // Above the target, the card top is clamped to at least 24dp, so a tall card may
                // overlap the spotlight.
                val cardTop = if (below + card.measuredHeight < height - dp(24)) {
                    below
                } else {
                    (hole.top.toInt() - gap - card.measuredHeight).coerceAtLeast(dp(24))
                }
                (card.layoutParams as FrameLayout.LayoutParams).topMargin = cardTop
                // topMargin changed in place, so a new layout pass is needed to move the card.
                card.requestLayout()
                invalidate()
            }
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            val corner = dp(12).toFloat()
            // CLEAR erases the scrim pixels inside the hole; the ring is drawn afterwards so it
            // stays visible on the cut edge.
            canvas.drawRoundRect(hole, corner, corner, clear)
            canvas.drawRoundRect(hole, corner, corner, ring)
        }

        /**
         * Truncates toward zero: dp(3) at density 2.75 is 8.25, giving 8.
         */
        private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
    }

    companion object {
        private const val PREF_TOUR_SHOWN = "dorsan_tour_shown"

        /**
         * Returns true exactly once per install — call this from the screen the
         * tour belongs to and start the tour only when it returns true.
         */
        fun shouldShowOnce(context: Context): Boolean {
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // The flag is written before the caller starts the tour, so later calls return false
            // even if start() showed no step.
            if (prefs.getBoolean(PREF_TOUR_SHOWN, false)) return false
            // apply() writes to disk asynchronously; the in-memory value is updated at once.
            prefs.edit().putBoolean(PREF_TOUR_SHOWN, true).apply()
            return true
        }
    }
}
