/*
 * Hands each started job to the main looper as a kind-18 TaskRunnable; returning true keeps the
 * job running until finishJob calls jobFinished without a reschedule.
 */
package measurement;

import android.app.job.JobParameters;
import android.os.Handler;
import android.os.Looper;
import app.tasks.TaskRunnable;
import jobs.JobHolder;

public final class JobService extends android.app.job.JobService {
    public final void finishJob(JobParameters params) {
        this.jobFinished(params, false);
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(new JobHolder(this), 18, params));
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // false asks for no reschedule.
        return false;
    }
}
