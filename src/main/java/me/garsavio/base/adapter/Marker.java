/*
 * Empty class with no fields or methods; only its type can be referenced.
 */
package me.garsavio.base.adapter;

public class Marker {

}
