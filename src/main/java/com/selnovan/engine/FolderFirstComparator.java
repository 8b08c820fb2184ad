/*
 * Puts folders before files: each side maps to "not a folder", and false sorts before true.
 */
package com.selnovan.engine;

import java.util.Comparator;

public final class FolderFirstComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return Boolean.valueOf(!((LocalEntry)a).isFolder()).compareTo(!((LocalEntry)b).isFolder());
   }
}
