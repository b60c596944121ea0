// Stand-in for Firebase Storage: a bucket kept as a folder under java.io.tmpdir/firebase-storage.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private final File dir;

    private FirebaseStorage(File dir) {
        this.dir = dir;
    }

    public static FirebaseStorage getInstance(String url) {
        String bucket = url.replaceFirst("^gs://", "").replaceAll("/+$", "");
        return new FirebaseStorage(new File(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"), bucket));
    }

    public StorageReference getReference() {
        return new StorageReference(dir);
    }
}
