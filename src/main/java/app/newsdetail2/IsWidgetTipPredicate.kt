/*
 * A predicate that is true only for the add-news-desk widget tip paragraph, and it can be passed
 * wherever a paragraph filter function is expected.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ParagraphModel

object IsWidgetTipPredicate : Function1<ParagraphModel, Boolean> {
    override fun invoke(p1: ParagraphModel): Boolean {
        return p1 is ParagraphModel.AddNewsDeskWidgetTipModel
    }
}
