/*
 * Abstract update checker whose concrete class is chosen by name at runtime. getUpdateUtility
 * returns that class only if it exists and extends SmartUpdate; otherwise it returns null.
 */
package me.garsavio.update;

import android.content.Context;

public abstract class SmartUpdate {
	public static Class<SmartUpdate> getUpdateUtility(String className) {
		Class<SmartUpdate> updater = SmartUpdate.class;
		Class<SmartUpdate> smartUpdateClass = null;
		try {
			// The unchecked cast accepts any class; the isAssignableFrom test below is what
			// rejects unrelated classes.
			smartUpdateClass = (Class<SmartUpdate>) Class
					.forName(className);
			if (!updater.isAssignableFrom(smartUpdateClass)) {
				smartUpdateClass = null;
			}
		} catch (ClassNotFoundException e) {
			// A missing class is only logged, and null is returned.
			e.printStackTrace();
		}

		return smartUpdateClass;
	}

	public abstract void checkForUpdate(Context context, boolean force, SmartUpdate$OnNormalUpdateListner listener);
}
