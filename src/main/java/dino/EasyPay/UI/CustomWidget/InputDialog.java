/*
 * Declares an empty class with no fields or methods of its own.
 */
package dino.EasyPay.UI.CustomWidget;

public class InputDialog {
}
