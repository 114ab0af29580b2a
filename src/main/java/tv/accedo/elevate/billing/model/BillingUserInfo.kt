package tv.accedo.elevate.billing.model

/**
 * Specify user information required by the billing library
 */
data class BillingUserInfo(
    /** The obfuscated account id */
    val obfuscatedAccountId: String?,

    /**
     * The obfuscated profile id
     */
    val obfuscatedProfileId: String?,
)
