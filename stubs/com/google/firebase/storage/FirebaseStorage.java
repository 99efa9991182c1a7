/*
 * Stand-in for Firebase Storage, which no registry here serves. The bucket is the base URL in the
 * system property "firebase.storage.url" (a file: folder or a server on this machine); a
 * reference's path is resolved against it.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    public static final String BUCKET_PROPERTY = "firebase.storage.url";

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
