package com.ralroren.actions;

import com.ralroren.util.DelayedTask;

/**
 * Shows the Toast of an AlertManager when the delay runs out.
 */
final class ToastShowTask extends DelayedTask {

	final AlertManager manager;
	
	ToastShowTask(AlertManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onTick() {
		
		// Shows whatever view the last show call set on the shared toast.
		this.manager.toast.show();
	}
}
