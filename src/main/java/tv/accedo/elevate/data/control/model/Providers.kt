/*
 * Holds provider settings as kotlinx-serializable data classes, nested under one root. Every
 * property has a default, so input that leaves out any key still decodes to a complete object,
 * with empty strings or maps in place of missing values.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

@Serializable
data class Providers(
    val cms: CMS = CMS(),
    val i18n: I18n = I18n(),
    val brightcove: Brightcove = Brightcove(),
    val middleware: Middleware = Middleware(),
    val theme: Map<String, String> = mapOf()
) {
    @Serializable
    data class CMS(
        val menu: String = "",
        val routesToPagesMappingList: String = ""
    )

    @Serializable
    data class I18n(
        val dictionary: String = "",
    )

    /**
     * When pageSize is absent from the input, it falls back to 25.
     */
    @Serializable
    data class Brightcove(
        val accountId: String = "",
        val policyKey: Map<String, String> = mapOf(),
        val pageSize: Int = 25
    )

    @Serializable
    data class Middleware(
        val endpoints: Map<String, String> = mapOf(),
    )

    @Serializable
    data class Theme(
        val default: String = "",
        val kids: String = ""
    )
}
