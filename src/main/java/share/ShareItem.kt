package share

/**
 * Share targets with a label string each. ShareHelper.matchesItem checks six of them against a
 * resolved activity's package, and any other item matches any activity. The ITEM_IMAGE_ entries
 * are image-share variants of the text targets.
 */
enum class ShareItem(
    val label: String,
) {
    ITEM_COPY_LINK("CopyLink"),
    ITEM_FACEBOOK("Facebook"),
    ITEM_TWITTER("Twitter"),
    ITEM_FACEBOOK_GROUPS("FacebookGroups"),
    ITEM_NEXT_DOOR("NextDoor"),
    ITEM_REDDIT("Reddit"),
    ITEM_STORIES("FacebookStories"),
    ITEM_EMAIL("Email"),
    ITEM_TEXT_MESSAGE("TextMessage"),
    ITEM_WHATSAPP("WhatApp"),
    ITEM_TELEGRAM("Telegram"),
    ITEM_FACEBOOK_MESSENGER("FacebookMessenger"),
    ITEM_INSTAGRAM("Instagram"),
    ITEM_LINE("Line"),
    ITEM_SHARE_IMAGE("ShareImage"),
    ITEM_MORE("SystemTxt"),
    ITEM_IMAGE_SAVE("ImageSave"),
    ITEM_IMAGE_MESSAGE("ImageMessage"),
    ITEM_IMAGE_FACEBOOK("ImageFacebook"),
    ITEM_IMAGE_FACEBOOK_MESSENGER("ImageFacebookMessenger"),
    ITEM_IMAGE_TWITTER("ImageTwitter"),
    ITEM_IMAGE_TELEGRAM("ImageTelegram"),
    ITEM_IMAGE_MORE("ImageSystem")
}
