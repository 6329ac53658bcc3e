/*
 * Holds the native dialogue JSON text that LocalDocumentsRequest fills in, and stays null until
 * set.
 */
package me.garsavio.assistant.topic.model.dialogue;

public class LocalDocumentsResult {

    private String mLocalDocuments;

    public String getLocalDocuments() {
        return mLocalDocuments;
    }

    public void setLocalDocuments(String localDocuments) {
        this.mLocalDocuments = localDocuments;
    }

}
