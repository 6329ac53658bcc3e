/*
 * Holds two public status codes: 101 for success and 201 for failure.
 */
package com.talsarel.ads.util;

/** 
 * 返回码
 */
public final class ResultCode {

	public static int SUCCESS = 101;

	public static int FAILED = 201;

}
