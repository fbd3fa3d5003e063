// Stand-in for the Firebase Realtime Database, a server: the whole database lives in memory here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
  private static final FirebaseDatabase instance = new FirebaseDatabase();
  final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
  private Object root;

  public static FirebaseDatabase getInstance() {
    return instance;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, new String[0], null);
  }

  void listen(DatabaseReference query, ValueEventListener listener, boolean keep) {
    if (keep) {
      // Listeners are keyed by listener, so adding one listener to a second reference replaces the
      // first; Firebase keeps both registrations.
      listeners.put(listener, query);
    }
    tell(query, listener);
  }

  // Writes, then tells each listener whose value changed, on the main thread.
  void set(String[] path, Object value) {
    Object old = root;
    root = put(root, path, 0, toTree(value));
    listeners.forEach((listener, query) -> {
      if (!Objects.equals(get(old, query.path), get(root, query.path))) {
        tell(query, listener);
      }
    });
  }

  private void tell(DatabaseReference query, ValueEventListener listener) {
    DataSnapshot snapshot = new DataSnapshot(get(root, query.path), query.orderBy);
    new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
  }

  private static Object get(Object node, String[] path) {
    for (String key : path) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return node;
  }

  // Copies the maps along the path, so that a snapshot never changes once taken.
  private static Object put(Object node, String[] path, int depth, Object value) {
    if (depth == path.length) {
      return value;
    }
    Map<String, Object> map = new TreeMap<>();
    if (node instanceof Map) {
      map.putAll((Map<String, Object>) node);
    }
    map.put(path[depth], put(map.get(path[depth]), path, depth + 1, value));
    return tree(map);
  }

  private static Object toTree(Object value) {
    if (value instanceof Number) {
      Number number = (Number) value;
      return number.doubleValue() == number.longValue() ? (Object) number.longValue() : number.doubleValue();
    }
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    Map<String, Object> map = new TreeMap<>();
    if (value instanceof Map) {
      ((Map<?, ?>) value).forEach((key, child) -> map.put(key.toString(), toTree(child)));
    } else {
      // Serializes every non-static declared field, private or not, and no inherited ones;
      // Firebase's mapper uses public getters and public fields, including inherited ones.
      for (Field field : value.getClass().getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          try {
            map.put(field.getName(), toTree(field.get(value)));
          } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
          }
        }
      }
    }
    return tree(map);
  }

  private static Object tree(Map<String, Object> map) {
    map.values().removeIf(Objects::isNull);
    return map.isEmpty() ? null : map;
  }
}
