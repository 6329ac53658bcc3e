/*
 * The contract for reply parsing: fromString fills the object from a body and returns a parser,
 * and each implementation here returns itself.
 */
package me.garsavio.auth.result;

/**
 * 请求返回内容解析
 */
public interface ResponseParser {
    ResponseParser fromString(String response);
}
