/*
 * Stand-in for Firebase Storage, which no registry here serves: the app only takes the instance
 * through its root reference and makes no call on it.
 */
package com.google.firebase.storage;

public class StorageReference {
    private final FirebaseStorage storage;

    StorageReference(FirebaseStorage storage) {
        this.storage = storage;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }
}
