/*
 * Carries the app's name, version and application id, each defaulting to empty.
 */
package tv.accedo.elevate.domain.model.device

data class AppInfo(val name: String = "", val version: String = "", val applicationId: String = "")
