/*
 * Keeps a size limit, an access-ordered LinkedHashMap and hit and miss counters, and formats them
 * as a summary string.
 */
package com.telrotro.cache;

import java.util.LinkedHashMap;

public abstract class LruCache2 {
   private int hitCount;
   private final LinkedHashMap map;
   private int maxSize;
   private int missCount;

   public LruCache2(int maxSize) {
      if (maxSize <= 0) {
         throw new IllegalArgumentException("maxSize <= 0");
      } else {
         this.maxSize = maxSize;
         // The true flag orders entries by access, least recently used first.
         this.map = new LinkedHashMap(0, 0.75F, true);
      }
   }

   @Override
   public final synchronized String toString() {
      int hits = this.hitCount;
      int misses = this.missCount;
      int hitRate = hits + misses;
      // With no lookups the rate is 0 instead of a division by zero. For example, 3 hits and 1
      // miss give 300 / 4 = 75.
      if (hitRate != 0) {
         hitRate = hits * 100 / hitRate;
      } else {
         hitRate = 0;
      }

      return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", this.maxSize, this.hitCount, misses, hitRate);
   }
}
