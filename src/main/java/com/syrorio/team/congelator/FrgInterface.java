/*
 * Declares one callback, fragmentBecameVisible, which receives the parent activity's Context so an
 * implementing fragment can react when it becomes visible.
 */
package com.syrorio.team.congelator;

import android.content.Context;

public interface FrgInterface
{
	// =================================================================================
	public void fragmentBecameVisible(Context parentActivity);
	// =================================================================================
}
// =====================================================================================
