/*
 * Runs one cleanup pass over an LruJournalStore as a Callable: trim to size, then compact the
 * journal when enough of it is redundant. Trimming comes first because the REMOVE lines it writes
 * raise the redundant count, which can tip the rebuild check.
 */
package app.task;

import java.util.concurrent.Callable;

public class CleanupTask implements Callable<Void> {

    public final LruJournalStore store;

    public CleanupTask(LruJournalStore store) {
        this.store = store;
    }

    /**
     * Computes a result, or throws an exception if unable to do so.
     *
     * @return computed result
     * @throws Exception if unable to compute a result
     */
    @Override
    public Void call() throws Exception {
        // All steps hold the store's monitor, so they never interleave with other code
        // synchronized on it.
        synchronized (store) {
            // A closed store has no writer; the pass then does nothing and returns.
            if (LruJournalStore.getJournalWriter(store) == null) {

                return null;
            }

            LruJournalStore.trimToSize(store);

            if (LruJournalStore.journalRebuildRequired(store)) {
                LruJournalStore.rebuildJournal(store);
                // The count is reset only when rebuildJournal returns normally; an exception leaves it
                // unchanged and leaves call.
                LruJournalStore.setRedundantOpCount(store, 0);
            }
        }

        return null;
    }
}
