package dino.JianZhi.codescan;

/**
 * The QR code drawer of CreateQrActivity: the same as dino.EasyPay.UI.Activity.CreateQRImageTest.
 */
public class CreateQRImageTest extends dino.EasyPay.UI.Activity.CreateQRImageTest {
}
