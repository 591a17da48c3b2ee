/*
 * When its delay ends, flips the list view's drag mode. It reports the new mode and hit position
 * to the edit listener and vibrates for entering or leaving edit.
 */
package com.ralroren.screen;

import com.ralroren.actions.AlertManager;
import com.ralroren.actions.ListAction;
import com.ralroren.util.DelayedTask;

final class ToggleEditListener extends DelayedTask
{

	final TouchListView view;

	ToggleEditListener(TouchListView listView)
	{
		this.view = listView;
	}

	@Override
	public final void onTick()
	{
		view.dragEnabled = !view.dragEnabled;
		view.editListener.onStateChanged(view.dragEnabled, view.hitPosition);
		if (view.dragEnabled)
			AlertManager.vibrateForListEvent(view.getContext(), ListAction.LIST_EDIT_ENTER);
		else
			AlertManager.vibrateForListEvent(view.getContext(), ListAction.LIST_EDIT_LEAVE);
	}

}
