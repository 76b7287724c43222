/*
 * Lifecycle of an AsyncTaskRunner; ForegroundTracker starts only PENDING tasks, moving them to
 * RUNNING.
 */
package asynctask;

public enum TaskState {
    PENDING,
    RUNNING,
    FINISHED
}
