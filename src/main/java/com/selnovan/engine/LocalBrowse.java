/*
 * Routes browsing of a local source to the backend its kind string selects, and builds a
 * connection test on top.
 */
package com.selnovan.engine;

public final class LocalBrowse {
	public static final LocalBrowse INSTANCE = new LocalBrowse();

	private LocalBrowse() {
	}

	public final LocalListing browse(LocalSource source, String cont) {
		switch (source.getKind()) {
			case "plex":
				return Plex.INSTANCE.browse(source, cont);
			case "smb":
				return Smb.INSTANCE.browse(source, cont);
			case "webdav":
				return WebDav.INSTANCE.browse(source, cont);
			case "jellyfin":
				return Jellyfin.INSTANCE.browse(source, cont);
			default:
				// Any unmatched kind goes here.
				return Upnp.INSTANCE.browse(source, cont, 0, 500);
		}
	}

	/**
	 * Returns null when browsing from "0" succeeds, else the exception's message, or a fixed
	 * fallback when that message is null.
	 */
	public final String check(LocalSource source) {
		try {
			this.browse(source, "0");
			return null;
		} catch (Exception e) {
			String message = e.getMessage();
			return message == null ? "Could not connect." : message;
		}
	}
}
