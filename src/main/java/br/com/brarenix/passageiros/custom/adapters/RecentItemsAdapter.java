/*
 * Shows past rides in a list and filters them by address through RecentItemsFilter. allItems and
 * visibleItems start as the same list passed to the constructor. Each filter publish replaces
 * visibleItems, and getCount, getItem and getView read only visibleItems, so positions always
 * refer to the currently filtered list. Each row shows a local date, a source-to-destination line
 * and a coloured icon. Rows are recycled, keeping their holder in the view tag.
 */
package br.com.brarenix.passageiros.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import br.com.brarenix.passageiros.custom.items.RideOrder;
import br.com.brarenix.passageiros.custom.viewholders.RecentItemViewHolder;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.RideState;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.tourcaucaia.R;

import java.util.List;

public class RecentItemsAdapter extends ArrayAdapter implements Filterable {

  List<RideOrder> allItems = null;
  List<RideOrder> visibleItems = null;
  private RecentItemsFilter filter;
  private Context context;

  @SuppressWarnings("unchecked")
  public RecentItemsAdapter(final Context context, final int layoutResId, final List items) {
    super(context, layoutResId, items);
    this.context = context;
    // allItems is the base list the filter matches against. It is never replaced, so filtering can
    // always return to the full set.
    allItems = items;
    visibleItems = items;
    filter = new RecentItemsFilter(this);
  }

  public RideOrder getEntryAt(final int position) {
    return visibleItems.get(position);
  }

  @Override
  public int getCount() {
    return visibleItems.size();
  }

  @Override
  public Filter getFilter() {
    return filter;
  }

  @Override
  public Object getItem(int position) {
    return getEntryAt(position);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    View v;

    final RideOrder item = getEntryAt(position);
    RecentItemViewHolder h;
    if (convertView != null) {
      v = convertView;
      // The tag was set when this row was first inflated, so a recycled row reuses its holder.
      h = (RecentItemViewHolder) v.getTag();
    } else {
      v = LayoutInflater.from(context).inflate(R.layout.recent_list_item, parent, false);
      h = new RecentItemViewHolder(v);
      v.setTag(h);
    }
    final Ride ride = item.getRide();
    // A scheduled ride shows its scheduled time and any other ride its last update. Either one is
    // converted from UTC to local time.
    final String date = FormatUtils.formatUtcToLocal(ride.getRideState().equals(RideState.CAB_SCHEDULED) ? ride.getScheduledAt() : ride.getUpdatedAt());
    h.getTitle().setText(date);
    h.getSubtitle().setText(context.getString(R.string.address_separator, ride.getSource().toString(), ride.getDestination().toString()));
    // The ride's colour resource fills the circle icon.
    h.getIcon().setImageResource(item.getColorRes());
    return v;
  }
}
