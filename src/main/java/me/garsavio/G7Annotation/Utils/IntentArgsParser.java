/*
 * Hands a target and a bundle to whatever generated processor the lookup returns for the target's
 * class. The target is cast to the kind that processor handles.
 */
package me.garsavio.G7Annotation.Utils;

import android.app.Activity;
import android.os.Bundle;

import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.g7anno.processor.BaseProcessor;
import me.garsavio.g7anno.processor.FragmentProcessor;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * Fills a target's @IntentArgs fields from a bundle through its generated processor.
 */
public class IntentArgsParser {

    /**
     * The processor types are used raw, so the calls to parseExtras are unchecked.
     */
    @SuppressWarnings("unchecked")
    public static void parseIntent(Object target, Bundle bundle) {
        // The lookup depends only on the target's runtime class.
        BaseProcessor processor = ProcessorLookup.adaptProcessor(target.getClass());
        // The first matching branch runs. A target that does not fit its processor's expected type
        // throws ClassCastException. A null processor, or one of none of these kinds, leaves the
        // target untouched.
        if (processor instanceof ActivityProcessor) {
            ((ActivityProcessor) processor).parseExtras((Activity) target, bundle);
        } else if (processor instanceof V4FragmentProcessor) {
            ((V4FragmentProcessor) processor).parseExtras((android.support.v4.app.Fragment) target, bundle);
        } else if (processor instanceof FragmentProcessor) {
            ((FragmentProcessor) processor).parseExtras((android.app.Fragment) target, bundle);
        } else if (processor instanceof GeneralProcessor) {
            ((GeneralProcessor) processor).parseExtras(target, bundle);
        }
    }
}
