/*
 * Holds the icon, title and subtitle views of one autocomplete row. They are looked up once by
 * ButterKnife when the holder is built, so callers reuse them without searching the layout again.
 */
package br.com.brarenix.passageiros.custom.viewholders;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class AutoCompleteTextViewViewHolder {
    /**
     * Nullable matches the binder's optional lookup: a layout without this id leaves the field
     * null, so callers must check it.
     */
    @Nullable
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.title)
    TextView title;
    @Nullable
    @Bind(R.id.subtitle)
    TextView subtitle;

    public AutoCompleteTextViewViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    @Nullable
    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    @Nullable
    public TextView getSubtitle() {
        return subtitle;
    }
}
