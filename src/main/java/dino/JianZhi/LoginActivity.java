package dino.JianZhi;

import dino.JianZhi.student.UserMain;

/**
 * The older login, opened after the student changed the password (Account_ModifyPassword) so
 * that the new one is entered: the same screen as UserMain.
 */
public class LoginActivity extends UserMain {
}
