/*
 * Declares an empty public class with no members.
 */
package dino.core.kbiz;

public class UserBiz {
}
