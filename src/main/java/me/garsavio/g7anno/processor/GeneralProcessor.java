/*
 * Processor for objects of any type that own a view, running two stages in order: extras, then
 * view binding. Each final stage calls this processor's hook and then each super processor's hook
 * through mSuperProcessor, so generated code for a class and for its superclasses runs subclass
 * first; hooks default to doing nothing.
 */
package me.garsavio.g7anno.processor;

import android.os.Bundle;
import android.view.View;

public abstract class GeneralProcessor<T> extends BaseProcessor {
	
	public final void generalProcess(T t, View view, Bundle savedInstanceState) {
        // Extras are read before binding, so binding code can use values already parsed.
        parseExtras(t, savedInstanceState);
		bindViews(t, view);
	}
	
	public final void bindViews(T t, View view) {
		bindViewsInternal(t, view);
		GeneralProcessor superProcessor = (GeneralProcessor)this.mSuperProcessor;
		while (superProcessor != null) {
			superProcessor.bindViewsInternal(t, view);
			superProcessor = (GeneralProcessor)superProcessor.mSuperProcessor;
		}

	}

	
	protected void bindViewsInternal(T t, View view) {
		
	}

    public final void parseExtras(T t, Bundle savedInstanceState) {
        parseExtrasInternal(t, savedInstanceState);
        GeneralProcessor superProcessor = (GeneralProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            superProcessor.parseExtrasInternal(t, savedInstanceState);
            superProcessor = (GeneralProcessor)superProcessor.mSuperProcessor;
        }
    }

    protected void parseExtrasInternal(T t, Bundle savedInstanceState) {

    }
}
