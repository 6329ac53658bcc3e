/*
 * Defines a checked exception type that adds no fields, messages or constructors.
 */
package me.garsavio.k.upload;

public class UploadException extends Exception {
}
