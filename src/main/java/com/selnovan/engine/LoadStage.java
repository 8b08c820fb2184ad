package com.selnovan.engine;

import unnamed.EnumEntries;
import unnamed.EnumHelpers;

/**
 * Constant order fixes ordinal() and values().
 */
public enum LoadStage {
	DOWNLOADING_CATEGORIES,
	DOWNLOADING_CHANNELS,
	READING,
	SORTING,
	DONE;

	private static final EnumEntries<LoadStage> entries = EnumHelpers.enumEntries(values());
}
