/*
 * Defines four parental rating codes, PG0, PG7, PG13 and PG18, whose numbers rise with the age
 * they carry, and three content descriptor codes, all as string constants.
 */
package tv.accedo.xdk.app.media3exo.model;

public final class ParentalRatingKt {
    public static final String PARENTAL_RATING_PG0 = "PG0";
    public static final String PARENTAL_RATING_PG7 = "PG7";
    public static final String PARENTAL_RATING_PG13 = "PG13";
    public static final String PARENTAL_RATING_PG18 = "PG18";
    public static final String PARENTAL_DESCRIPTOR_BAD_EXAMPLE = "BAD_EXAMPLE";
    public static final String PARENTAL_DESCRIPTOR_ATROCIOUS = "ATROCIOUS";
    public static final String PARENTAL_DESCRIPTOR_SEX = "SEX";
}
