/*
 * Names the steps of creating, changing, confirming and deleting a profile PIN.
 */
package tv.accedo.elevate.feature.profile.model

enum class PinProfileOptions{ CREATE, CREATE_CONFIRM, CHANGE_ENTER_OLD, CHANGE_ENTER_NEW, CHANGE_CONFIRM_NEW, DELETE }
