/*
 * AuthResult with the same parsing, used for bind-phone and verify-code replies.
 */
package me.garsavio.auth.result;

public class BindPhoneResult extends AuthResult {

}
