/*
 * Supplies StartDoctorAskActivity's layout and copies three launch extras from a Bundle into its
 * fields. Whenever a key is absent, the field keeps the value it already had.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class StartDoctorAskActivity$$Processor<T extends StartDoctorAskActivity>
        extends ActivityProcessor<T>
{
    @Override
    protected int layoutResource( final T target, final Context c )
    {
        return R.layout.activity_start_ask;
    }

    @Override
    protected void parseExtrasInternal( final T target, final Bundle bb )
    {
        // With no extras at all, every field keeps its declared default.
        if ( bb == null )
        {
            return;
        }
        target.mAskViaPhone = bb.getBoolean( "f6", target.mAskViaPhone );
        target.mAskActivityType = bb.getString( "ask_activity_type", target.mAskActivityType );
        target.hint = bb.getString( "arg_ask_hint_content", target.hint );
    }
}
