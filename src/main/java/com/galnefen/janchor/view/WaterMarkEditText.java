/*
 * Limits a numeric text field with an input filter, so an edit is kept only if it is all digits
 * and the whole resulting text does not exceed MAX_VALUE. getContent trims the text and normalises
 * a stray decimal point.
 */
package com.galnefen.janchor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.regex.Pattern;

public class WaterMarkEditText extends AppCompatEditText {
    /**
     * Inclusive upper bound, compared against the parsed value of the whole text after the edit.
     */
    private int MAX_VALUE = 100;

    public WaterMarkEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setFilters replaces every filter set earlier, including any set from XML attributes such
        // as maxLength.
        setFilters(new InputFilter[]{new EditInputFilter()});
        setFocusableInTouchMode(true);
    }

    public WaterMarkEditText(Context context) {
        this(context, null);
    }

    public WaterMarkEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The forms ".", "0.", ".0" and "0.0" become "0". A leading dot gains a zero, so ".5" becomes
     * "0.5", and a trailing dot is dropped, so "12." becomes "12".
     */
    public String getContent() {
        String content = getText().toString().trim();
        if (content.equals("0.") || content.equals(".") || content.equals(".0") || content.equals("0.0"))
            return "0";
        if (content.startsWith("."))
            return "0" + content;
        if (content.endsWith(".")) {
            return content.substring(0, content.length() - 1);
        }
        return content;
    }


    public class EditInputFilter implements InputFilter {
        //对输入合法性做校验
        Pattern digitPattern = Pattern.compile("[0-9]*");

        public EditInputFilter() {
            super();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String content = dest.toString();

            // An empty source is a deletion, and deletions are always allowed.
            if ("".equals(source.toString()))
                return null;

            // Any non-digit, such as "a" or "-", is rejected.
            if (!digitPattern.matcher(source).matches()) {
                return dest.subSequence(dstart, dend);
            }

            if (!source.toString().equals("")) {
                // This is the text as it would read with source in place of dstart..dend. For
                // example, dest "9" plus source "5" at 1 gives "95".
                String sumText = content.substring(0, dstart) + source + content.substring(dend, content.length());
                if (sumText.equals("."))
                    return null;
                double sumNum = Double.parseDouble(sumText);
                // With "10" in the field, typing "5" gives 105 and is rejected, while typing "0"
                // gives 100 and is kept.
                if (sumNum > MAX_VALUE)
                    return dest.subSequence(dstart, dend);

                if (sumNum == MAX_VALUE && source.toString().equals("."))
                    return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
