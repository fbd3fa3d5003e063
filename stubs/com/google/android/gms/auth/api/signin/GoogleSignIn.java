// Stand-in for Google sign-in, a sign-in service: the account picked in the system account chooser.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient();
  }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    // Reads the account-name extra; the library instead parses a Google sign-in result.
    String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
    return email == null ? Tasks.forException(new ApiException(Status.RESULT_CANCELED))
        : Tasks.forResult(new GoogleSignInAccount(email));
  }
}
