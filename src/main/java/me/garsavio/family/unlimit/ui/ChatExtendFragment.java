/*
 * Shows and hides the bottom-bar extension panel in response to event bus messages, and reports
 * taps on its items back over the same bus. init builds the fragment and registers it on the bus
 * without adding it. The fragment joins the container only when a More input event arrives
 * checked, and it leaves on any other input event or on a Marker. Each item click posts an
 * ExtendItemEvent carrying the tapped view.
 */
package me.garsavio.family.unlimit.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(idStr = "fragment_chat_extend")
public class ChatExtendFragment extends CYDoctorFragment {

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private EventBus mEventBus;

    /**
     * Nothing is returned, so the bus registration is the only hold on the new fragment. The
     * fields are set before register so that the first event finds them.
     */
    public static void init(final FragmentManager fm, final int containerId, @NonNull final EventBus eventBus) {
        ChatExtendFragment fragment = new ChatExtendFragment();
        fragment.mFragmentManager = fm;
        fragment.mContainerId = containerId;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
    }

    public void onEventMainThread(BaseInputBarFragment.InputTypeEvent event) {
        if (event.type == BaseInputBarFragment.InputTypeEvent.InputType.More && event.isChecked) {
            // The isAdded guards stop a repeated event from adding or removing the same fragment
            // twice.
            if (!isAdded())
                mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commit();
        } else {
            if (isAdded())
                mFragmentManager.beginTransaction().remove(this).commit();
        }
    }

    public void onEventMainThread(Marker mark) {
        if (isAdded())
            mFragmentManager.beginTransaction().remove(this).commit();
    }

    private static String getTagName() {
        return MyProblemVoiceFragment.class.getName();
    }

    @ClickResponder(idStr = {"input_bottom_bar_tv_thank_doc", "input_bottom_bar_tv_renew",
            "input_bottom_bar_tv_help", "input_bottom_bar_tv_feedback",
            "input_bottom_bar_tv_phone_time"})
    protected void onExtendItemCLick(View view) {
        mEventBus.post(new ExtendItemEvent(view));
    }

    public static class ExtendItemEvent {
        View v;

        public ExtendItemEvent(View v) {
            this.v = v;
        }
    }

}
