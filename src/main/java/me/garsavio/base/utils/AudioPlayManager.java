/*
 * Plays one audio Uri at a time for an activity from a headless fragment. It marks the playing
 * item by checking a Checkable and running the AnimationDrawable background of the view tagged
 * with it. The static play and stop find the fragment by its class-name tag, so setup must have
 * added it first. A play call with the same Checkable stops playback; one with another Checkable
 * switches to it.
 */
package me.garsavio.base.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Checkable;

import java.io.IOException;

/**
 * 挂在Activity上的音频播放管理，非后台模式下在onStop时停止播放
 */
public class AudioPlayManager extends Fragment{
    public static final String KEY_IS_BACKGROUND = "KEY_IS_BACKGROUND";
    
    private MediaPlayer mPlayer;
    /**
     * Checkable of the item now playing, or null; play compares against it to decide between stop
     * and switch.
     */
    private Checkable mCurAnimTag; 
    
    private boolean mIsBackground;
          
    /**
     * isBackground is stored only when the fragment is created; a fragment already in the manager
     * keeps its flag.
     */
    public static AudioPlayManager setup(FragmentActivity activity, boolean isBackground) {
        String tag = AudioPlayManager.class.getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        AudioPlayManager fragment = (AudioPlayManager) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new AudioPlayManager();
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_IS_BACKGROUND, isBackground);
            fragment.setArguments(bundle);
            fm.beginTransaction().add(fragment, tag).commit();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mIsBackground = args.getBoolean(KEY_IS_BACKGROUND, false);
        }
    }

    /**
     * 播放音频
     * @param activity 当前activity
     * @param mediaUri 音频Uri
     * @param animTag 动画view的tag
     * @param listener 播放完毕的回调
     */
    public static void play(FragmentActivity activity, Uri mediaUri, Checkable animTag, 
                            MediaPlayer.OnCompletionListener listener) {
        String tag = AudioPlayManager.class.getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        AudioPlayManager fragment = (AudioPlayManager) fm.findFragmentByTag(tag);
        // Nothing plays if setup was not called or its asynchronous commit has not run yet.
        if(fragment == null) return;
        
        // Compared by identity, so only the same object counts as the same item.
        if(fragment.mCurAnimTag == animTag){
            // 点击同一个view， 停止播放
            fragment.stopAudio();
        }else{
            // 点击另一个播放
            fragment.stopAnim();
            fragment.playAudio(activity.getApplicationContext(), mediaUri, animTag, listener);
        }       
    }
      
    public static void stop(FragmentActivity activity) {
        String tag = AudioPlayManager.class.getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        AudioPlayManager fragment = (AudioPlayManager) fm.findFragmentByTag(tag);
        if(fragment != null){
            fragment.stopAudio();
        }
    }
        
    private void playAudio(final Context context, final Uri uri, Checkable animTag,
                           MediaPlayer.OnCompletionListener listener){
        // prepare runs synchronously on the calling thread. If any step throws, stopAudio releases
        // the player and clears the animation; the return after startAnim skips that cleanup on
        // success.
        try {
            initAudio(listener);
            mPlayer.setDataSource(context.getApplicationContext(), uri);
            mPlayer.prepare();
            mPlayer.start();
            startAnim(animTag);
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 错误处理
        stopAudio();
    }
    
    /**
     * Reuses the player after reset or creates one with an error listener that stops everything.
     * The completion listener is replaced on each call, so only the latest caller's listener runs.
     */
    private void initAudio(final MediaPlayer.OnCompletionListener completionListener) {
        if (mPlayer != null) {
            mPlayer.reset();
        } else {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopAudio();
                    return false;
                }
            });
        }

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopAudio();
                if (completionListener != null) {
                    // The caller's listener gets null instead of the player, which stopAudio has
                    // already released.
                    completionListener.onCompletion(null);
                }
            }
        });
    }
        
    /**
     * Stops the animation first, then resets and releases the player; with no player only the
     * animation part runs.
     */
    public void stopAudio(){
        stopAnim();
        
        if(mPlayer != null){
            try {
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }       
    }  
    
    private void startAnim(Checkable animTag){
        mCurAnimTag = animTag;
        // animTag must not be null, as it is used directly.
        mCurAnimTag.setChecked(true);
        AnimationDrawable ad = getAnimByTag(mCurAnimTag);
        if(ad != null){
            ad.start();
        }
    }
    
    private void stopAnim(){
        if(mCurAnimTag != null){
            AnimationDrawable ad = getAnimByTag(mCurAnimTag);
            if(ad != null){
                ad.stop();
                // Frame 0 is shown again so the view looks idle.
                ad.selectDrawable(0);
            }
            mCurAnimTag.setChecked(false);
            mCurAnimTag = null;
        }
    }
    
    private AnimationDrawable getAnimByTag(Checkable animTag){
        FragmentActivity activity = getActivity();
        if(activity == null){
            return null;
        }
        // Finds the view whose tag is the Checkable itself; its background must be an
        // AnimationDrawable or the cast throws.
        View view = activity.getWindow().getDecorView().findViewWithTag(animTag);
        if(view != null){
            return (AnimationDrawable) view.getBackground();
        }
        return null;
    }   
    
    @Override
    public void onStop() {
        super.onStop();
        if (!mIsBackground) {
            stopAudio();
        }
    }

    @Override
    public void onDestroy() {
        stopAudio();
        super.onDestroy();
    }
}
