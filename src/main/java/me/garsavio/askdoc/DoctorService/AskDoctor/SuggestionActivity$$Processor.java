/*
 * Attaches SuggestionActivity to the activity_suggestion layout. It sets click listeners that
 * forward to onClickDelTel and onSubmitSuggestion, then looks up the edit texts, scroll view,
 * delete icon, submit button and upload fragment into the activity's fields. It also reads two
 * launch extras.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SuggestionActivity$$Processor<T extends SuggestionActivity>
        extends ActivityProcessor<T>
{
    @Override
    protected int layoutResource( final T target, final Context c )
    {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void bindViewsInternal( final T target )
    {
        View view;
        view = getView( target, R.id.suggestion_tele_del_iv, null );
        // Each listener is attached only when getView returns a view. The submit view is looked up
        // a second time below to fill mSubmitButton.
        if ( view != null )
        {
            view.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( final android.view.View v )
                {
                    target.onClickDelTel( v );
                }
            } );
        }
        view = getView( target, R.id.suggestion_button_submit, null );
        if ( view != null )
        {
            view.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( final android.view.View v )
                {
                    target.onSubmitSuggestion( v );
                }
            } );
        }
        target.mSuggestionEdit = (EditText) getView( target, R.id.suggestion_edittext_content,
                target.mSuggestionEdit );
        target.mSubmitButton = getView( target, R.id.suggestion_button_submit,
                target.mSubmitButton );
        target.mTelEdit = (EditText) getView( target, R.id.suggestion_tele_edittext_content,
                target.mTelEdit );
        target.mScrollLayout = (ScrollView) getView( target, R.id.suggestion_scrollview,
                target.mScrollLayout );
        target.mTelDelImageView = (ImageView) getView( target, R.id.suggestion_tele_del_iv,
                target.mTelDelImageView );
        // The upload area is a support-library fragment, so it is found with getV4Fragment instead
        // of getView.
        target.mUploadImageFragment = (UploadImageGridViewFragment) getV4Fragment( target,
                R.id.start_ask_fragment_upload_image, target.mUploadImageFragment );
    }

    @Override
    protected void parseExtrasInternal( final T target, final Bundle bb )
    {
        // With no extras, from stays "about" and mProblemId stays null, so no problem post is
        // attached on submit.
        if ( bb == null )
        {
            return;
        }
        // A missing key falls back to the field's current value.
        target.from = bb.getString( "k1", target.from );
        target.mProblemId = bb.getString( "f1", target.mProblemId );
    }
}
