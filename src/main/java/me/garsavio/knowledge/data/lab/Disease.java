package me.garsavio.knowledge.data.lab;

import java.io.Serializable;

/**
 * A disease that a lab report suggests; an id of "-1" has no detail page.
 */
public class Disease implements Serializable {
    public String name;
    public String id;

    public Disease(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
