/*
 * Maps a parental rating key to the drawable resource for its certificate icon.
 */
package tv.accedo.xdk.app.media3exo.model

data class ParentalRating(
    val ratingKey: String
) {
    /**
     * Recomputed on each read; the match is exact and case-sensitive, so any unlisted key gives
     * null.
     */
    val icon: Int?
        get() = when (ratingKey){
            "PG0" -> R.drawable.certificate_pg0
            "PG7" -> R.drawable.certificate_pg7
            "SEX" -> R.drawable.certificate_sex
            "PG13" -> R.drawable.certificate_pg13
            "PG18" -> R.drawable.certificate_pg18
            "BAD_EXAMPLE" -> R.drawable.certificate_bad_example
            "ATROCIOUS" -> R.drawable.certificate_atrocious
            else -> null
        }
}
