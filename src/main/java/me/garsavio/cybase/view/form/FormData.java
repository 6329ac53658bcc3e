package me.garsavio.cybase.view.form;

/**
 * What a form row holds: its title, its current value and the hint shown while the value is empty.
 */
public class FormData {
    public String title;
    public String value;
    public String hint;

    public FormData() {
    }

    public FormData(String title, String value, String hint) {
        this.title = title;
        this.value = value;
        this.hint = hint;
    }
}
