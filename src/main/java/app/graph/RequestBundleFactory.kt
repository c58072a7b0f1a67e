/*
 * Builds the share parameter Bundle for one request in two forms. a() uses ShareParameters and b()
 * uses AlternateShareParameters, and both get the same request value, content and includeExtras
 * flag.
 */
package app.graph

import android.os.Bundle
import shareinternal.AlternateShareParameters
import shareinternal.ShareParameters
import sharemodel.ShareContent

public class RequestBundleFactory(
    public val request: com.facebook.internal.a_2,
    public val content: ShareContent<*, *>,
    public val includeExtras: Boolean
) : com.facebook.internal.i_2.a_2 {
    override fun a(): Bundle? {
        return ShareParameters.create(this.request.a(), this.content, this.includeExtras)
    }

    override fun b(): Bundle? {
        return AlternateShareParameters.create(this.request.a(), this.content, this.includeExtras)
    }
}
