/*
 * Stand-in for Firebase Storage, which no registry here serves: the app only takes the instance
 * through its root reference and makes no call on it.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        // New each call; Firebase shares one.
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(this);
    }
}
