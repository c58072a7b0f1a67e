/*
 * Gives Gson the full NewUserMedia type through a TypeToken subclass.
 */
package app.splash

import com.telrenia.android.localnews.model.NewUserMedia
import com.google.gson.reflect.TypeToken

class NewUserMediaTypeToken : TypeToken<NewUserMedia>()
