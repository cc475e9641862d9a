/*
 * Declares an empty public class with no fields or methods.
 */
package dino.model.bean;

public class CompHomeResumeBean {
}
