/*
 * Lists the app bar actions for avatar editing and profile creation as singleton objects.
 */
package tv.accedo.elevate.feature.profile.model

sealed interface AppBarActions {
    object CancelAvatar: AppBarActions
    object SaveAvatar: AppBarActions
    object TriggerEdit: AppBarActions
    object CreateProfile: AppBarActions
    object DoneProfile: AppBarActions
}
