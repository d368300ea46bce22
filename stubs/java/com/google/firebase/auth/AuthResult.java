/* Stand-in for the result of a Firebase sign-in; the app reads only whether it succeeded. */
package com.google.firebase.auth;

public class AuthResult {
}
