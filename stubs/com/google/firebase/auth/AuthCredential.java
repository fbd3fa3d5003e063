// Stand-in for Firebase Auth (see FirebaseAuth): the email that the sign-in stand-in hands on as its token.
package com.google.firebase.auth;

public class AuthCredential {
  final String email;

  AuthCredential(String email) {
    this.email = email;
  }
}
