// Stand-in for the QQ connect SDK's IUiListener (com.tencent.tauth): the answer of a QQ sign-in,
// share or profile query.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
