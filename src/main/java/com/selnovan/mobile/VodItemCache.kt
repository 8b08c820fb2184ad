package com.selnovan.mobile

import com.selnovan.engine.VodItem

// Access-ordered map that evicts the least recently used entry beyond 80 items.
private class VodItemCache : LinkedHashMap<String, List<VodItem>>(64, 0.75f, true) {
    /**
     * This runs after each put, so the 81st insert drops the least recently used entry.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<VodItem>>) = size > 80
}
