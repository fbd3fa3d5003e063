// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): a path, and the child its reads order by.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public class DatabaseReference {
  final FirebaseDatabase database;
  final String[] path;
  final String orderBy;

  DatabaseReference(FirebaseDatabase database, String[] path, String orderBy) {
    this.database = database;
    this.path = path;
    this.orderBy = orderBy;
  }

  /**
   * The key is taken whole and unchecked; Firebase splits it at slashes and rejects invalid
   * characters.
   */
  public DatabaseReference child(String key) {
    String[] child = Arrays.copyOf(path, path.length + 1);
    child[path.length] = key;
    return new DatabaseReference(database, child, null);
  }

  public DatabaseReference orderByChild(String child) {
    return new DatabaseReference(database, path, child);
  }

  public Task<Void> setValue(Object value) {
    database.set(path, value);
    // The task is done at once, not on server confirmation.
    return Tasks.forResult(null);
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.listen(this, listener, true);
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    database.listeners.remove(listener);
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.listen(this, listener, false);
  }
}
