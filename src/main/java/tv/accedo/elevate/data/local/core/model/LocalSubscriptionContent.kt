/*
 * Holds optional subscription display text; the nested Builder sets title, subtitle and
 * description one call at a time, each returning the builder, and build() passes on whatever was
 * set, null otherwise.
 */
package tv.accedo.elevate.data.local.core.model

class LocalSubscriptionContent(
    val title: String?,
    val subtitle: String?,
    val description: String? = null,
) {
    class Builder {
        private var desc: String? = null
        private var subtitle: String? = null
        private var title: String? = null

        fun title(title: String) = apply { this.title = title }
        fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }
        fun description(desc: String?) = apply { this.desc = desc }
        fun build() = LocalSubscriptionContent(
            title = title,
            subtitle = subtitle,
            description = desc,
        )
    }
}
