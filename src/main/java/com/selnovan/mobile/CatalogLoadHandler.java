package com.selnovan.mobile;

import com.selnovan.engine.LoadEvent;

import unnamed.v21;

// Load-event callback for MobileController.ensureCatalog(); the kind picks which
// of the result lambda's handlers receives the event.
public final class CatalogLoadHandler implements v21 {

	public final MobileController controller;
	public final byte kind;

	public  CatalogLoadHandler(final MobileController controller, final byte kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final Object invoke(Object arg) {
		// Kind 0 routes to reportLoadEventAlt, and every other kind, not only 1, goes to
		// reportLoadEvent. The argument must be a LoadEvent or the cast throws.
		switch ( this.kind ) {
			case 0:
				return MobileController$ensureCatalog$1$result$1.reportLoadEventAlt( this.controller, (LoadEvent) arg );
			default:
				return MobileController$ensureCatalog$1$result$1.reportLoadEvent( this.controller, (LoadEvent) arg );
		}
	}
}
