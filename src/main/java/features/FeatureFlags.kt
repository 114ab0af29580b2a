package features

/**
 * The player app's feature switches; the application holds one from its graph.
 */
class FeatureFlags
