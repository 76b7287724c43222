/*
 * Pairs a continuation with a new TaskCompletion that receives the continued task's outcome.
 */
package taskapi;

public final class TaskExecutor {
    public final Continuation continuation;
    public final TaskCompletion completion = new TaskCompletion();

    public TaskExecutor(Continuation continuation) {
        this.continuation = continuation;
    }
}
