package app.task;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyncTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TaskScheduler store(int redundantOps) throws Exception {
        TaskScheduler store = new TaskScheduler(tmp.newFile("journal"), 10);
        store.entries.put("a", 6L);
        store.entries.put("b", 6L);
        store.size = 12;
        store.redundantOpCount = redundantOps;
        return store;
    }

    @Test
    public void trimsToMaxSizeAndRebuildsAnOverlongJournal() throws Exception {
        TaskScheduler store = store(1999);
        new SyncTask(store).call();
        assertEquals(List.of("b"), List.copyOf(store.entries.keySet()));
        assertEquals(6, store.size);
        assertEquals(0, store.redundantOpCount); // 1999 + the REMOVE line reached the threshold
        assertEquals(List.of("CLEAN b 6"), Files.readAllLines(store.journalFile.toPath()));
    }

    @Test
    public void leavesAClosedStoreAlone() throws Exception {
        TaskScheduler store = store(0);
        store.journalWriter.close();
        store.journalWriter = null;
        new SyncTask(store).call();
        assertEquals(12, store.size);
    }
}
