package taskapi;

public final class TaskSource {
    public final Object lock = new Object();
    // A RequestQueue or a ResultListener.
    public Object listener;
}
