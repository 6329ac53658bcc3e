/*
 * Base sport record holding the long date that subclasses sort, compare and hash on.
 */
package me.garsavio.pedometer.data;

import me.garsavio.g7json.JSONableObject;

public class SportData extends JSONableObject {
    public long date;
}
