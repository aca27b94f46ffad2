package app.task;

import java.util.concurrent.Callable;

public class SyncTask implements Callable<Void> {

    public final TaskScheduler scheduler;

    public SyncTask(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Computes a result, or throws an exception if unable to do so.
     *
     * @return computed result
     * @throws Exception if unable to compute a result
     */
    @Override
    public Void call() throws Exception {
        // All steps hold the scheduler's monitor, so they never interleave with other code
        // synchronized on it.
        synchronized (scheduler) {
            if (TaskScheduler.getHandle(scheduler) == null) {

                return null;
            }

            TaskScheduler.prepare(scheduler);

            if (TaskScheduler.isReady(scheduler)) {
                TaskScheduler.execute(scheduler);
                // State is reset only when execute returns normally; an exception leaves it
                // unchanged and leaves call.
                TaskScheduler.setState(scheduler, 0);
            }
        }

        return null;
    }
}
