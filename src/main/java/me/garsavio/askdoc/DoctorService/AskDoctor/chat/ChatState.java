/*
 * Carries chat-screen state as public fields; the action handler in this package reads only its
 * problem detail.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.chat;

import me.garsavio.model.data.ProblemDetail;

public class ChatState {
    public BaseChatActivity activity;
    public boolean isFirstFetched;
    public boolean isPhoneAsk;
    public boolean isVideoProblem;
    public ProblemDetail problemDetail;
}
