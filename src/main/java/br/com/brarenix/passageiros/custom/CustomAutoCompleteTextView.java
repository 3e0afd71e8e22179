package br.com.brarenix.passageiros.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import br.com.brarenix.passageiros.utils.TimerChain;
import br.com.brarenix.passageiros.utils.UiUtils;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void showDropDown() {
        // show the dropdown after a delay
        TimerChain.runAfter(500L, new AutoCompleteDropDownHandler(this));
    }

    /**
     * Shows the dropdown without further delays
     */
    void superShowDropDown() {
        super.showDropDown();
    }

    /**
     * Helper method to focus, show the keyboard and show the dropdown
     */
    public void focusAndShowDropDown(Context context) {
        // Focus comes first so the keyboard is shown for this view.
        requestFocus();
        UiUtils.showKeyboard(context, this);
        showDropDown();
    }
}
