/*
 * Base adapter holding a boolean flag, false at start and after resetFlag.
 */
package org.lorrilia.adapter;

import android.widget.BaseAdapter;

public abstract class FlaggedAdapter extends BaseAdapter{
	private boolean flag = false;

	public final boolean getFlag() {
		return flag;
	}

	public final void resetFlag() {
		this.flag = false;
	}
}
