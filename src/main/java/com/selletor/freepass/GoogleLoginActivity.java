/*
 * Signs the user in with a Google account and makes sure a profile exists before opening home. The
 * button starts the account chooser under RC_SIGN_IN. onActivityResult turns the chosen account's
 * ID token into a Firebase credential. After a successful Firebase sign-in, createProfile reads
 * Users/<uid> once, writes a zero-coin profile if none exists, and then opens HomeActivity and
 * finishes this screen.
 */
package com.selletor.freepass;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selletor.freepass.model.ProfileModel;

public class GoogleLoginActivity extends AppCompatActivity {
  /**
   * Request code that ties the chooser's result back to onActivityResult; any value works as long
   * as both places use this constant.
   */
  private static final int RC_SIGN_IN = 100;
  FirebaseAuth auth;
  GoogleSignInClient googleSignInClient;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_google_login);
    auth = FirebaseAuth.getInstance();
    googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build());
    findViewById(R.id.google_signin_btn).setOnClickListener(view ->
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RC_SIGN_IN) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      // If the task failed, for example because the chooser was cancelled, nothing happens and
      // this screen stays open. Checking first also avoids getResult, which throws on a failed
      // task.
      if (task.isSuccessful()) {
        auth.signInWithCredential(GoogleAuthProvider.getCredential(task.getResult().getIdToken(), null))
            .addOnSuccessListener(this, result -> createProfile(result.getUser()));
      }
    }
  }

  private void createProfile(FirebaseUser user) {
    DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Users").child(user.getUid());
    reference.addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        // It writes only when no record exists, so a returning user's coin balance is kept on
        // later sign-ins.
        if (!snapshot.exists()) {
          reference.setValue(new ProfileModel(user.getEmail(), 0));
        }
        // Home opens whether or not a profile was written; the write is not awaited first.
        startActivity(new Intent(GoogleLoginActivity.this, HomeActivity.class));
        finish();
      }

      @Override
      public void onCancelled(DatabaseError error) {
        Utils.setToast(GoogleLoginActivity.this, "Error" + error.getMessage());
      }
    });
  }
}
