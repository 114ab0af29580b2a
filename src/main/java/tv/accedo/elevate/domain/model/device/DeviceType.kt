/*
 * Classifies a device as mobile, tablet or TV; toString gives lowercase names that fromString maps
 * back.
 */
package tv.accedo.elevate.domain.model.device

enum class DeviceType {
    Mobile,
    Tablet,
    Tv;

    fun isMobile(): Boolean = this == Mobile
    fun isTV(): Boolean = this == Tv
    fun isTablet(): Boolean = this == Tablet

    override fun toString(): String = super.toString().lowercase()

    companion object {
        fun fromString(type: String): DeviceType {
            // Lowercasing first makes "TV" give Tv, and any other text, including empty, falls
            // back to Mobile.
            return when (type.lowercase()) {
                "mobile" -> Mobile
                "tablet" -> Tablet
                "tv" -> Tv
                else -> Mobile
            }
        }
    }
}
