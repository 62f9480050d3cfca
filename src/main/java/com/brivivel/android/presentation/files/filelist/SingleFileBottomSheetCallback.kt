package com.brivivel.android.presentation.files.filelist

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the single-file selection bottom sheet expanded by snapping it back
 * there whenever it is dragged.
 */
class SingleFileBottomSheetCallback(private val fileOptionsBottomSheetSingleFileBehavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging is reverted as soon as it starts, so the sheet cannot be collapsed or hidden by
        // a swipe.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            fileOptionsBottomSheetSingleFileBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Required by the abstract callback. Slide progress is not used.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
