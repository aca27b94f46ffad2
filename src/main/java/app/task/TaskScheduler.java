package app.task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded store: entry sizes by key, least recently used first, logged to an append-only
 * journal file. SyncTask is its cleanup step. (Glide's DiskLruCache has this shape, but its
 * accessors are synthetic and package-private, so SyncTask cannot call them.)
 */
public class TaskScheduler {
    /** The journal is rebuilt once this many of its lines are redundant. */
    public static final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;

    public final File journalFile;
    /** Null once closed. */
    public Writer journalWriter;
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public long maxSize;
    /** Journal lines that a rebuild would drop. */
    public int redundantOpCount;

    public TaskScheduler(File journalFile, long maxSize) throws IOException {
        this.journalFile = journalFile;
        this.maxSize = maxSize;
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
    }

    public static Writer getHandle(TaskScheduler scheduler) {
        return scheduler.journalWriter;
    }

    /** Drops least recently used entries until the store fits its maximum size. */
    public static void prepare(TaskScheduler scheduler) throws IOException {
        Iterator<Map.Entry<String, Long>> it = scheduler.entries.entrySet().iterator();
        while (scheduler.size > scheduler.maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            it.remove();
            scheduler.size -= eldest.getValue();
            scheduler.redundantOpCount++;
            scheduler.journalWriter.append("REMOVE ").append(eldest.getKey()).append('\n');
        }
        scheduler.journalWriter.flush();
    }

    /** A rebuild pays off when the redundant lines are many and at least as many as the entries. */
    public static boolean isReady(TaskScheduler scheduler) {
        return scheduler.redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD
                && scheduler.redundantOpCount >= scheduler.entries.size();
    }

    /** Rewrites the journal with one line per live entry, then appends to it again. */
    public static void execute(TaskScheduler scheduler) throws IOException {
        scheduler.journalWriter.close();
        File tmp = new File(scheduler.journalFile.getPath() + ".tmp");
        try (Writer writer = new BufferedWriter(new FileWriter(tmp))) {
            for (Map.Entry<String, Long> entry : scheduler.entries.entrySet()) {
                writer.append("CLEAN ").append(entry.getKey()).append(' ').append(String.valueOf(entry.getValue())).append('\n');
            }
        }
        if (!tmp.renameTo(scheduler.journalFile)) {
            throw new IOException("cannot replace " + scheduler.journalFile);
        }
        scheduler.journalWriter = new BufferedWriter(new FileWriter(scheduler.journalFile, true));
    }

    public static void setState(TaskScheduler scheduler, int redundantOpCount) {
        scheduler.redundantOpCount = redundantOpCount;
    }
}
