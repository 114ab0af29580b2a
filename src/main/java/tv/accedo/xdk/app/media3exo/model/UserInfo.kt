/*
 * User and profile ids; xdrViewerId joins them, so "u1" and "p2" give "u1_p2".
 */
package tv.accedo.xdk.app.media3exo.model

data class UserInfo(
    val userId: String,
    val profileId: String
) {
    companion object {
        val EMPTY = UserInfo("","")
    }

    val xdrViewerId: String
        get() = "${userId}_$profileId"
}
