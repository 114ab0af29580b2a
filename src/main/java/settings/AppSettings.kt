package settings

/**
 * The player app's settings; the application holds one from its graph.
 */
class AppSettings
