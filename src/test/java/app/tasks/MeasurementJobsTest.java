/*
 * Robolectric tests that build TaskRunnable jobs for the measurement code and check their effects.
 * Each job is either run directly on the test thread or submitted through onWorker to the event
 * manager's executor. Effects are observed through "FA" log lines, the recording services, shared
 * preferences and the JobService shadow. The tracker field is the app's own screen tracker, and
 * the ServiceHolder is built around it. Setting tracker.service is what connects a job to the
 * MeasurementService.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import interceptors.EventInterceptor;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import pairs.ValuePair;
import playservices.ConnectionResult;

@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    private final AppMeasurementApp app = new AppMeasurementApp(RuntimeEnvironment.getApplication());
    private final ScreenTracker tracker = this.app.screenTracker;
    private final ServiceHolder holder = new ServiceHolder(this.tracker);
    private final MeasurementService service = new MeasurementService();

    /**
     * Blocks until the job has finished and rethrows the job's own exception instead of
     * ExecutionException, so assertThrows sees for example the IllegalStateException of job 11.
     */
    private void onWorker(Runnable runnable) throws Throwable {
        try {
            this.app.eventManager.executor.submit(runnable).get();
        }
        catch (ExecutionException exception) {
            throw exception.getCause();
        }
    }

    /**
     * Counts every matching line logged so far in the test, not only new ones. Job 17 therefore
     * expects 1, still 1, then 2.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().filter(l -> l.msg.startsWith(message)).count();
    }

    @Test
    public void job0RegistersInTurn() throws Throwable {
        AppMeasurementCore core = this.app.core;
        TriggerRegistration registration = new TriggerRegistration();
        core.registrar = registration;
        core.triggers.add(new TriggerUri("https://a"));
        core.triggers.add(new TriggerUri("https://b"));
        // Only the first trigger is started explicitly. The two empty submissions wait on the
        // worker before both URIs are expected to be registered.
        onWorker(core::processNextTrigger);
        onWorker(() -> {});
        onWorker(() -> {});
        assertEquals(List.of("https://a", "https://b"), registration.uris);
        assertEquals(1, logged("Successfully registered trigger URI: https://a"));
        // Both https URIs succeed because TriggerRegistration completes them normally, which
        // leaves state 1. The http URI is completed with IllegalArgumentException, which moves the
        // state to 2 and logs the truncated exception prefix.
        assertEquals(1, core.registrationState);
        core.triggers.add(new TriggerUri("http://c"));
        onWorker(core::processNextTrigger);
        onWorker(() -> {});
        assertEquals(2, core.registrationState);
        assertEquals(1, logged("Failed to register trigger URI: java.lang.IllegalArg"));
    }

    @Test
    public void job11AsksTheReferrerService() {
        InstallReferrerService referrer = new InstallReferrerService();
        // The referrer map is empty, so the service answers null for "app.tasks". The job still
        // reaches the service, which records the package, and the null response is logged before
        // the worker throws.
        TaskRunnable job = new TaskRunnable(new ValuePair("app.tasks", new ServiceContext(this.app)), new ReferrerServiceProxy(referrer), null);
        assertEquals("Unexpected call on client side", assertThrows(IllegalStateException.class, () -> onWorker(job)).getMessage());
        assertEquals("app.tasks", referrer.lastPackage);
        assertEquals(1, logged("Install Referrer Service returned a null response"));
    }

    @Test
    public void job12HandsOnTheSession() throws Throwable {
        Bundle[] received = new Bundle[1];
        this.tracker.service = this.service;
        // Job 12 hands a Bundle carrying the package name to the SessionReceiver target. The
        // tracker's service is set first.
        onWorker(new TaskRunnable((SessionReceiver) bundle -> received[0] = bundle, 12, new AppMeasurementDynamiteService(this.app)));
        assertEquals("app.tasks", received[0].getString("package_name"));
    }

    @Test
    public void job13StoresEnabled() throws Throwable {
        onWorker(new TaskRunnable(Boolean.FALSE, 13, this.app.core));
        // The default passed here is true, so reading false proves that job 13 wrote the
        // preference.
        assertFalse(this.app.context.getSharedPreferences("measurement", 0).getBoolean("enabled", true));
    }

    @Test
    public void job14RefusesAnotherInterceptor() throws Throwable {
        AppMeasurementDynamiteService dynamite = new AppMeasurementDynamiteService(this.app);
        EventInterceptor first = new EventInterceptor() {};
        onWorker(new TaskRunnable(first, 14, dynamite));
        // Passing the same interceptor again is accepted. Only a different instance is refused.
        onWorker(new TaskRunnable(first, 14, dynamite));
        assertEquals("EventInterceptor already set.", assertThrows(IllegalStateException.class,
                () -> onWorker(new TaskRunnable(new EventInterceptor() {}, 14, dynamite))).getMessage());
    }

    @Test
    public void job15ReportsTheScreen() {
        TaskRunnable job = new TaskRunnable(new ScreenEvent(3L, "home", "Main"), 15, this.tracker);
        // With no service on the tracker, the screen report fails and is only logged. After the
        // service is set, the same job stores "id name className" under the package.
        job.run();
        assertEquals(1, logged("Failed to send current screen to service"));
        this.tracker.service = this.service;
        job.run();
        assertEquals("3 home Main", this.service.screens.get("app.tasks"));
    }

    @Test
    public void job16Disconnects() {
        new TaskRunnable(new ComponentName("a", "b"), 16, this.holder).run();
        assertEquals(1, logged("Disconnected"));
    }

    @Test
    public void job17RetriesOnlyFor7777() throws Exception {
        // Error code 8 logs the disconnect at once. Code 7777 does not log right away; the second
        // log appears only after the tracker's executor has shut down and drained, with the retry
        // delay set to 300 ms.
        new TaskRunnable(new ConnectionResult(8, null), 17, this.holder).run();
        assertEquals(1, logged("Disconnected"));
        FeatureFlags.SERVICE_RETRY_DELAY.value = 300L;
        new TaskRunnable(new ConnectionResult(7777, null), 17, this.holder).run();
        assertEquals(1, logged("Disconnected"));
        this.tracker.executor.shutdown();
        assertTrue(this.tracker.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(2, logged("Disconnected"));
    }

    @Test
    public void job18FinishesTheJob() {
        JobService jobService = Robolectric.buildService(JobService.class).create().get();
        // onStartJob returns true, but the job counts as finished only after the main looper has
        // been idled.
        assertTrue(jobService.onStartJob(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(jobService).getIsJobFinished());
    }
}
