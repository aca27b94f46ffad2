/*
 * Runs CleanupTask directly on an LruJournalStore whose fields the test sets by hand, which fixes
 * the entry sizes, the total and the redundant-operation count without writing through the store.
 */
package app.task;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CleanupTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Limit 10 and two entries of size 6, for a total of 12; entries go in as a then b, so
     * trimming evicts a first.
     */
    private LruJournalStore store(int redundantOps) throws Exception {
        LruJournalStore store = new LruJournalStore(tmp.newFile("journal"), 10);
        store.entries.put("a", 6L);
        store.entries.put("b", 6L);
        store.size = 12;
        store.redundantOpCount = redundantOps;
        return store;
    }

    @Test
    public void trimsToMaxSizeAndRebuildsAnOverlongJournal() throws Exception {
        LruJournalStore store = store(1999);
        new CleanupTask(store).call();
        assertEquals(List.of("b"), List.copyOf(store.entries.keySet()));
        assertEquals(6, store.size);
        assertEquals(0, store.redundantOpCount); // 1999 + the REMOVE line reached the threshold
        // The rebuilt journal holds nothing but a CLEAN line for the surviving entry.
        assertEquals(List.of("CLEAN b 6"), Files.readAllLines(store.journalFile.toPath()));
    }

    @Test
    public void leavesAClosedStoreAlone() throws Exception {
        LruJournalStore store = store(0);
        // With journalWriter null the task must do nothing, so the size stays at 12 even though
        // that is over the limit.
        store.journalWriter.close();
        store.journalWriter = null;
        new CleanupTask(store).call();
        assertEquals(12, store.size);
    }
}
