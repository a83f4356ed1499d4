package com.evnevan.fx.files;

/**
 * Only raises a flag; the copy loop reads it.
 */
final class CopyCancelListener implements com.afollestad.materialdialogs.w {
	
	final CopyProgressDialog owner;
	
	CopyCancelListener (CopyProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		owner.cancelled = true;
	}

}
