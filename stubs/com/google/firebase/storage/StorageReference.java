// Stand-in for Firebase Storage (not served): putFile copies the file's bytes under the app's files
// folder, and the upload's download URL is a file URI of that copy.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * The copy runs on the calling thread before returning, while a real upload runs in the
     * background and reports progress.
     */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        Application application = StandInApp.application();
        File copy = new File(new File(application.getFilesDir(), "firebase-storage"), path);
        try (InputStream in = application.getContentResolver().openInputStream(uri)) {
            copy.getParentFile().mkdirs();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot(Uri.fromFile(copy)));
    }
}
