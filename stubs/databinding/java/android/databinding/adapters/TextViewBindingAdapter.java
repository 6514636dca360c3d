// Stand-in for the Android data-binding runtime class TextViewBindingAdapter, written for this project; not the real library.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless it is already shown (else two-way bindings would loop). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /** Calls {@code listener.onChange()} after every edit of the text (each binding calls this once per view). */
    public static void setTextWatcher(TextView view, final InverseBindingListener listener) {
        if (listener == null) {
            return;
        }
        // Adds another watcher on each call; the library swaps out the one it added before.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChange();
            }
        });
    }
}
