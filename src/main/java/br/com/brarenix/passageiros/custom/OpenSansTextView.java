/*
 * TextView that sets the Open Sans light typeface in every constructor, after super, so both views
 * built in code and inflated views get it. Each constructor asks the shared provider, which loads
 * the font from assets again on every call.
 */
package br.com.brarenix.passageiros.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSansTextView extends TextView {

    public OpenSansTextView(Context context) {
        super(context);
        setTypeface(OpenSansTypefaceProvider.getInstance(context).getTypeface());
    }

    public OpenSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSansTypefaceProvider.getInstance(context).getTypeface());
    }

    public OpenSansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(OpenSansTypefaceProvider.getInstance(context).getTypeface());
    }

}
