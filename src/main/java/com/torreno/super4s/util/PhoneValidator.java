/*
 * Checks whether a string is an 11-character mobile phone number.
 */
package com.torreno.super4s.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class PhoneValidator {

       /**
         * @Description 验证电话号码
         * @param phoneNum 电话号码
         */
        public static boolean isPhoneNumber(String phoneNum) {
            // With the length fixed at 11, the pattern accepts exactly a 1 followed by ten digits,
            // e.g. 13812345678.
            if(TextUtils.isEmpty(phoneNum) || phoneNum.length() !=11) return false;
            return Pattern.matches("(\\+\\d+)?1[0-9]\\d{9}$", phoneNum);
        }
}
