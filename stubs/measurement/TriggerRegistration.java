package measurement;

import app.tasks.TaskFuture;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

// Stands in for the platform's trigger registration: records each URI and completes its future,
// exceptionally when the URI is not https.
public final class TriggerRegistration implements Function<String, TaskFuture> {
    public final List<String> uris = new CopyOnWriteArrayList<>();

    @Override
    public TaskFuture apply(String uri) {
        this.uris.add(uri);
        TaskFuture future = new TaskFuture();
        if (uri.startsWith("https://")) {
            future.complete(uri);
        } else {
            future.completeExceptionally(new IllegalArgumentException("Not an https URI: " + uri));
        }
        return future;
    }
}
