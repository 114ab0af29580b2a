/*
 * Models a metadata payload that kotlinx.serialization decodes into one immutable data class.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of the input, but countries, the three package id lists
 * and subtitleOrder have no default, so decoding fails if any of them is missing.
 */
@Serializable
data class Metadata(
    val configName: String = "",
    val application: Application = Application(),
    val countries: List<Country>,
    val adFreePackageIds: List<String>,
    val premiumPackageIds: List<String>,
    val sportsPackageIds: List<String>,
    val subtitleOrder: Map<String, Int>,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val providers: Providers = Providers(),
    val country: String = "",
)
