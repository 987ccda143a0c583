package com.galvafen.sdk.common.utils;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数据格式处理
 */
public class DataFormatUtils {

    /**
     * 将分转换成保留两位小数的元，多余位数直接舍去
     */
    public static String fen2Yuan(double fen) {
        BigDecimal amount = BigDecimal.valueOf(fen).movePointLeft(2);
        // ROUND_DOWN truncates toward zero, e.g. 1234.9 fen gives "12.34" and -1234.9 gives
        // "-12.34".
        amount = amount.setScale(2, BigDecimal.ROUND_DOWN);
        return amount.toString();
    }

    /**
     * 将金额格式化为保留两位小数的字符串
     */
    public static String formatYuan(double fen) {
        // "#.00" always shows two decimals but no leading zero: 3 gives "3.00" and 0.5 gives
        // ".50". The value is formatted as given, not divided by 100.
        DecimalFormat format = new DecimalFormat("#.00");
        return format.format(fen);
    }

    /**
     * Any exception thrown while parsing, of whatever kind, yields false.
     */
    public static boolean isJSON(String text) {
        try {
            JSON.parseObject(text);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 程序内基本类型对象转换，如果失败就返回传入的默认值
     */
    public static final <T> T obj2Basis(Object value, @NonNull T defaultValue) {
        // The target type comes from the runtime class of defaultValue, so defaultValue must be
        // non-null. A null value, a failed parse or an unlisted type returns defaultValue
        // unchanged. Boolean.valueOf never fails: any text other than "true", ignoring case, gives
        // false rather than the default.
        try {
            if (value != null) {
                if (defaultValue instanceof Integer) {
                    defaultValue = (T) Integer.valueOf(value.toString());
                } else if (defaultValue instanceof Float) {
                    defaultValue = (T) Float.valueOf(value.toString());
                } else if (defaultValue instanceof Double) {
                    defaultValue = (T) Double.valueOf(value.toString());
                } else if (defaultValue instanceof String) {
                    defaultValue = (T) value.toString();
                } else if (defaultValue instanceof Long) {
                    defaultValue = (T) Long.valueOf(value.toString());
                } else if (defaultValue instanceof Boolean) {
                    defaultValue = (T) Boolean.valueOf(value.toString());
                } else if (defaultValue instanceof Short) {
                    defaultValue = (T) Short.valueOf(value.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
