/*
 * Three size levels, declared in the order SMALL, NORMAL, LARGE.
 */
package app.image.transform

enum class Size {
    SMALL, NORMAL, LARGE
}
