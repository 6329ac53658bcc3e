/*
 * Holds shared integer codes and argument key strings; REQUEST_SUCCESS is 0, and the two
 * ADD_FRIEND values, 1 and 2, stay distinct from each other.
 */
package me.garsavio.cycommon.config;

public class Constant {
    public static final int ADD_FRIEND_FROM_FIND_DOCTOR_LIST = 2;
    public static final int ADD_FRIEND_FROM_WEB = 1;
    public static final String ARG_KEY_1 = "arg_param_1";
    public static final String ARG_KEY_2 = "arg_param_2";
    public static final String ARG_KEY_3 = "arg_param_3";
    public static final String KEY_H5_RETURN_DATA = "h5_return_data";
    public static final int REQUEST_SUCCESS = 0;
    public Constant() {
    }
}
