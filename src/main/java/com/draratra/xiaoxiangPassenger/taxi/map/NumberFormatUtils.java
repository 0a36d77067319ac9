/*
 * Formats integers for display: formatHundreds treats the value as hundredths with two decimal
 * places, and formatThousands inserts a comma between each group of three digits.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字格式化工具类
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /**
     * 格式化百级数字
     *
     * @param size 数字
     * @return 格式化后的数字
     */
    public static String formatHundreds(int size) {
        // The remainder is zero-padded to two digits: 1234 gives "12.34" and 5 gives "0.05".
        return (size / 100) + "." + ((size % 100) >= 10 ? size % 100 + "" : "0" + (size % 100));
    }

    /**
     * 格式化千级数字
     *
     * @param size 数字
     * @return 格式化后的数字
     */
    public static String formatThousands(int size) {
        StringBuilder builder = new StringBuilder("");
        List<String> retList = new ArrayList<>();
        int num = size;
        // Each pass takes the lowest three digits, padded to three characters: 1001000 yields
        // "000", then "001", then the leading 1, printed in reverse as "1,001,000".
        while (true) {
            int bs = num / 1000;
            if (bs <= 0) {
                break;
            }
            int sq = num % 1000;

            if (sq >= 100) {
                retList.add(sq + "");
            } else if (sq >= 10) {
                retList.add("0" + sq);
            } else {
                retList.add("00" + sq);
            }

            num = bs;
        }

        // The leading group is added unpadded; for a non-negative input it is zero only when the
        // input is 0, which leaves the list empty so "0" is printed.
        if (num % 1000 != 0) {
            retList.add((num % 1000) + "");
        }

        if (retList.size() > 0) {
            for (int i = retList.size() - 1; i >= 0; i--) {
                if (i != 0) {
                    builder.append(retList.get(i)).append(",");
                } else {
                    builder.append(retList.get(i));
                }
            }
        } else {
            builder.append(0);
        }
        return builder.toString();
    }
}
