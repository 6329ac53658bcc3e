/*
 * Serializable holder of two public strings, param and minversion.
 */
package me.garsavio.cycommon.bean;

import java.io.Serializable;

public class IntentData implements Serializable {

    public String param;

    public String minversion;

}
