// Stand-in for Cloud Firestore (not served): a query over one collection's documents in memory,
// ordered by document id, with equality and range filters.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters; // {field, stored value, IntPredicate on the comparison}

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, value, c -> c == 0);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, value, c -> c >= 0);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, value, c -> c <= 0);
    }

    private Query where(String field, Object value, IntPredicate test) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, StandInMapper.toStored(value), test});
        return new Query(firestore, path, more);
    }

    /**
     * Matching documents are read at once and the task is already complete; real Firestore may
     * have to query the server.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore) {
            String prefix = path + "/";
            for (Map.Entry<String, Map<String, Object>> entry
                    : firestore.documents.tailMap(prefix).entrySet()) {
                String key = entry.getKey();
                if (!key.startsWith(prefix)) {
                    break;
                }
                if (key.indexOf('/', prefix.length()) < 0 && matches(entry.getValue())) {
                    found.add(new DocumentSnapshot(key, firestore.read(key)));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            Integer comparison = compare(data.get((String) filter[0]), filter[1]);
            if (comparison == null || !((IntPredicate) filter[2]).test(comparison)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only two numbers, two strings or two booleans compare, so a null on either side matches
     * nothing; real Firestore's whereEqualTo with null matches fields holding null.
     */
    private static Integer compare(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return Double.compare(((Number) stored).doubleValue(), ((Number) value).doubleValue());
        }
        if (stored instanceof String && value instanceof String) {
            return ((String) stored).compareTo((String) value);
        }
        if (stored instanceof Boolean && value instanceof Boolean) {
            return ((Boolean) stored).compareTo((Boolean) value);
        }
        return null;
    }
}
