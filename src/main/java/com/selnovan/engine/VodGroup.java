/*
 * Holds a key, a title and a list of VOD categories as a value object whose equality, hash and
 * text form are all built from those three fields.
 */
package com.selnovan.engine;

import java.util.List;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

/**
 * A keyed, titled group of VOD categories.
 */
public final class VodGroup {
  private final String key;
  private final String title;
  private final List<VodCategory> categories;

  public VodGroup(String key, String title, List<VodCategory> categories) {
    this.key = key;
    this.title = title;
    this.categories = categories;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VodGroup)) return false;
    VodGroup group = (VodGroup) o;
    // Each field is compared null-safely, so two groups with null titles are equal when their keys
    // and categories match.
    if (!Intrinsics.areEqual(key, group.key)) return false;
    if (!Intrinsics.areEqual(title, group.title)) return false;
    if (!Intrinsics.areEqual(categories, group.categories)) return false;
    return true;
  }

  public String getKey() { return key; }
  public String getTitle() { return title; }
  public List<VodCategory> getCategories() { return categories; }

  @Override
  public int hashCode() {
    // key.hashCode() is called directly, so key must be non-null whenever a group is hashed, even
    // though equals accepts a null key.
    int hash = HashAndStringHelpers.combineHash(title, key.hashCode() * 31, 31);
    return categories.hashCode() + hash;
  }

  @Override
  public String toString() {
    return HashCombiner.newBuilder("VodGroup(key=", key, ", title=", title, ", categories=")
        .append(categories).append(")").toString();
  }
}
