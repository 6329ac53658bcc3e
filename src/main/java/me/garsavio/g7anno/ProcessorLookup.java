/*
 * Finds and caches the generated processor for a class: on a cache miss it loads, by reflection, a
 * class named after the target plus "$$Processor", walking up superclasses until one exists or a
 * java. or android. class is reached. The processor it finds is linked to the processor of its
 * class's superclass, resolved through this same lookup, so processors form a chain that mirrors
 * the class hierarchy. The cache is one static map shared by every caller.
 */
package me.garsavio.g7anno;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import me.garsavio.g7anno.processor.BaseProcessor;

public class ProcessorLookup {

    private static Map<String, BaseProcessor> mProcessorMap = new TreeMap<String, BaseProcessor>();

	public static BaseProcessor adaptProcessor(Class clazz) {
		
		if (clazz == null) {
			return null;
		}
		
		String className = getClassNameAsKey(clazz);
		BaseProcessor result = mProcessorMap.get(className);

		if (result == null) {
			result = findProperProcessor(clazz);
			if (result != null) {
				// Only found processors are cached, so a class without one is searched again on
				// every call.
				mProcessorMap.put(className, result);
			}
		}

		return result;
	}

    private static String getClassNameAsKey(Class clazz) {
        Class enclosingClass = clazz.getEnclosingClass();
        Log.e("G7Anno", clazz.getName() + "'s enclosing class is " + enclosingClass);
        if (enclosingClass == null) {
            return clazz.getName();
        } else {
            // Nested classes get keys like Outer$Inner, built by recursing through the enclosing
            // classes, which matches the binary name used by Class.forName.
            return getClassNameAsKey(enclosingClass) + "$" + clazz.getSimpleName();
        }
    }

    private static BaseProcessor findProperProcessor(Class clazz) {
		
		BaseProcessor result = null;
		
		while (clazz != null) {
			String fullName = clazz.getName();
			if (fullName.startsWith("java.") || fullName.startsWith("android.")) {
				break;
			}
			
			try {
                String className = getClassNameAsKey(clazz) + "$$Processor";
				Log.e("G7Anno", "class name: " + className);
				BaseProcessor instance = (BaseProcessor)Class.forName(className).newInstance();
				if (result == null) {
					result = instance;
					// The superclass goes back through adaptProcessor, so its processor and its
					// chain are cached too.
					instance.setSuperProcessor(adaptProcessor(clazz.getSuperclass()));
					return result;
				}
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			clazz = clazz.getSuperclass();
		}
		
		return result;
	}
	
}
