/*
 * Fixed integer codes for notification open actions, numbered 0 through 4.
 */
package app.notice

/**
 * Notification open-action codes.
 */
enum class NoticeOpenType(val code: Int) {
    NOTICE_OPEN_COMMON(0),

    NOTICE_OPEN_NOT_INTEREST(1),

    NOTICE_OPEN_POST(2),

    NOTICE_OPEN_REPLY(3),

    NOTICE_OPEN_VIDEO_NOT_INTEREST(4);
}
