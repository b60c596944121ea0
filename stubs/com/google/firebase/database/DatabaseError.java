// Stand-in for the Firebase realtime database DatabaseError: the stand-in's reads never fail, so it carries nothing.
package com.google.firebase.database;

public class DatabaseError {
}
