// Stand-in for RxFirebase (not served): one read of the Realtime Database stand-in as a Maybe.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Maybe;

public final class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    /** Emits the stored value mapped to the class, or completes empty when nothing is stored. */
    public static <T> Maybe<T> observeSingleValueEvent(Query query, Class<T> type) {
        return Maybe.create(emitter -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    emitter.onSuccess(snapshot.getValue(type));
                } else {
                    emitter.onComplete();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                emitter.onError(error.toException());
            }
        }));
    }
}
