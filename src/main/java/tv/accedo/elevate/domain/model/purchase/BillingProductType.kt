/*
 * Pairs each billing product type with its string value.
 */
package tv.accedo.elevate.domain.model.purchase

enum class BillingProductType(val value: String) {

    IN_APP("inapp"),
    SUBSCRIPTION("subs");

    companion object {

        /**
         * Only an exact, case-sensitive "inapp" gives IN_APP; every other string, including
         * "INAPP", becomes SUBSCRIPTION.
         */
        fun of(value: String) =
            if (value.equals("inapp")) IN_APP else SUBSCRIPTION
    }
}
