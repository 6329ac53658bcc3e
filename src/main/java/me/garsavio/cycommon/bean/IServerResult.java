/*
 * Lets callers read the code, success flag and message of any server reply.
 */
package me.garsavio.cycommon.bean;

public interface IServerResult {

    public int getErrorCode();

    public boolean getSuccess();

    public String getErrorMessage();
}
