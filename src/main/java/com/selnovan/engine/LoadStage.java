/*
 * Five stages of a load in declaration order; LoadEvent carries one of them.
 */
package com.selnovan.engine;

import kotlin.enums.EnumEntries;
import unnamed.EnumHelpers;

public enum LoadStage {
	DOWNLOADING_CATEGORIES,
	DOWNLOADING_CHANNELS,
	READING,
	SORTING,
	DONE;

	private static final EnumEntries<LoadStage> entries = EnumHelpers.enumEntries(values());
}
