/*
 * Unit tests, one per TaskRunnable kind, each built through run(target, kind, payload) and
 * executed on the test thread. The test class is itself the ResultCallback: successes and failure
 * messages are appended to seen in arrival order. Many tests therefore assert one seen list that
 * covers several jobs. Task outcomes are read through TaskCompletion.getResult, and failures
 * through the cause of ExecutionWrapper.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.os.*;
import androidx.lifecycle.MutableLiveData;
import asynctask.*;
import callbacks.ResultCallback;
import channels.SuccessCallback;
import compat.ValueCarrier;
import connection.*;
import consumers.EventConsumer;
import futures.CancelableFuture;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.Callable;
import loader.ForegroundTracker;
import measurement.ServiceProxy;
import mlkit.MlKitException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import resolution.*;
import taskapi.*;
import threading.ThreadGuard;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest implements ResultCallback {
    private final List<Object> seen = new ArrayList<>();

    public void onSuccess(Object result) {
        this.seen.add(result);
    }

    public void onFailure(Throwable throwable) {
        this.seen.add(throwable.getMessage());
    }

    private static void run(Object target, int kind, Object payload) {
        new TaskRunnable(target, kind, payload).run();
    }

    private static Throwable failure(TaskCompletion completion) {
        // getResult wraps a stored exception in ExecutionWrapper, so the cause is the exception
        // the task completed with.
        return assertThrows(ExecutionWrapper.class, completion::getResult).getCause();
    }

    /**
     * Kind 6 runs the callable and completes the TaskCallable's own completion, which is returned
     * for inspection.
     */
    private static TaskCompletion mlTask(Callable callable) {
        TaskCallable task = new TaskCallable();
        run(callable, 6, task);
        return task.completion;
    }

    /**
     * Kind 19 passes the source's outcome through the executor's continuation into the executor's
     * completion.
     */
    private static TaskCompletion continued(TaskCompletion source, Continuation continuation) {
        TaskExecutor executor = new TaskExecutor(continuation);
        run(source, 19, executor);
        return executor.completion;
    }

    @Test
    public void handsOnHeldResultValueEventAndSuccess() {
        ResultHolder holder = new ResultHolder();
        // The holder's value is still unset here, and nothing is delivered. Only the second run,
        // after "held" is set, adds to seen.
        run(holder, 3, (ResultDelivery) this.seen::add);
        holder.value = "held";
        run(holder, 3, (ResultDelivery) this.seen::add);
        ValueCarrier carrier = new ValueCarrier();
        // Kind 8 stores the value in the carrier rather than delivering it, so "value" is checked
        // on the carrier and never appears in seen.
        run(carrier, 8, "value");
        run((EventConsumer) this.seen::add, 10, "event");
        run("success", 23, new SuccessCallback(this.seen::add));
        assertEquals("value", carrier.value);
        assertEquals(List.of("held", "event", "success"), this.seen);
    }

    @Test
    public void futureCallbackSeesSuccessFailureAndCancel() {
        TaskFuture[] inputs = {new TaskFuture(), new TaskFuture(), new TaskFuture()};
        inputs[0].complete("v");
        inputs[1].completeExceptionally(new IOException("e"));
        inputs[2].cancel(false);
        CancelableFuture future = null;
        for (TaskFuture input : inputs) {
            future = new CancelableFuture();
            future.pendingFuture = input;
            future.callback = this;
            // Each run clears pendingFuture. Success goes to onSuccess ("v") and the IOException
            // goes to onFailure ("e"). The cancelled input only cancels the CancelableFuture,
            // which is why seen holds two entries.
            run(input, 5, future);
            assertNull(future.pendingFuture);
        }
        assertEquals(List.of("v", "e"), this.seen);
        assertTrue(future.isCancelled());
    }

    @Test
    public void mlTaskKeepsMlKitExceptionAndWrapsOthers() {
        assertEquals("r", mlTask(() -> "r").getResult());
        MlKitException mlKit = new MlKitException("m", null);
        // An MlKitException is stored unchanged, while any other exception gets one more wrapper.
        // The IOException is therefore the cause of the cause.
        assertSame(mlKit, failure(mlTask(() -> { throw mlKit; })));
        IOException io = new IOException();
        assertSame(io, failure(mlTask(() -> { throw io; })).getCause());
    }

    @Test
    public void threadGuardRunsPendingAfterRefusesNestingAndReleasesOnThrow() {
        ThreadGuard guard = new ThreadGuard();
        guard.pending.add(() -> this.seen.add("pending"));
        // Inside the running job the guard is owned, so a nested kind-7 run on the same thread
        // throws IllegalStateException. The queued runnable runs only after the outer one
        // finishes, which gives first then pending.
        run(guard, 7, (Runnable) () -> {
            this.seen.add("first");
            assertThrows(IllegalStateException.class, () -> run(guard, 7, (Runnable) () -> this.seen.add("nested")));
        });
        assertEquals(List.of("first", "pending"), this.seen);
        RuntimeException thrown = new RuntimeException();
        guard.pending.add(() -> this.seen.add("after throw"));
        // An exception from the job propagates unchanged. The owner is still released, and the
        // queued runnable still runs, which makes it the third entry in seen.
        assertSame(thrown, assertThrows(RuntimeException.class, () -> run(guard, 7, (Runnable) () -> { throw thrown; })));
        assertNull(guard.owner.get());
        assertEquals("after throw", this.seen.get(2));
    }

    @Test
    public void stopsActivityForRecreation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Kind 9 takes the activity's main-thread object and token and leaves the activity
        // stopped.
        run(getField(activity, "mMainThread"), 9, getField(activity, "mToken"));
        assertTrue(getField(activity, "mStopped"));
    }

    @Test
    public void continuationForwardsCancelAndUnwrapsFailures() {
        // passOn simply rethrows through getResult. A cancelled source yields a canceled
        // completion rather than a failure, and a failed source's exception is stored unwrapped,
        // the same instance. An exception thrown by the continuation itself is stored too.
        Continuation passOn = ApiRequest::getResult;
        TaskCompletion source = new TaskCompletion();
        source.setResult("r");
        assertEquals("r", continued(source, passOn).getResult());
        TaskCompletion cancelled = new TaskCompletion();
        cancelled.setCanceled();
        assertTrue(continued(cancelled, passOn).canceled);
        Exception exception = new Exception();
        TaskCompletion failed = new TaskCompletion();
        failed.setException(exception);
        assertSame(exception, failure(continued(failed, passOn)));
        assertSame(exception, failure(continued(source, task -> { throw exception; })));
    }

    @Test
    public void completedRequestReachesListenerUnlessNull() {
        TaskCompletion request = new TaskCompletion();
        request.setResult("r");
        TaskSource source = new TaskSource();
        source.listener = (RequestQueue) this.seen::add;
        // Kind 20 hands the request itself to a RequestQueue, and kind 21 hands its result to a
        // ResultListener. A null listener makes kind 21 do nothing without throwing, so seen ends
        // as [request, "r"].
        run(request, 20, source);
        source.listener = (ResultListener) this.seen::add;
        run(request, 21, source);
        source.listener = null;
        run(request, 21, source);
        assertEquals(List.of(request, "r"), this.seen);
    }

    @Test
    public void computesResultOrException() {
        TaskCompletion computed = new TaskCompletion();
        run(computed, 22, (Callable) () -> "r");
        assertEquals("r", computed.getResult());
        IOException io = new IOException();
        TaskCompletion failed = new TaskCompletion();
        // Kind 22 stores the callable's return value, or the exception it throws, in the target
        // completion.
        run(failed, 22, (Callable) () -> { throw io; });
        assertSame(io, failure(failed));
    }

    @Test
    public void onlyKindZeroShowsItsProxy() {
        ServiceProxy proxy = new ServiceProxy(null, null);
        // Only kind 0 renders as TaskRunnable{proxy}. Other kinds fall back to Object's default
        // toString.
        assertEquals("TaskRunnable{" + proxy + "}", new TaskRunnable(null, 0, proxy).toString());
        assertTrue(new TaskRunnable(null, 8, proxy).toString().startsWith("app.tasks.TaskRunnable@"));
    }

    @Test
    public void connectedMessengerGetsQueuedMessages() throws Exception {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), message -> this.seen.add(message.what)));
        ServiceConnectionState connection = new ServiceConnectionState(new ServiceClient());
        connection.pending.add(Message.obtain(null, 5));
        // A messenger binder moves the connection to state 2. The queued message reaches the
        // handler only after the owner's executor has drained and the main looper has been idled.
        run(connection, 1, messenger.getBinder());
        assertEquals(2, connection.state);
        connection.owner.executor.submit(() -> null).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5), this.seen);
    }

    @Test
    public void nullOrForeignBinderFailsConnection() {
        for (IBinder binder : new IBinder[] {null, new Binder()}) {
            ServiceConnectionState connection = new ServiceConnectionState(new ServiceClient());
            connection.pending.add(Message.obtain());
            // A null binder and a plain Binder both leave state 0 and drop the queued messages.
            run(connection, 1, binder);
            assertEquals(0, connection.state);
            assertTrue(connection.pending.isEmpty());
        }
    }

    @Test
    public void loadedResultReachesLiveDataUnlessCancelled() {
        // Runnable::run makes loading run on the calling thread, and idling the looper then
        // publishes "loaded" and clears the task.
        ForegroundTracker tracker = new ForegroundTracker(() -> "loaded", Runnable::run);
        tracker.liveData = new MutableLiveData();
        AsyncTaskRunner runner = tracker.task = new AsyncTaskRunner(tracker);
        tracker.startPendingTask();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", tracker.liveData.getValue());
        assertNull(tracker.task);
        assertEquals(TaskState.FINISHED, runner.state);
        AsyncTaskRunner cancelled = tracker.cancellingTask = new AsyncTaskRunner(tracker);
        cancelled.cancelled.set(true);
        tracker.task = new AsyncTaskRunner(tracker);
        // Kind 2 on a cancelled runner finishes it without publishing and clears cancellingTask.
        // It also starts the waiting task, so LiveData keeps "loaded".
        run("cancelled", 2, cancelled);
        assertNull(tracker.cancellingTask);
        assertEquals(TaskState.RUNNING, tracker.task.state);
        assertEquals(TaskState.FINISHED, cancelled.state);
        assertEquals("loaded", tracker.liveData.getValue());
    }
}
