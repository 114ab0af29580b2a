/*
 * One named URL entry, shown as a row by AppUrlDataAdapter.
 */
package tv.accedo.xdk.app.easteregg

data class AppUrlData(val name: String, val url: String)
