/*
 * Finishes TextToSpeech setup. On success it sets the language from TtsState.ttsLocale(), installs
 * a TtsProgressListener and reports true. A missing or unsupported language, or a failed init,
 * reports false and stores "isPlayTTS" = false in the default MMKV.
 */
package app.support

import android.speech.tts.TextToSpeech
import com.tencent.mmkv.MMKV

class TtsInitListener(private val callback: TtsState.TtsCallback?) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = TtsState.tts!!.setLanguage(TtsState.ttsLocale())
            // Any other setLanguage result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, is
            // treated as success.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // 语音数据丢极或不支持时
                callback?.onInitResult(false)
                try {
                    MMKV.defaultMMKV().encode("isPlayTTS", false)
                } catch (e: Exception) {
                    e.toString()
                }
            } else {
                //语音数据正确
                TtsState.tts?.setOnUtteranceProgressListener(TtsProgressListener())
                callback?.onInitResult(true)
            }
        } else {
            // Only a failed init clears the shared engine; the language-failure path keeps it.
            TtsState.tts = null
            // 初始化失败
            callback?.onInitResult(false)

            try {
                MMKV.defaultMMKV().encode("isPlayTTS", false)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
