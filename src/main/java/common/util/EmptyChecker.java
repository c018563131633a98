package common.util;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * Emptiness test for strings, collections, maps, arrays and the like (blankj's ObjectUtils).
 */
public class EmptyChecker {

    public static boolean isNotEmpty(Object obj) {
        return ObjectUtils.isNotEmpty(obj);
    }
}
