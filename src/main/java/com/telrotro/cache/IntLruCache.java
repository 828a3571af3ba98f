/*
 * Passes the size limit to LruCache2 and adds the Caches.Cache type.
 */
package com.telrotro.cache;

import com.telrotro.memory.Caches;

public class IntLruCache extends LruCache2 implements Caches.Cache {
   public IntLruCache(int maxSize) {
      super(maxSize);
   }
}
