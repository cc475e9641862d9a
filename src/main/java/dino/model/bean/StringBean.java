/*
 * Wraps one history string, which the no-argument constructor leaves null.
 */
package dino.model.bean;

public class StringBean {

    public String history;

    public StringBean() {
    }

    public StringBean(String history) {
        this.history = history;
    }

}
