package com.sellero.shop.util;

import com.ogow.libs.util.ArrayUtils;
import com.ogow.libs.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers that accept null lists instead of throwing.
 */
public class ListUtils {

    public static final String SEPARATOR = ",";

    /**
     * A null list counts as size 0.
     */
    public static <V> int size(List<V> paramList) {
        int result = 0;
        if (paramList != null) {
            result = paramList.size();
        }
        return result;
    }

    public static <V> boolean isEmpty(List<V> paramList) {
        return (paramList == null) || (paramList.size() == 0);
    }

    /**
     * Order-sensitive comparison using ObjectUtils.isEqual. Two nulls are equal, a null and a
     * non-null are not, and [a,b] vs [b,a] gives false.
     */
    public static <V> boolean isSameContent(ArrayList<V> paramList1, ArrayList<V> paramList2) {
        boolean result = true;
        if (paramList1 == null) {
            if (paramList2 == null) {
                return result;
            } else {
                result = false;
            }
            return result;
        }
        if ((paramList2 != null) && (paramList1.size() == paramList2.size())) {
            for (int i = 0; i < paramList1.size(); i++) {
                if (!ObjectUtils.isEqual(paramList1.get(i), paramList2.get(i))) {
                    result = false;
                    return result;
                }
            }
        } else {
            result = false;
            return result;
        }
        return result;
    }

    public static String join(List<String> paramList) {
        return join(paramList, SEPARATOR);
    }

    public static String join(List<String> paramList, char paramChar) {
        return join(paramList, new String(new char[]{
                paramChar
        }));
    }

    /**
     * A null or empty list gives "", and a null separator falls back to ",". ["a","b","c"] gives
     * "a,b,c", and a null element is appended as "null".
     */
    public static String join(List<String> paramList, String paramString) {
        String result = "";
        if (isEmpty(paramList)) {
            return result;
        }
        if (paramString == null) {
            paramString = SEPARATOR;
        }
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < paramList.size(); i++) {
            localStringBuilder.append(paramList.get(i));
            if (i != paramList.size() - 1) {
                localStringBuilder.append(paramString);
            }
        }
        result = localStringBuilder.toString();
        return result;
    }

    /**
     * Returns false for a null list or when an equal element is already present. contains makes
     * this a linear scan.
     */
    public static <V> boolean addIfAbsent(List<V> paramList, V paramV) {
        if ((paramList == null) || (paramList.contains(paramV))) {
            return false;
        }
        return paramList.add(paramV);
    }

    /**
     * Returns how many elements were actually added. Duplicates inside paramList2 are added once,
     * because contains sees earlier additions: [a] plus [a,b,b] gives [a,b] and returns 1.
     */
    public static <V> int addAllAbsent(List<V> paramList, List<V> paramList2) {
        int result = 0;
        if ((paramList == null) || (isEmpty(paramList2))) {
            return result;
        }
        int i = paramList.size();
        Iterator<V> localIterator = paramList2.iterator();
        while (localIterator.hasNext()) {
            Object localObject = localIterator.next();
            if (!paramList.contains(localObject)) {
                paramList.add((V)localObject);
            }
        }
        result = paramList.size() - i;
        return result;
    }

    /**
     * Keeps the first occurrence of each value in order and returns the number removed: [a,b,a,a]
     * becomes [a,b] and returns 2. Elements must be non-null, since equals is called on them.
     */
    public static <V> int removeDuplicates(List<V> paramList) {
        int result = 0;
        if (isEmpty(paramList)) {
            return result;
        }
        int i = paramList.size();
        int j = paramList.size();
        for (int k = 0; k < j; k++) {
            for (int l = k + 1; l < j; l++) {
                if (paramList.get(k).equals(paramList.get(l))) {
                    paramList.remove(l);
                    // After a removal the bound shrinks and l steps back, so the element shifted
                    // into slot l is checked too.
                    j = paramList.size();
                    l--;
                }
            }
        }
        result = i - paramList.size();
        return result;
    }

    public static <V> boolean addNonNull(List<V> paramList, V paramV) {
        if ((paramList == null) || (paramV == null)) {
            return false;
        }
        return paramList.add(paramV);
    }

    public static <V> V findClosest(List<V> paramList, V parammV) {
        V result = null;
        if (paramList == null) {
            return result;
        }
        // A null list returns null before the array conversion.
        result = (V) ArrayUtils.findClosest(paramList.toArray(), parammV, true);
        return result;
    }

    public static <V> V findClosestBelow(List<V> paramList, V parammV) {
        V result = null;
        if (paramList == null) {
            return result;
        }
        result = (V) ArrayUtils.findClosestBelow(paramList.toArray(), parammV, true);
        return result;
    }

    public static <V> List<V> reversed(List<V> paramList) {
        ArrayList<V> localArrayList;
        if (isEmpty(paramList)) {
            // A null or empty input is returned as the same instance. Otherwise a new list is
            // built and the input is left unchanged.
            return paramList;
        }
        localArrayList = new ArrayList<>(paramList.size());
        for (int i = paramList.size() - 1; i >= 0; i--) {
            localArrayList.add(paramList.get(i));
        }
        return localArrayList;
    }
}
