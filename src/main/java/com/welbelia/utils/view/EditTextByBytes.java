package com.welbelia.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText whose text is limited in bytes: a character outside ASCII (Chinese, for example)
 * counts two bytes, any other one. The listener hears the text's length after each change: its
 * bytes, or in string-length mode its length with two bytes a character (a Chinese character or
 * two letters count one).
 */
public class EditTextByBytes extends AppCompatEditText {

    private int mBytesLimit = Integer.MAX_VALUE;
    private boolean mCalculateStringLength;
    private Listener mListener;

    public EditTextByBytes(Context context) {
        super(context);
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        InputFilter[] filters = getFilters();
        InputFilter[] withBytes = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withBytes, 0, filters.length);
        withBytes[filters.length] = new BytesFilter();
        setFilters(withBytes);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onTextChange(getTextLen(s));
                }
            }
        });
    }

    public void setMode2CalculateStringLength() {
        mCalculateStringLength = true;
    }

    /** The most bytes the text may have; input beyond it is cut. */
    public void setBytesLimit(int bytesLimit) {
        mBytesLimit = bytesLimit;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private int getTextLen(CharSequence text) {
        int bytes = countBytes(text, 0, text.length());
        return mCalculateStringLength ? (bytes + 1) / 2 : bytes;
    }

    public static int countBytes(CharSequence text, int start, int end) {
        int bytes = 0;
        for (int i = start; i < end; i++) {
            bytes += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return bytes;
    }

    /** Keeps as much of the input as the byte limit leaves room for. */
    private class BytesFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int room = mBytesLimit - (countBytes(dest, 0, dest.length()) - countBytes(dest, dstart, dend));
            if (countBytes(source, start, end) <= room) {
                return null;
            }
            int keep = start;
            while (keep < end && countBytes(source, keep, keep + 1) <= room) {
                room -= countBytes(source, keep, keep + 1);
                keep++;
            }
            if (keep > start && Character.isHighSurrogate(source.charAt(keep - 1))) {
                keep--;
            }
            return source.subSequence(start, keep);
        }
    }

    public interface Listener {
        void onTextChange(int textLen);
    }
}
