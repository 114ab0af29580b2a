package screens

/**
 * A screen of the player app.
 */
interface Screen
