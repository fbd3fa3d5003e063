// Stand-in for the Firebase Realtime Database (see FirebaseDatabase); the in-memory one has no errors.
package com.google.firebase.database;

public class DatabaseError {
  private String message;

  public String getMessage() {
    return message;
  }
}
