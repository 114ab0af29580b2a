/*
 * Names the three kinds of profile change: create, update and delete.
 */
package tv.accedo.elevate.feature.profile.model

enum class ProfileStatusOptions {CREATE, UPDATE, DELETE }
