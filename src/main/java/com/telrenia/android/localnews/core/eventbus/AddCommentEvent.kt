package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.network.rsp.comment.Comment

class AddCommentEvent(val commentInfo: Comment)
