package app.tasks;

import java.util.concurrent.CompletableFuture;

// The future that jobs 0 and 5 wait on.
public class TaskFuture
extends CompletableFuture<Object> {
}
