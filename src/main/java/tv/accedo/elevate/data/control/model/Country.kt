/*
 * Holds one country record read through kotlinx.serialization, mapping the JSON keys onto
 * camelCase properties.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key is required, and only flag_name accepts null.
 */
@Serializable
data class Country(
    @SerialName("english_name")
    val englishName:String,
    @SerialName("turkish_name")
    val turkishName:String,
    @SerialName("phone_code")
    val phoneCode:String,
    @SerialName("flag_name")
    val flagName:String?,
    @SerialName("alpha2_code")
    val alpha2Code:String
)
