/*
 * Packs many unrelated deferred actions into one Runnable: each constructor stores an integer kind
 * and two untyped references, and run() switches on kind, casting target and payload to whatever
 * that branch expects. The caller must pair each kind with objects of the matching types, because
 * a mismatch only surfaces as a ClassCastException when run() executes. The branches cover
 * connection-resolution UI, binder setup, completing futures and tasks, measurement bookkeeping,
 * and reflective activity stopping. Kinds 4, 20 and 21 delegate to the private helpers, and any
 * kind not listed falls through to a default branch that reports success through a callback.
 */
package app.tasks;

import loader.ForegroundTracker;

import connection.DelegateRunnable;
import connection.DispatchRunnable;
import connection.ServiceConnectionTask;
import connection.ServiceConnectionState;

import playservices.ApiAvailability;
import playservices.ConnectionResult;
import playservices.PlayServicesUtil;

import resolution.ResolveResult;
import resolution.ResolvingActivity;
import resolution.ResultDelivery;
import resolution.ResultHolder;
import resolution.ConnectionFragment;

import common.Preconditions;
import common.ErrorStrings;

import futures.CallbackFuture;
import futures.CancelableFuture;
import futures.FutureUtils;

import text.ToStringBuilder;

import compat.ActivityRecreator;
import compat.ValueCarrier;

import helpers.ToStringHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.ReferrerService;
import com.google.android.gms.internal.measurement.SessionReceiver;
import com.google.android.gms.internal.measurement.Parcels;
import com.google.android.gms.internal.measurement.ReferrerServiceProxy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import concurrency.TaskAwaiter;

import measurement.FeatureFlags;
import measurement.ScreenReporter;
import measurement.ServiceProxy;
import measurement.SessionState;
import measurement.AppMeasurementCore;
import measurement.ReferrerLogger;
import measurement.ScreenEvent;
import measurement.ServiceContext;
import measurement.ServiceHolder;
import measurement.EventManager;
import measurement.ScreenTracker;
import measurement.AppMeasurementApp;
import measurement.JobService;
import measurement.TriggerUri;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import taskapi.ApiRequest;
import taskapi.ExecutionWrapper;
import taskapi.RequestQueue;
import taskapi.ResultListener;
import taskapi.TaskCallable;
import taskapi.TaskExecutor;
import taskapi.TaskSource;
import taskapi.TaskCompletion;

import pairs.ValuePair;

import asynctask.AsyncTaskRunner;
import asynctask.TaskState;

import consumers.EventConsumer;

import callbacks.ResultCallback;

import dialogs.DialogDismisser;

import receivers.PackageAddedReceiver;

import threading.ThreadGuard;

import interceptors.EventInterceptor;

import jobs.JobHolder;

import channels.SuccessCallback;

import mlkit.MlKitException;

import binder.BaseProxy;

