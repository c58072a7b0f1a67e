/*
 * Matches a paragraph only when it is an AddNewsDeskWidgetTipModel, and yields false for any other
 * model.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ParagraphModel

object AddWidgetTipFilter : Function1<ParagraphModel, Boolean> {

    override fun invoke(model: ParagraphModel): Boolean {
        return model is ParagraphModel.AddNewsDeskWidgetTipModel
    }
}
