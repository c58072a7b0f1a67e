package app.splash

import com.telrenia.android.localnews.model.NewUserMedia
import we.a_2

/**
 * Empty subclass that fixes the generic type argument to NewUserMedia.
 */
class NewUserMediaTypeToken : a_2<NewUserMedia>()
