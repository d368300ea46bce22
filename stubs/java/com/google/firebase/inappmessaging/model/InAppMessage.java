/* Stand-in for an in-app message; the code reads nothing of it. */
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
}
