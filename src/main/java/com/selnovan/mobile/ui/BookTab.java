/*
 * Each constant carries a fixed display label, and ENTRIES is built once in the static initializer
 * from values().
 */
package com.selnovan.mobile.ui;

import unnamed.at0;
import unnamed.zi;

// The tabs of the books screen.
enum BookTab {
	POPULAR("Popular"),
	NEWEST("New"),
	MINE("My books"),
	SEARCH("Search");

	private final String label;

	private static final at0 ENTRIES;

	BookTab(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}

	public static at0 getEntries() {
		return ENTRIES;
	}

	static {
		at0 e = zi.p( BookTab.values() );
		ENTRIES = e;
	}
}
