// Stand-in for Cloud Firestore (not served): a copy of one document as it was read.
package com.google.firebase.firestore;

import com.google.firebase.StandInMapper;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Map<String, Object> getData() {
        return data;
    }

    public <T> T toObject(Class<T> type) {
        return type.cast(StandInMapper.fromStored(data, type));
    }
}
