package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

/**
 * A JsonListOperation under the name the list fragments use: GETs the url and parses its JSON
 * array into items of the given class.
 */
public class ListWebOperation extends JsonListOperation {

    public ListWebOperation(String url, Class<?> resultClass, NetworkOperation.OperationCallback callback) {
        super(url, resultClass, callback);
    }
}
