/*
 * Wraps a single SeekerBean in data beside code and message.
 */
package dino.model.bean;

public class SeekerFatherBean {

    public SeekerBean data;
    public String message;
    public String code;

}
