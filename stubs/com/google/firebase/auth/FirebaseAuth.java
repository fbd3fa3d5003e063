// Stand-in for Firebase Auth, a sign-in service: signs in the account the credential names, one uid per email.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
  private static final FirebaseAuth instance = new FirebaseAuth();
  private FirebaseUser currentUser;

  public static FirebaseAuth getInstance() {
    return instance;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    FirebaseUser user = new FirebaseUser(credential.email);
    currentUser = user;
    return Tasks.forResult(() -> user);
  }

  public void signOut() {
    currentUser = null;
  }
}
