/*
 * Adapts a two-argument callback to one of two MobileController download-progress handlers, chosen
 * by the kind byte fixed at construction, with the payload handed through as that handler's
 * context object. The caller must pair the payload type with the kind, because invoke casts it
 * without checking and a mismatch throws ClassCastException.
 */
package com.selnovan.mobile;

import com.selnovan.engine.UpdateManifest;
import com.selnovan.engine.VodKind;

import unnamed.j31;

// Download-progress callback: kind 0 reports for a VOD index, any other kind for an update.
public final class VodIndexUpdateHandler implements j31 {

	public final byte kind;

	public final MobileController controller;

	public final Object payload;

	public VodIndexUpdateHandler(final MobileController controller, final Object payload, final byte kind) {
		this.kind = kind;
		this.controller = controller;
		this.payload = payload;
	}

	@Override
	public final Object invoke(Object first, Object second) {
		byte kind = this.kind;
		switch ( kind ) {
			case 0: {
				VodKind vodKind = (VodKind) this.payload;
				// Both arguments must be boxed Longs in either branch; anything else fails when
				// cast and unboxed.
				long firstValue = ((Long) first).longValue();
				long secondValue = ((Long) second).longValue();
				return MobileController$ensureVodIndex$1$1.onDownloadProgress( this.controller, vodKind, firstValue, secondValue );
			}
			default: {
				final UpdateManifest manifest = (UpdateManifest) this.payload;
				final long firstValue = ((Long) first).longValue();
				final long secondValue = ((Long) second).longValue();
				return MobileController$startUpdate$2$file$1.onDownloadProgress( this.controller, manifest, firstValue, secondValue );
			}
		}
	}
}
