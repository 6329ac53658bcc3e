package me.garsavio.G7Annotation.Network.Http;

/**
 * The HTTP method of a request.
 */
public enum G7HttpMethod {
    GET, POST, DELETE, PUT
}
