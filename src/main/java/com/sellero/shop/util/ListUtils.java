/*
 * Null-tolerant helpers for List: size and emptiness checks that treat null as empty, an
 * order-sensitive comparison, string joining, adding without duplicates or nulls, in-place
 * de-duplication and reversal. Methods that change a list do so in place and report what changed
 * as a boolean or a count.
 */
package com.sellero.shop.util;

import com.ogow.libs.util.ArrayUtils;
import com.ogow.libs.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListUtils {

    public static final String SEPARATOR = ",";

    public static <V> int size(List<V> list) {
        int result = 0;
        if (list != null) {
            result = list.size();
        }
        return result;
    }

    public static <V> boolean isEmpty(List<V> list) {
        return (list == null) || (list.size() == 0);
    }

    /**
     * Two null lists count as equal. Otherwise the sizes must match and elements are compared
     * pairwise with ObjectUtils.isEqual, so [a,b] and [b,a] differ.
     */
    public static <V> boolean isSameContent(ArrayList<V> list1, ArrayList<V> list2) {
        boolean result = true;
        if (list1 == null) {
            if (list2 == null) {
                return result;
            } else {
                result = false;
            }
            return result;
        }
        if ((list2 != null) && (list1.size() == list2.size())) {
            for (int i = 0; i < list1.size(); i++) {
                if (!ObjectUtils.isEqual(list1.get(i), list2.get(i))) {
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

    public static String join(List<String> list) {
        return join(list, SEPARATOR);
    }

    public static String join(List<String> list, char separator) {
        return join(list, new String(new char[]{
                separator
        }));
    }

    /**
     * A null or empty list gives an empty string, and a null separator falls back to a comma. The
     * separator goes only between elements, so [a,b,c] with "-" gives a-b-c.
     */
    public static String join(List<String> list, String separator) {
        String result = "";
        if (isEmpty(list)) {
            return result;
        }
        if (separator == null) {
            separator = SEPARATOR;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(separator);
            }
        }
        result = builder.toString();
        return result;
    }

    /**
     * Returns false for a null list or for a value already present, which contains checks with
     * equals.
     */
    public static <V> boolean addIfAbsent(List<V> list, V value) {
        if ((list == null) || (list.contains(value))) {
            return false;
        }
        return list.add(value);
    }

    /**
     * Returns how many elements were actually added. Duplicates inside additions are added once,
     * because contains sees earlier additions: [a] plus [a,b,b] gives [a,b] and returns 1.
     */
    public static <V> int addAllAbsent(List<V> list, List<V> additions) {
        int result = 0;
        if ((list == null) || (isEmpty(additions))) {
            return result;
        }
        int sizeBefore = list.size();
        Iterator<V> iterator = additions.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!list.contains(element)) {
                list.add((V)element);
            }
        }
        result = list.size() - sizeBefore;
        return result;
    }

    /**
     * Keeps the first occurrence of each value, removes later ones and returns how many were
     * removed. After a removal l is stepped back so the element shifted into that index is checked
     * too: [a,b,a,a] becomes [a,b] and returns 2. Elements must be non-null, since equals is
     * called on the one at k.
     */
    public static <V> int removeDuplicates(List<V> list) {
        int result = 0;
        if (isEmpty(list)) {
            return result;
        }
        int sizeBefore = list.size();
        int size = list.size();
        for (int k = 0; k < size; k++) {
            for (int l = k + 1; l < size; l++) {
                if (list.get(k).equals(list.get(l))) {
                    list.remove(l);
                    size = list.size();
                    l--;
                }
            }
        }
        result = sizeBefore - list.size();
        return result;
    }

    public static <V> boolean addNonNull(List<V> list, V value) {
        if ((list == null) || (value == null)) {
            return false;
        }
        return list.add(value);
    }

    /**
     * A null list gives null; otherwise the search runs in ArrayUtils over an array copy of the
     * list. findClosestBelow works the same way.
     */
    public static <V> V findClosest(List<V> list, V value) {
        V result = null;
        if (list == null) {
            return result;
        }
        result = (V) ArrayUtils.findClosest(list.toArray(), value, true);
        return result;
    }

    public static <V> V findClosestBelow(List<V> list, V value) {
        V result = null;
        if (list == null) {
            return result;
        }
        result = (V) ArrayUtils.findClosestBelow(list.toArray(), value, true);
        return result;
    }

    /**
     * A null or empty argument is returned as it is. Any other list is copied into a new ArrayList
     * in reverse order, and the argument is left unchanged.
     */
    public static <V> List<V> reversed(List<V> list) {
        ArrayList<V> result;
        if (isEmpty(list)) {
            return list;
        }
        result = new ArrayList<>(list.size());
        for (int i = list.size() - 1; i >= 0; i--) {
            result.add(list.get(i));
        }
        return result;
    }
}
