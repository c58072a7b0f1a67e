package model

/**
 * Which page PrivacyTermsActivity shows; the constant's name travels as the intent extra.
 */
enum class PrivacyType {
    AI_PRIVACY,
    TERMS,
    PRIVACY,
}
