/*
 * A single static boolean shared by the whole process; it is false until the first write.
 */
package core;

/**
 * Process-wide foreground state: set by SelvizoLifecycleListener when the process leaves or
 * returns to the foreground, and cleared by each activity as it resumes.
 */
public class AppState {
    public static boolean backgrounded;
}
