/*
 * Gson type token that keeps the generic GoogleAckModel type for deserialization.
 */
package app.billing

import com.google.gson.reflect.TypeToken
import com.telrenia.paysdk.core.model.GoogleAckModel

class GoogleAckModelRequest : TypeToken<GoogleAckModel>()
