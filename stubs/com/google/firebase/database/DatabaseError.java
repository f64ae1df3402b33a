// Stand-in for Firebase Realtime Database's DatabaseError: the file-backed database never fails a
// read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
