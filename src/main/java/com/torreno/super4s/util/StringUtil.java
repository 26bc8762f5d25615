/*
 * String helpers that fill ${name} placeholders from a map, compact counts into 万 or k units, trim
 * a trailing zero after a decimal point, and read the app's version name.
 */
package com.torreno.super4s.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Keys are looked up by the whole match including ${ and }, so the map needs keys like "${n}".
     * A placeholder with no entry is removed. Example: "Score ${n}" with "${n}" mapped to "42"
     * gives "Score 42". Forms that \w+ does not match, such as ${a-b}, are left as they are.
     */
    public static String replacePlaceholders(String input, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile("\\$\\{\\w+\\}");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            String hashMapKey = matcher.group();
            LogUtil.log("hashMapKey", hashMapKey);
            Object value = params.get(hashMapKey);
            if(value != null){
                // quoteReplacement keeps $ and \ in the value literal, so they are not read as
                // group references.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(value.toString()));
            }else{
                matcher.appendReplacement(sb, "");
            }

        }
        matcher.appendTail(sb);
        LogUtil.log("hashMapKey String", sb.toString());
        return sb.toString();
    }

    /**
     * 将数字格式化, 当大于等于1万 之后改成 N.N 万,
     * 小于1w 是直接显示
     * */
    public static String formatCount(String numberStr) {
        // Non-numeric text throws NumberFormatException. Below 10000, the original text comes back
        // through trimTrailingZeros, so "5000.50" gives "5000.5". From 10000 up, one decimal is
        // used in the default locale, so 12345 gives "1.2万".
        Double number = Double.valueOf(numberStr);
        if (number < 10000) {
            return trimTrailingZeros(numberStr);
        }
        return String.format("%.1f", number / 10000) + "万";
    }

    public static String getVersionName(Context context)  {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // This default is returned only when the package lookup fails.
        String versionName = "1.0.0";//default
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     *   将数字格式化, 当大于千之后, 改成 N.N k
     *    小于1千 是就原值显示,
     * */
    public static String formatCompactNumber(String number) {
        // Below 1000, decimal text is formatted to one place with a trailing zero dropped: "12.34"
        // gives "12.3" and "12.0" gives "12". Integer text is returned unchanged. From 1000 up,
        // 1500 gives "1.5k".
        Double numberDouble = Double.valueOf(number);
        if (numberDouble < 1000) {
            if (number.contains(".")) {
                return trimTrailingZeros(String.format("%.1f", numberDouble));
            }
            return number;
        }
        return String.format("%.1f", numberDouble / 1000) + "k";
    }

    /**
     * 去除小数带来的末尾为 0 的字符
     * 整数类型的则原值不变
     * */
    public static String trimTrailingZeros(Object number) {
        // Drops at most one trailing zero and then a dangling point: "5.0" gives "5" and "5.50"
        // gives "5.5", but "5.00" gives "5.0". Text without a point, such as "100", is unchanged.
        String s = String.valueOf(number);
        try {
            if (s.contains(".")) {
                if (s.endsWith("0")) {
                    s = s.substring(0, s.length() - 1);
                }
                if (s.endsWith(".")) {
                    s = s.substring(0, s.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
