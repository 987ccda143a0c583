/*
 * Phone-number helpers: maskPhone masks the middle of a number, and isValidPhone accepts exactly
 * eleven digits.
 */
package com.galvafen.sdk.ui.view.widget;

public class PhoneUtils {
    public static String maskPhone(String phone){
        if ("".equals(phone) || phone == null){
            return "";
        }
        // The last four characters are kept, and everything before the last eight is kept as the
        // prefix, so for 11 digits "13812345678" gives "138****5678".
        String lastFour = phone.substring(phone.length() - 4, phone.length());
        String prefix = phone.substring(0, phone.length() - 8);
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append("****").append(lastFour);
        return sb.toString();
    }

    public static boolean isValidPhone(String phone){
        // matches applies the regex to the whole string, so only strings of exactly 11 ASCII
        // digits pass.
        if(phone.length() == 11 && phone.matches("^\\d{11}$")){
            return true;
        }else{
            return false;
        }
    }
}
