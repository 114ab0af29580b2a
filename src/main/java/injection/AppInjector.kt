package injection

/**
 * An application that injects its own dependencies.
 */
interface AppInjector