public final class TaskRunnable
implements Runnable {
    /**
     * Selects the branch in run() and in toString(). Only kind 0 has its own toString output;
     * every other value uses the inherited Object form.
     */
    public final int kind;
    /**
     * Untyped on purpose: each branch casts it differently. For example, it holds a future for
     * kind 0, a ServiceConnectionState for kind 1 and a Callable for kind 6.
     */
    public final Object target;
    /**
     * Also untyped and cast per branch. It is often the owner or callback object that the action
     * reports to, such as a ServiceProxy, TaskCallable or TaskExecutor.
     */
    public final Object payload;

    /**
     * Always builds kind 11. The package-name/context pair goes to payload and the referrer binder
     * goes to target; the third argument is ignored.
     */
    public TaskRunnable(ValuePair payload, ReferrerService target, ValuePair unused) {
        this.kind = 11;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Argument order differs from the field order: the first argument becomes `target` and the
     * third becomes `payload`.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Here payload comes first and target second, the reverse of the three-argument constructor.
     * The boolean only gives this overload a distinct signature and is never stored.
     */
    public TaskRunnable(Object payload, Object target, int kind, boolean unused) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Runs for kind 4 with a ResolveResult in target and a ConnectionFragment in payload, and does
     * nothing once the fragment is no longer started. Outcomes are tried in order: forward a
     * resolution PendingIntent, show the availability error dialog, handle error 18 with an
     * updating dialog, or else clear the pending result and report the failure.
     */
    private final void handleResolution() {
        if (!((ConnectionFragment) this.payload).started) {
            return;
        }
        ConnectionResult connectionResult = ((ResolveResult) this.target).connectionResult;
        // Both conditions are needed: a nonzero error without a PendingIntent cannot be forwarded.
        // The intent is wrapped for GoogleApiActivity with the failing client id and started for
        // result with request code 1.
        if (connectionResult.errorCode != 0 && connectionResult.resolution != null) {
            ConnectionFragment connectionFragment = (ConnectionFragment) this.payload;
            Object host = connectionFragment.host;
            Activity activity = connectionFragment.getActivity();
            PendingIntent pendingIntent = connectionResult.resolution;
            Preconditions.checkNotNull(pendingIntent);
            int clientId = ((ResolveResult) this.target).clientId;
            Intent intent = new Intent(activity, GoogleApiActivity.class);
            intent.putExtra("pending_intent", pendingIntent);
            intent.putExtra("failing_client_id", clientId);
            intent.putExtra("notify_manager", false);
            ((ResolvingActivity) host).startActivityForResult(intent, 1);
            return;
        }
        ConnectionFragment connectionFragment = (ConnectionFragment) this.payload;
        Activity activity = connectionFragment.getActivity();
        int errorCode = connectionResult.errorCode;
        // Requesting a resolution intent here only tests whether the error is resolvable through a
        // dialog; the intent itself is discarded and showErrorDialog builds its own UI, with the
        // fragment passed along.
        if (connectionFragment.apiAvailability.getErrorResolutionIntent(errorCode, activity, null) != null) {
            connectionFragment.apiAvailability.showErrorDialog(activity, (ResolvingActivity) connectionFragment.host, errorCode, connectionFragment);
            return;
        }
        if (connectionResult.errorCode == 18) {
            // Play services is updating: show a progress dialog until the package is installed again
            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(progressBar);
            builder.setMessage(ErrorStrings.getMessage(activity, 18));
            builder.setPositiveButton("", null);
            AlertDialog alertDialog = builder.create();
            ApiAvailability.showDialogFragment(activity, alertDialog, "GooglePlayServicesUpdatingDialog", connectionFragment);
            Context applicationContext = activity.getApplicationContext();
            // The dismisser is built from this runnable and the dialog. It is then handed to the
            // receiver registered below, which is the object that outlives this call.
            DialogDismisser dismisser = new DialogDismisser(this, alertDialog, 14, false);
            // PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs the package
            // scheme or it would match nothing.
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            PackageAddedReceiver receiver = new PackageAddedReceiver(dismisser);
            int sdkVersion = Build.VERSION.SDK_INT;
            // From API 33 registerReceiver takes an explicit export flag, so the three-argument
            // form is used there. Older releases only have the two-argument form.
            if (sdkVersion >= 33) {
                applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                applicationContext.registerReceiver(receiver, filter);
            }
            // The stored context records where the receiver is registered. The cleanup below, and
            // anything else holding the receiver, uses it to unregister, and null marks it as
            // already removed.
            receiver.context = applicationContext;
            // If the update has already finished by the time the receiver exists, no broadcast
            // will follow. In that case the fragment clears its pending result, message 3 is
            // posted to the manager's handler, the dialog is closed and the receiver is removed at
            // once.
            if (!PlayServicesUtil.isServicesUpdating(applicationContext)) {
                connectionFragment.pendingResult.set(null);
                Handler handler = connectionFragment.apiManager.handler;
                handler.sendMessage(handler.obtainMessage(3));
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Reading and clearing context under the receiver's lock means any later pass sees
                // null and skips unregisterReceiver, so the receiver is never unregistered twice.
                synchronized (receiver) {
                    Context context = (Context) receiver.context;
                    if (context != null) {
                        context.unregisterReceiver(receiver);
                    }
                    receiver.context = null;
                }
            }
            return;
        }
        // Fallback for errors with no resolution and no dialog. The pending result is cleared
        // before notifyFailure so the fragment no longer holds the stale result when the manager
        // reacts.
        int clientId = ((ResolveResult) this.target).clientId;
        connectionFragment.pendingResult.set(null);
        connectionFragment.apiManager.notifyFailure(connectionResult, clientId);
    }

    /**
     * Kind 20: under the source's lock, hands the ApiRequest in target to the listener's
     * onComplete, with the listener cast as a RequestQueue.
     */
    private final void removeRequest() {
        synchronized (((TaskSource) this.payload).lock) {
            ((RequestQueue) ((TaskSource) this.payload).listener).onComplete((ApiRequest) this.target);
            return;
        }
    }

    /**
     * Kind 21: under the same lock as removeRequest, passes the request's result to the listener.
     * If the listener has been cleared to null, the result is dropped without error.
     */
    private final void deliverResult() {
        synchronized (((TaskSource) this.payload).lock) {
            ResultListener listener = (ResultListener) ((TaskSource) this.payload).listener;
            if (listener != null) {
                listener.onResult(((ApiRequest) this.target).getResult());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 blocks until the future completes. An ExecutionException is unwrapped so the
            // proxy sees the real cause, while any other throwable, such as cancellation or
            // interruption, is passed on unchanged; each failure returns before any state changes.
            case 0: {
                ServiceProxy proxy = (ServiceProxy) this.payload;
                TaskFuture future = (TaskFuture) this.target;
                try {
                    TaskAwaiter.await(future);
                }
                catch (ExecutionException executionException) {
                    proxy.onFailure(executionException.getCause());
                    return;
                }
                catch (Throwable throwable) {
                    proxy.onFailure(throwable);
                    return;
                }
                // On success the proxy is marked done, the core's registering flag is cleared and
                // registrationState is set to 1. The URI is logged and processNextTrigger
                // continues with the next queued trigger.
                AppMeasurementCore appMeasurementCore = proxy.core;
                appMeasurementCore.checkWorker();
                proxy.markDone();
                appMeasurementCore.registering = false;
                appMeasurementCore.registrationState = 1;
                ReferrerLogger logger = appMeasurementCore.app.logger;
                AppMeasurementApp.requireInitialized(logger);
                TriggerUri triggerUri = proxy.trigger;
                logger.verbose.logValue(triggerUri.uri, "Successfully registered trigger URI");
                appMeasurementCore.processNextTrigger();
                return;
            }
            // Kind 1 handles a newly bound binder under the connection's lock. A null binder, or a
            // RemoteException while wrapping it, fails the connection with code 0.
            case 1: {
                ServiceConnectionState connection = (ServiceConnectionState) this.target;
                IBinder service = (IBinder) this.payload;
                synchronized (connection) {
                    if (service == null) {
                        connection.fail(0, "Null service connection");
                    } else {
                        try {
                            connection.proxy = new ServiceProxy(service);
                        }
                        catch (RemoteException remoteException) {
                            connection.fail(0, remoteException.getMessage());
                            return;
                        }
                        // State becomes 2 only after the proxy exists. The follow-up
                        // ServiceConnectionTask is queued on the owner's executor while the lock
                        // is still held, so that task cannot observe the proxy missing.
                        connection.state = 2;
                        connection.owner.executor.execute(new ServiceConnectionTask(connection, 0));
                    }
                }
                return;
            }
            // Kind 2 finishes an async load. A cancelled runner, or one that is no longer the
            // tracker's current task, only clears cancellingTask when it matches and then starts
            // the pending task; its result is discarded.
            case 2: {
                AsyncTaskRunner runner = (AsyncTaskRunner) this.payload;
                Object result = this.target;
                if (runner.cancelled.get()) {
                    ForegroundTracker foregroundTracker = runner.owner;
                    if (foregroundTracker.cancellingTask == runner) {
                        SystemClock.uptimeMillis();
                        foregroundTracker.cancellingTask = null;
                        foregroundTracker.startPendingTask();
                    }
                } else {
                    ForegroundTracker foregroundTracker = runner.owner;
                    if (foregroundTracker.task != runner) {
                        if (foregroundTracker.cancellingTask == runner) {
                            SystemClock.uptimeMillis();
                            foregroundTracker.cancellingTask = null;
                            foregroundTracker.startPendingTask();
                        }
                    } else if (!foregroundTracker.abandoned) {
                        SystemClock.uptimeMillis();
                        foregroundTracker.task = null;
                        androidx.lifecycle.MutableLiveData liveData = foregroundTracker.liveData;
                        if (liveData != null) {
                            // LiveData.setValue must run on the main thread, so other threads use
                            // postValue, which delivers the value later on the main looper.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                liveData.setValue(result);
                            } else {
                                liveData.postValue(result);
                            }
                        }
                    }
                }
                // Reached on every path through this branch, so a runner always ends FINISHED
                // whether its result was published or dropped.
                runner.state = TaskState.FINISHED;
                return;
            }
            case 3: {
                ResultHolder resultHolder = (ResultHolder) this.target;
                ResultDelivery resultDelivery = (ResultDelivery) this.payload;
                Object object = resultHolder.value;
                // A null held value is skipped entirely, so deliver never receives null.
                if (object != null) {
                    resultDelivery.deliver(object);
                }
                return;
            }
            case 4: {
                this.handleResolution();
                return;
            }
            // Kind 5 reads the inner future's value from target and reports it to the outer
            // future's callback, if one is set.
            case 5: {
                try {
                    CallbackFuture future = (CancelableFuture) this.payload;
                    Object value = FutureUtils.getDone((TaskFuture) this.target);
                    ResultCallback callback = future.callback;
                    if (callback != null) {
                        callback.onSuccess(value);
                    }
                }
                catch (CancellationException cancellationException) {
                    ((CancelableFuture) this.payload).cancel(false);
                }
                catch (ExecutionException executionException) {
                    // The ExecutionException is unwrapped so onFailure receives the original cause
                    // rather than the wrapper.
                    CallbackFuture future = (CancelableFuture) this.payload;
                    Throwable throwable = executionException.getCause();
                    ResultCallback callback = future.callback;
                    if (callback != null) {
                        callback.onFailure(throwable);
                    }
                }
                finally {
                    ((CancelableFuture) this.payload).pendingFuture = null;
                }
                return;
            }
            // Kind 6 runs the callable and routes the outcome to taskCallable. An MlKitException
            // passes through unchanged, and any other Exception is wrapped in one with a generic
            // message, so fail always receives an MlKitException.
            case 6: {
                Callable callable = (Callable) this.target;
                TaskCallable taskCallable = (TaskCallable) this.payload;
                Object result;
                try {
                    result = callable.call();
                }
                catch (MlKitException mlKitException) {
                    taskCallable.fail(mlKitException);
                    return;
                }
                catch (Exception exception) {
                    taskCallable.fail(new MlKitException("Internal error has occurred when executing ML Kit tasks", exception));
                    return;
                }
                taskCallable.succeed(result);
                return;
            }
            case 7: {
                ThreadGuard guard = (ThreadGuard) this.target;
                // getAndSet both claims ownership for this thread and checks that no thread held
                // it before. A second concurrent run fails here, before its runnable starts.
                Preconditions.checkState(guard.owner.getAndSet(Thread.currentThread()) == null);
                Runnable runnable = (Runnable) this.payload;
                try {
                    runnable.run();
                }
                catch (Throwable throwable) {
                    try {
                        guard.owner.set(null);
                        guard.runPending();
                    }
                    catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                // Same release and drain as on the failure path, so the guard is never left owned
                // after run returns.
                guard.owner.set(null);
                guard.runPending();
                return;
            }
            case 8: {
                ((ValueCarrier) this.target).value = this.payload;
                return;
            }
            case 9: {
                // Stops the activity through the hidden performStopActivity method found by reflection
                try {
                    // The three-parameter variant, which also takes a reason string, is preferred
                    // when reflection found it; otherwise the two-parameter variant is used. Both
                    // are called with false as the second argument.
                    Method threeParamsMethod = ActivityRecreator.performStopActivity3Params;
                    Object token = this.payload;
                    Object thread = this.target;
                    if (threeParamsMethod != null) {
                        threeParamsMethod.invoke(thread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    ActivityRecreator.performStopActivity2Params.invoke(thread, token, Boolean.FALSE);
                    return;
                }
                catch (RuntimeException runtimeException) {
                    // Only an exact RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are swallowed here, and non-runtime
                    // throwables are just logged below.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null
                            && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                    return;
                }
                catch (Throwable throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                    return;
                }
            }
            case 10: {
                ((EventConsumer) this.target).accept(this.payload);
                return;
            }
            // Kind 11 asks the referrer binder for data about one package. The event manager's
            // thread check runs before the request Bundle is built with the package name.
            case 11: {
                ValuePair pair = (ValuePair) this.payload;
                String packageName = (String) pair.first;
                AppMeasurementApp app = ((ServiceContext) pair.second).app;
                EventManager eventManager = app.eventManager;
                AppMeasurementApp.requireInitialized(eventManager);
                eventManager.verifyThread();
                Bundle request = new Bundle();
                request.putString("package_name", packageName);
                ReferrerService binder = (ReferrerService) this.target;
                try {
                    BaseProxy binderTransaction = (ReferrerServiceProxy) binder;
                    // Manual binder transaction: the Bundle is written into a fresh data parcel,
                    // sent with transaction code 1, and the reply is read back as a Bundle before
                    // the reply parcel is recycled.
                    Parcel data = binderTransaction.obtainData();
                    Parcels.write(data, request);
                    Parcel reply = binderTransaction.transact(data, 1);
                    Bundle response = (Bundle) Parcels.read(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null response is only logged. Any exception, whether RemoteException or
                    // otherwise, is likewise logged with its message rather than thrown.
                    if (response == null) {
                        ReferrerLogger logger = app.logger;
                        AppMeasurementApp.requireInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                }
                catch (Exception exception) {
                    ReferrerLogger logger = app.logger;
                    AppMeasurementApp.requireInitialized(logger);
                    String message = exception.getMessage();
                    logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                }
                EventManager finalEventManager = app.eventManager;
                AppMeasurementApp.requireInitialized(finalEventManager);
                finalEventManager.verifyThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Kind 12 checks the worker thread and initialization, creates a session state, then
            // sends a kind-10 DispatchRunnable carrying that session and the receiver from target
            // to the service.
            case 12: {
                ScreenTracker tracker = ((AppMeasurementDynamiteService) this.payload).app.getScreenTracker();
                tracker.ensureWorkerThread();
                tracker.ensureInitialized();
                SessionState session = tracker.createSession(false);
                tracker.runOnService(new DispatchRunnable(10, tracker, session, (SessionReceiver) this.target, false));
                return;
            }
            case 13: {
                ((AppMeasurementCore) this.payload).setEnabled((Boolean) this.target, true);
                return;
            }
            // Kind 14 installs an event interceptor after the worker and initialization checks.
            case 14: {
                AppMeasurementCore core = ((AppMeasurementDynamiteService) this.payload).app.core;
                AppMeasurementApp.requireComponent(core);
                EventInterceptor interceptor = (EventInterceptor) this.target;
                core.checkWorker();
                core.checkInitialized();
                EventInterceptor current = core.eventInterceptor;
                // Setting the same interceptor again is allowed. A different one is only accepted
                // while none is set. For example, with current null and new A it is stored; with
                // current A and new A nothing changes; with current A and new B the check fails.
                if (interceptor != current) {
                    Preconditions.checkWithMessage("EventInterceptor already set.", current == null);
                }
                core.eventInterceptor = interceptor;
                return;
            }
            case 15: {
                ScreenTracker tracker = (ScreenTracker) this.payload;
                ScreenReporter reporter = tracker.service;
                AppMeasurementApp app = tracker.measurementApp;
                // With no connected reporter, the current screen is not sent and a message is
                // logged instead.
                if (reporter == null) {
                    ReferrerLogger logger = app.logger;
                    AppMeasurementApp.requireInitialized(logger);
                    logger.error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenEvent event = (ScreenEvent) this.target;
                        // A null event is still reported, with id 0 and null name and class, so
                        // the service always receives a call while connected.
                        if (event == null) {
                            reporter.reportScreen(0L, null, null, app.context.getPackageName());
                        } else {
                            reporter.reportScreen(event.id, event.name, event.className, app.context.getPackageName());
                        }
                        // The idle timer starts only after reportScreen succeeds; a
                        // RemoteException skips it and is logged.
                        tracker.startIdleTimer();
                    }
                    catch (RemoteException remoteException) {
                        ReferrerLogger logger = tracker.measurementApp.logger;
                        AppMeasurementApp.requireInitialized(logger);
                        logger.error.logValue(remoteException, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 16: {
                ScreenTracker.onServiceDisconnected(((ServiceHolder) this.payload).tracker, (ComponentName) this.target);
                return;
            }
            // Kind 17 always drops the service reference first, so nothing can use the old
            // reporter while a retry or a disconnect is pending.
            case 17: {
                ScreenTracker tracker = ((ServiceHolder) this.payload).tracker;
                tracker.service = null;
                // A retry is scheduled only when the flag is enabled and the error code is 7777.
                // The single-thread scheduler is created lazily and reused, and the delay is the
                // flag value read as milliseconds. Every other case goes straight to
                // handleDisconnect.
                if (tracker.measurementApp.config.isEnabled(null, FeatureFlags.SERVICE_RETRY_ENABLED)
                        && ((ConnectionResult) this.target).errorCode == 7777) {
                    if (tracker.executor == null) {
                        tracker.executor = Executors.newScheduledThreadPool(1);
                    }
                    tracker.executor.schedule(new DelegateRunnable(this, 21), ((Long) FeatureFlags.SERVICE_RETRY_DELAY.get(null)).longValue(),
                            TimeUnit.MILLISECONDS);
                } else {
                    tracker.handleDisconnect();
                }
                return;
            }
            case 18: {
                // Kind 18 logs, then tells the job service that the job described by payload's
                // parameters has finished.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobService) ((JobHolder) this.target).service).finishJob((JobParameters) this.payload);
                return;
            }
            case 19: {
                // Kind 19: a canceled antecedent cancels the completion without running the
                // continuation.
                if (((TaskCompletion) this.target).canceled) {
                    ((TaskExecutor) this.payload).completion.setCanceled();
                } else {
                    Object object;
                    try {
                        object = ((TaskExecutor) this.payload).continuation.then((ApiRequest) this.target);
                    }
                    catch (ExecutionWrapper executionWrapper) {
                        // An ExecutionWrapper is unwrapped when its cause is an Exception;
                        // otherwise the wrapper itself is stored, so the completion always
                        // receives an Exception.
                        if (executionWrapper.getCause() instanceof Exception) {
                            ((TaskExecutor) this.payload).completion.setException((Exception) executionWrapper.getCause());
                            return;
                        }
                        ((TaskExecutor) this.payload).completion.setException(executionWrapper);
                        return;
                    }
                    catch (Exception exception) {
                        ((TaskExecutor) this.payload).completion.setException(exception);
                        return;
                    }
                    ((TaskExecutor) this.payload).completion.setResult(object);
                }
                return;
            }
            case 20: {
                this.removeRequest();
                return;
            }
            case 21: {
                this.deliverResult();
                return;
            }
            case 22: {
                // Kind 22 runs the callable and stores its result. Exceptions are stored as they
                // are, while Errors and other throwables are wrapped in RuntimeException, so the
                // completion always receives an Exception.
                TaskCompletion completion = (TaskCompletion) this.target;
                try {
                    completion.setResult(((Callable) this.payload).call());
                }
                catch (Exception exception) {
                    completion.setException(exception);
                }
                catch (Throwable throwable) {
                    completion.setException(new RuntimeException(throwable));
                }
                return;
            }
            // Catches every kind without its own case, including any value above 22, and passes
            // target as the success value to the callback's result.
            default: {
                ((SuccessCallback) this.payload).result.success(this.target);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a descriptive string: a helper named after this class, with one builder
        // node holding the proxy. The node is linked after the current tail and then becomes the
        // tail. All other kinds use Object.toString.
        switch (this.kind) {
            case 0: {
                ToStringHelper toStringHelper = new ToStringHelper(TaskRunnable.class.getSimpleName());
                ToStringBuilder builder = new ToStringBuilder(23, false);
                ((ToStringBuilder) toStringHelper.tail).next = builder;
                toStringHelper.tail = builder;
                builder.value = (ServiceProxy) this.payload;
                return toStringHelper.toString();
            }
        }
        return super.toString();
    }
}
