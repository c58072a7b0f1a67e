/*
 * When a bottom-sheet dialog is shown, finds its internal sheet view and sets its behavior to the
 * expanded state, so the sheet opens fully rather than at a partial height. The dialog is cast, so
 * this listener fits only BottomSheetDialog instances.
 */
package ui.dialog

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.localnews.android.telrenia.kr.R

object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val DEFAULT_INDEX = ShareImageDialog.DEFAULT_INDEX
        val sheetDialog = dialog as BottomSheetDialog
        val sheetInternal = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the layout has no design_bottom_sheet view, the state is left as it is.
        sheetInternal?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
