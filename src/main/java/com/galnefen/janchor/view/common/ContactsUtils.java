package com.galnefen.janchor.view.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Letter index of the user lists: A to Z, then "#" for names that do not start with a Latin letter.
 */
public class ContactsUtils {

    public static List<String> getIndexList() {
        List<String> list = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            list.add(String.valueOf(c));
        }
        list.add("#");
        return list;
    }

    /**
     * The name in upper case when it starts with a Latin letter, so its first character is the
     * index letter; otherwise the name behind "#", which sorts after the letters.
     */
    public static String getAbbreviation(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char first = name.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return name.toUpperCase(Locale.ROOT);
        }
        return "#" + name;
    }
}
