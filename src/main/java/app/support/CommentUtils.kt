/*
 * Runs comment checks in a fixed order. The first failing check shows its message resource and
 * returns false. maskContent and maskUserId hide the middle of an identifier behind "***".
 */
package app.support

import com.localnews.android.telrenia.kr.R

/**
 * 判断字符串是否为有效的评论内容
 * 1. 过滤空字符（空格、制表符等常见空白字符）, 判断组装后的字符串是否为空
 * 2. 过滤纯数字
 * 3. 过滤邮件，网址串
 * 4. 过滤同一单词，3个以上的重复字符或单词
 * 5. 过滤特殊字符组合
 */
fun isValidComment(str: String): Boolean {
    if (str.trim().isEmpty()) {
        showMessageResource(R.string.App_Comment_empty)
        return false
    }
    val result: List<String> = str.split(" ")

    // 检查亚洲语言中文作为未被识别的字符
    val asianLetters = Regex("([\\u4e00-\\u9fa5]|[\\u3040-\\u30ff]|[\\uac00-\\ud7af]|[\\u0e00-\\u0e7f]|[\\u0e80-\\u0eff]|[\\u1000-\\u109f]|[\\u1780-\\u17ff])")
    // A lone token fails if it has one character or fewer, or if it has no character from the
    // listed Asian script ranges. For example, "hello" is rejected while "안녕하세요" passes. Input
    // containing a space skips this check.
    if (result.size == 1 && (result[0].length <= 1 || !result[0].contains(asianLetters))) {
        showMessageResource(R.string.App_Notice_Comment1)
        return false
    }

    // 检查纯数字
    val matchNumber = Regex("\\d{10}")
    // A run of ten digits anywhere rejects the comment, even inside longer text.
    if (matchNumber.containsMatchIn(str)) {
        showMessageResource(R.string.App_Notice_Comment2)
        return false
    }

    // 检查邮件，网址串
    val websiteKeywords = listOf(
        ".com", "https", "gmail", "outlook", "email", "mail", "http",
        ".net", ".cn", ".mil", ".org", ".biz", ".xxx", ".idv", ".coop"
    )
    // Spaces are stripped first, so "g mail" still matches "gmail". Any word containing "mail" is
    // rejected too.
    val commentWithoutSpaces = str.replace(" ", "")
    if (websiteKeywords.any { commentWithoutSpaces.contains(it, ignoreCase = true) }) {
        showMessageResource(R.string.App_Notice_Comment2)
        return false
    }

    // 检查同一单词，3个以上的重复字符或单词
    val wordsList = str.split(" ")
    // 检测.*([a-zA-Z]).*\1{2,}.*([a-zA-Z]).*\2.*
    val pattern1 = Regex(".*([a-zA-Z]).*\\1{2,}.*([a-zA-Z]).*\\2.*")
    // 检测重复单词模式 ([a-z]{2,})\1\1
    val pattern2 = Regex("([a-z]{2,})\\1\\1")
    // pattern1 matches a whole word where a letter later appears doubled and a second letter then
    // recurs, e.g. "baaabb". pattern2 matches a whole word made of a lowercase chunk of two or
    // more letters repeated three times, e.g. "hahaha".
    if (wordsList.any { word -> pattern1.matches(word) || pattern2.matches(word) }) {
        showMessageResource(R.string.App_Notice_Comment3)
        return false
    }

    // 检查特殊字符组合
    val matchSpeSymbol = Regex("\\p{Punct}+")
    // Rejects only when the whole string is ASCII punctuation, such as "?!"; text that mixes in
    // letters passes.
    if (matchSpeSymbol.matches(str)) {
        showMessageResource(R.string.App_Comment_Correct)
        return false
    }

    return true
}

fun maskUserId(id: Long):String{
    return "U" + maskContent(id.toString())
}

/**
 * Strings of three or fewer characters are returned unchanged. Four characters give i = 0, which
 * yields just "***". Longer strings keep two characters at each end, so "123456" becomes "12***56"
 * and maskUserId(12345) gives "U12***45".
 */
fun maskContent(content:String):String{
    return try {
        var limit = content
        if(limit.isNotEmpty()&&limit.length>3){
            val i = if(limit.length>4){
                2
            }else{
                (limit.length-3)/2
            }
            limit = limit.substring(0,i)+"***"+limit.substring(limit.length-i)
            limit
        }else{
            limit
        }
    }catch(e:Throwable){
        content
    }
}
