/*
 * Renders side-menu entries from the list given to the constructor. Each MenuItem gets one row
 * with its title, its icon and a text colour marking whether it is selected. Count and items are
 * read straight from that list. A new row is inflated only when no recycled view is offered, and
 * its holder is stored in the view tag.
 */
package br.com.brarenix.passageiros.custom.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.brarenix.passageiros.custom.items.MenuItem;
import br.com.brarenix.passageiros.custom.viewholders.SideMenuViewHolder;
import br.com.brarenix.tourcaucaia.R;

import java.util.List;

public class SideMenuAdapter extends ArrayAdapter {
  private Context context;
  private List<MenuItem> items = null;

  @SuppressWarnings("unchecked")
  public SideMenuAdapter(final Context context, final int layoutResId, final List items) {
    super(context, layoutResId, items);
    this.context = context;
    this.items = items;
  }

  public MenuItem getEntryAt(final int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(final int position) {
    return getEntryAt(position);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    View v;
    SideMenuViewHolder h;
    if (convertView != null) {
      v = convertView;
      h = (SideMenuViewHolder) v.getTag();
    } else {
      v = LayoutInflater.from(getContext()).inflate(R.layout.side_menu_item, parent, false);
      h = new SideMenuViewHolder(v);
      v.setTag(h);
    }

    final MenuItem item = getEntryAt(position);
    // PROCESS ITEM
    h.getTitle().setText(item.getTitle());
    // The colour is set on every bind, not only for selected items. A recycled row would otherwise
    // keep the highlight of the item it showed before.
    h.getTitle().setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.side_selected : android.R.color.white));
    h.getIcon().setImageResource(item.getIconRes());
    return v;
  }
}
