// Stand-in for Firebase Auth (see FirebaseAuth).
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseUser {
  private final String email;

  FirebaseUser(String email) {
    this.email = email;
  }

  public String getUid() {
    // Here the uid derives from the email; Firebase assigns its own.
    return UUID.nameUUIDFromBytes(email.getBytes()).toString();
  }

  public String getEmail() {
    return email;
  }
}
