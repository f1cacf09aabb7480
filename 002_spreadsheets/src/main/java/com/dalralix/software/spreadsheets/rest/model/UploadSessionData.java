/*
 * Keeps a session's upload import results, keyed by a numeric id. createImportFileResult takes the
 * next id from the counter, stores an IN_PROGRESS result under it and returns that same object for
 * the caller to update. getImportFileResult hands back what is stored, or a NOT_FOUND placeholder,
 * and drops entries that reached ERROR or DONE, so a finished result can be fetched only once.
 * After deserialization the results are gone, but ids keep counting from the saved counter.
 */
package com.dalralix.software.spreadsheets.rest.model;

import com.google.common.collect.Maps;
import com.dalralix.software.spreadsheets.rest.model.file.ImportFileResult;
import com.dalralix.software.spreadsheets.rest.model.file.UploadStatus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class UploadSessionData implements Serializable {

    /**
     * Transient: after Java serialization this map is made anew, empty, while the counter survives.
     */
    private transient Map<Long, ImportFileResult> data;
    /**
     * Next id to hand out, starting at 0; after three creations, ids 0, 1 and 2 exist and it holds
     * 3.
     */
    private long counter;

    public UploadSessionData() {
        this.counter = 0;
        this.data = Collections.synchronizedMap(Maps.newHashMap());
    }

    /**
     * Default deserialization would leave the transient map null and every lookup would throw, so
     * a fresh synchronized map is installed here.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.data = Collections.synchronizedMap(Maps.newHashMap());
    }

    public ImportFileResult getImportFileResult(Long id) {
        ImportFileResult importFileResult = this.data.get(id);
        // An unknown id gets a new NOT_FOUND result carrying the requested id; it is not stored.
        if (importFileResult == null) {
            importFileResult = new ImportFileResult(id);
            importFileResult.setStatus(UploadStatus.NOT_FOUND);
        }
        // A second call for the same finished id therefore returns NOT_FOUND.
        if (importFileResult.getStatus() == UploadStatus.ERROR ||
            importFileResult.getStatus() == UploadStatus.DONE) {
            this.removeImportFileResult(id);
        }
        return importFileResult;
    }

    private void removeImportFileResult(Long id) {
        this.data.remove(id);
    }

    public ImportFileResult createImportFileResult() {
        Long id = null;
        // Without the lock, two threads could read the same counter value, and the second put
        // would replace the first result.
        synchronized (this) {
            // The increment is synchronized here; the map synchronizes each of its own calls.
            id = Long.valueOf(this.counter++);
        }
        ImportFileResult importFileResult = new ImportFileResult(id);
        importFileResult.setStatus(UploadStatus.IN_PROGRESS);
        this.data.put(id, importFileResult);
        return importFileResult;
    }
}
