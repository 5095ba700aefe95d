/*
 * Keeps a string across launches in the record store of the given name: save adds a record, and
 * get reads record 1, the first one added.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A value kept in the record store across launches.
 */
final class SavedState {
    private final String name;

    SavedState(String name) {
        this.name = name;
    }

    /** What was saved, or null. */
    String get() {
        try {
            // Passing false means a store never saved to throws RecordStoreException, which get
            // turns into null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                // An empty store also gives null; bytes become text in the platform's default
                // encoding, as save wrote them.
                return store.getNumRecords() > 0 ? new String(store.getRecord(1)) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }

    void save(String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
