/*
 * Tracks entry sizes in an access-ordered map, with size as their total, and logs removals to a
 * journal opened for appending. trimToSize evicts the oldest entries and counts each REMOVE line
 * as redundant. journalRebuildRequired uses that count to decide whether rebuildJournal should
 * rewrite the file as one CLEAN line per live entry. CleanupTask runs these steps under the
 * store's monitor.
 */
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
 * journal file. CleanupTask is its cleanup step. (Glide's DiskLruCache has this shape, but its
 * accessors are synthetic and package-private, so CleanupTask cannot call them.)
 */
public class LruJournalStore {
    /** The journal is rebuilt once this many of its lines are redundant. */
    public static final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;

    public final File journalFile;
    /** Null once closed. */
    public Writer journalWriter;
    /**
     * Access order (third argument true) puts the least recently used key first in iteration, so
     * trimToSize evicts from the front.
     */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public long maxSize;
    /** Journal lines that a rebuild would drop. */
    public int redundantOpCount;

    public LruJournalStore(File journalFile, long maxSize) throws IOException {
        this.journalFile = journalFile;
        this.maxSize = maxSize;
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
    }

    public static Writer getJournalWriter(LruJournalStore store) {
        return store.journalWriter;
    }

    /** Drops least recently used entries until the store fits its maximum size. */
    public static void trimToSize(LruJournalStore store) throws IOException {
        Iterator<Map.Entry<String, Long>> it = store.entries.entrySet().iterator();
        // For example, with maxSize 100 and size 130, and the eldest entries sized 20 then 15,
        // removing both leaves 95 and adds 2 to the count. If the entries run out first, size can
        // stay above maxSize.
        while (store.size > store.maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            it.remove();
            store.size -= eldest.getValue();
            store.redundantOpCount++;
            store.journalWriter.append("REMOVE ").append(eldest.getKey()).append('\n');
        }
        store.journalWriter.flush();
    }

    /** A rebuild pays off when the redundant lines are many and at least as many as the entries. */
    public static boolean journalRebuildRequired(LruJournalStore store) {
        // For example, 2000 redundant lines with 1500 entries triggers a rebuild, while 2500 with
        // 3000 entries does not.
        return store.redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD
                && store.redundantOpCount >= store.entries.size();
    }

    /** Rewrites the journal with one line per live entry, then appends to it again. */
    public static void rebuildJournal(LruJournalStore store) throws IOException {
        store.journalWriter.close();
        File tmp = new File(store.journalFile.getPath() + ".tmp");
        try (Writer writer = new BufferedWriter(new FileWriter(tmp))) {
            for (Map.Entry<String, Long> entry : store.entries.entrySet()) {
                writer.append("CLEAN ").append(entry.getKey()).append(' ').append(String.valueOf(entry.getValue())).append('\n');
            }
        }
        // The new journal is written beside the old one and then renamed over it, so the old file
        // is replaced only once the new one is complete.
        if (!tmp.renameTo(store.journalFile)) {
            throw new IOException("cannot replace " + store.journalFile);
        }
        store.journalWriter = new BufferedWriter(new FileWriter(store.journalFile, true));
    }

    public static void setRedundantOpCount(LruJournalStore store, int redundantOpCount) {
        store.redundantOpCount = redundantOpCount;
    }
}
