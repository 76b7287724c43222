/*
 * Holds the JobService instance that onStartJob hands to TaskRunnable.
 */
package jobs;

public final class JobHolder {
    public final Object service;

    public JobHolder(Object service) {
        this.service = service;
    }
}
