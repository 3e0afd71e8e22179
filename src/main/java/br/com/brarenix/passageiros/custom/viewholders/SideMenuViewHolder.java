/*
 * Caches the title text and icon image of one side-menu row. ButterKnife fills them from the given
 * view in the constructor, and they are read through the two getters.
 */
package br.com.brarenix.passageiros.custom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class SideMenuViewHolder {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.icon)
    ImageView icon;

    public SideMenuViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getIcon() {
        return icon;
    }

}
