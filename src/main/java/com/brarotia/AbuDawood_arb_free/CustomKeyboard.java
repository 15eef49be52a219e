package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

/**
 * On-screen keyboard drawn by a KeyboardView inside the host activity.
 */
class CustomKeyboard {

    /**
     * True while the lowercase layout is shown; each Shift press flips it and swaps the layout.
     */
    Boolean upperCase = true;

    /** A link to the KeyboardView that is used to render this CustomKeyboard. */
    private KeyboardView mKeyboardView;

    /** A link to the activity that hosts the {@link #mKeyboardView}. */
    private Activity mHostActivity;

    private SearchIndex searchIndex;

    /** The key (code) handler. */
    private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {

        // Negative codes follow the KeyboardView convention for special keys; the 55000+ codes
        // come from the layout XML and must match it.
        public final static int CodeDelete   = -5; 
        public final static int CodeCancel   = -3; 
        public final static int CodeDone     =-4; 
        public final static int CodeShift       =-1;
        public final static int CodePrev     =55000; // move focus to the previous field
        public final static int CodeAllLeft  =55001; // move cursor to the start
        public final static int CodeLeft     =55002; // move cursor left
        public final static int CodeRight    =55003; // move cursor right
        public final static int CodeAllRight =55004; // move cursor to the end
        public final static int CodeNext     =55005; // move focus to the next field
        public final static int CodeClear    =55006; // Clear text
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // NOTE We can say '<Key android:codes="49,50" ... >' in the
            // xml file; all codes come in keyCodes, the first in this list in
            // primaryCode
            // Get the EditText and its Editable
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // An exact class comparison: subclasses of AutoCompleteTextView and plain EditTexts
            // are ignored, so keys reach only this exact type.
            Class editclass=AutoCompleteTextView.class ;
            if( focusCurrent==null || focusCurrent.getClass()!=editclass )
                return;
            AutoCompleteTextView edittext = (AutoCompleteTextView) focusCurrent;

            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();
            // Apply the key to the edittext

            // delete from your edittext
            if (primaryCode == CodeDelete) {
                // Nothing is deleted at start 0 or with no cursor, where getSelectionStart returns
                // -1.
                if( editable!=null && start>0 ) editable.delete(start - 1, start);
            }
            else if (primaryCode == CodeClear) {
                if (editable != null) {
                    editable.clear();
                }
            }
            else if (primaryCode == CodeLeft) {

                // Stops at the start of the text, so the selection never goes negative.
                if (start <= 0) {
                    return;
                } else {
                    edittext.setSelection(start - 1);
                }
            }
            else if (primaryCode == CodeRight) {
                // Stops at the end of the text, so setSelection never goes past length().
                if (start < edittext.length()) {
                    edittext.setSelection(start + 1);
                } else {
                    return;
                }
            }
            else if (primaryCode == CodeAllLeft) {

                edittext.setSelection(0);
            }
            else if (primaryCode == CodeAllRight) {
                edittext.setSelection(edittext.length());
            }
            else if (primaryCode == CodePrev) {
                // If there is no focusable view before this one, the key does nothing.
                View next = edittext.focusSearch(View.FOCUS_BACKWARD);
                if (next == null) {
                    return;
                } else {
                    next.requestFocus();
                }
            }
            else if (primaryCode == CodeNext) {
                View next = edittext.focusSearch(View.FOCUS_FORWARD);
                if (next == null) {
                    return;
                } else {
                    next.requestFocus();
                }

            } // hide keyboard
            else if (primaryCode == CodeCancel || primaryCode==CodeDone ) {
                hideCustomKeyboard();
            } 
            else if (primaryCode == CodeShift) {
                // Rebuilds the keyboard from the other layout. The same setup as the constructor
                // is repeated so the new layout keeps the listener and keeps the system keyboard
                // hidden.
                if(upperCase==true)
                {
                    mKeyboardView.setKeyboard(new Keyboard(mHostActivity, R.xml.qwertyshoft));
                    mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
                    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                    mKeyboardView.invalidateAllKeys();
                    mHostActivity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    upperCase=false;
                }
                else
                {
                    mKeyboardView.setKeyboard(new Keyboard(mHostActivity, R.xml.qwerty));
                    mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
                    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                    mKeyboardView.invalidateAllKeys();
                    mHostActivity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    upperCase=true;
                }
            }

            else {
                // insert character code
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int arg0) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * viewid must name a KeyboardView in the host's layout, and layoutid a keyboard XML resource;
     * otherwise the cast or the inflate fails.
     */
    public CustomKeyboard(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        mKeyboardView.invalidateAllKeys();
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /** Returns whether the CustomKeyboard is visible. */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /** Make the CustomKeyboard visible, and hide the system keyboard for view v. */
    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // A null view only shows the custom keyboard and leaves the system one as it is.
        if (v != null)
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Make the CustomKeyboard invisible. */
    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);

    }
    /** Register <var>EditText<var> with resource id <var>resid</var> (on the hosting activity) for using this custom keyboard. */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        AutoCompleteTextView edittext = (AutoCompleteTextView) mHostActivity.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus drives visibility: gaining focus shows the keyboard and losing it hides
                // it.
                if (hasFocus) showCustomKeyboard(v); else hideCustomKeyboard();
            }
        });
        edittext.setOnClickListener(new OnClickListener() {
            // NOTE By setting the on click listener, we can show the custom keyboard again, by tapping on an edit box that already had focus (but that had the keyboard hidden).
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        // Disable suggestions
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Let touches move the cursor without bringing up the system keyboard
        edittext.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Setting input type to TYPE_NULL during the touch lets the view move the cursor
                // without opening the system keyboard. The old type is put back afterwards.
                AutoCompleteTextView touchedText = (AutoCompleteTextView)v;
                int typeMode = touchedText.getInputType();
                touchedText.setInputType(InputType.TYPE_NULL);
                touchedText.onTouchEvent(event);
                touchedText.setInputType (typeMode);
                // Returns true to consume the touch, so other touch handlers on this view do not
                // run.
                return true;
            }
        });

    }
}
