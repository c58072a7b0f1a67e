/*
 * Each party carries a numeric code and a short abbreviation, and NULL uses code 0.
 */
package app.election

enum class Party(val code: Int, val abbreviation: String) {
    NULL(0, ""),
    REPUBLIC(1, "RP"),
    DEMOCRAT(2, "DP"),
    THIRD_PARTY(3, "NP");
}
