package dino.model.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Check of an 18-character mainland resident ID number: 17 digits and a check character, a real
 * birth date in characters 7 to 14 (yyyyMMdd, not in the future, not before 1900), and the check
 * character computed from the first 17 digits.
 */
public class IDCardValidateUtils {

    private static final Pattern FORMAT = Pattern.compile("^\\d{17}[0-9Xx]$");

    /**
     * Weight of each of the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Check character for each value of (weighted sum % 11).
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * True when the number passes the format, birth date and check character tests. A lowercase
     * "x" is accepted as the check character.
     */
    public static boolean validate(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        if (!FORMAT.matcher(idCard).matches()) {
            return false;
        }
        if (!checkBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        char checkCode = CHECK_CODES.charAt(sum % 11);
        return checkCode == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * yyyyMMdd must be a real calendar date between 1900-01-01 and today.
     */
    private static boolean checkBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        int year = Integer.parseInt(birthday.substring(0, 4));
        return year >= 1900 && !date.after(new Date());
    }
}
