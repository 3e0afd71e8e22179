/*
 * Keeps the title, subtitle and circular icon views of one recent-place row, looked up once by
 * ButterKnife when the holder is made. Unlike the autocomplete holder, every field here is
 * required.
 */
package br.com.brarenix.passageiros.custom.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecentItemViewHolder {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subtitle)
    TextView subtitle;
    @Bind(R.id.icon)
    CircleImageView icon;

    /**
     * Binding happens in the constructor, so the view passed in must already contain all three
     * ids.
     */
    public RecentItemViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public CircleImageView getIcon() {
        return icon;
    }

}
