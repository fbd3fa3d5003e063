// Stand-in for the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final Object value;
  private final String orderBy;

  DataSnapshot(Object value, String orderBy) {
    this.value = value;
    this.orderBy = orderBy;
  }

  public boolean exists() {
    return value != null;
  }

  public Object getValue() {
    return value;
  }

  /**
   * Fills only same-named fields and converts just to int; Firebase's mapper also uses setters and
   * more number types.
   */
  public <T> T getValue(Class<T> type) {
    if (!(value instanceof Map)) {
      return type.cast(value);
    }
    try {
      T object = type.getDeclaredConstructor().newInstance();
      for (Field field : type.getDeclaredFields()) {
        Object child = ((Map<?, ?>) value).get(field.getName());
        if (child != null) {
          field.setAccessible(true);
          field.set(object, field.getType() == int.class ? ((Number) child).intValue() : child);
        }
      }
      return object;
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  // Children in key order, or by the query's child: none, then numbers, then the rest by text.
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Object child : ((Map<?, ?>) value).values()) {
        children.add(new DataSnapshot(child, null));
      }
    }
    if (orderBy != null) {
      children.sort(Comparator.comparing(child -> child.value instanceof Map ? ((Map<?, ?>) child.value).get(orderBy) : null, DataSnapshot::compare));
    }
    return children;
  }

  private static int compare(Object a, Object b) {
    int rank = rank(a) - rank(b);
    return rank != 0 || a == null ? rank : a instanceof Number
        ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) : a.toString().compareTo(b.toString());
  }

  private static int rank(Object value) {
    // Booleans rank as text here; Firebase orders false and true before numbers.
    return value == null ? 0 : value instanceof Number ? 1 : 2;
  }
}
