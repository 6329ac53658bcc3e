package me.garsavio.GarsavioDoctor.ModifyPhone;

import me.garsavio.model.data.CommonResult;

/**
 * The reply to a step of changing the cellphone (the new number, then its code): a success flag
 * and the server's message.
 */
public class ModifyPhoneResult extends CommonResult {
}
