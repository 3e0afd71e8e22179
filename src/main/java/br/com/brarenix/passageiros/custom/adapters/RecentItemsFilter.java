/*
 * Keeps rides whose source or destination text contains the constraint, comparing both sides in
 * lower case. The matches become the adapter's visible list on publish. A null or blank constraint
 * returns allItems itself, so visibleItems then shares that list again.
 */
package br.com.brarenix.passageiros.custom.adapters;

import android.widget.Filter;

import br.com.brarenix.passageiros.custom.items.RideOrder;
import br.com.brarenix.passageiros.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

class RecentItemsFilter extends Filter {
  final RecentItemsAdapter adapter;

  RecentItemsFilter(final RecentItemsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected FilterResults performFiltering(final CharSequence constraint) {
    final FilterResults result = new FilterResults();
    if (constraint != null && !FormatUtils.normalizeSpaces(constraint.toString()).equals("")) {
      // Lower-casing both sides makes "Centro" match a source reading "Rua X, CENTRO".
      final String lowerCaseConstraint = constraint.toString().toLowerCase();

      final List<RideOrder> filteredItems = new ArrayList<>();
      for (int i = 0, l = adapter.allItems.size(); i < l; i++) {
        RideOrder item = adapter.allItems.get(i);
        if (item.getRide().getSource().toString().toLowerCase().contains(lowerCaseConstraint) ||
            item.getRide().getDestination().toString().toLowerCase().contains(lowerCaseConstraint))
          filteredItems.add(item);
      }

      result.values = filteredItems;
      result.count = filteredItems.size();
    } else {
      result.values = adapter.allItems;
      result.count = adapter.allItems.size();
    }
    return result;
  }

  @Override
  protected void publishResults(final CharSequence constraint, FilterResults results) {
    adapter.visibleItems = (List<RideOrder>) results.values;
    adapter.notifyDataSetChanged();
  }
}
