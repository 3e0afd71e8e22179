/*
 * Filters the entries of AutocompleteAdapter. performFiltering keeps the allItems entries whose
 * text contains the constraint, ignoring accents, then appends every prediction and re-places the
 * "clear all" entry. A null or blank constraint instead returns a copy of allItems unchanged.
 * Android runs performFiltering off the UI thread and publishResults on it, and publishResults
 * swaps the result in as the adapter's visibleItems.
 */
package br.com.brarenix.passageiros.custom.adapters;

import android.widget.Filter;

import br.com.brarenix.passageiros.custom.items.PredictionIcon;
import br.com.brarenix.passageiros.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

class AutocompleteFilter extends Filter {
  final AutocompleteAdapter adapter;

  AutocompleteFilter(final AutocompleteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected FilterResults performFiltering(final CharSequence constraint) {
    // setPredictions changes the lists on the UI thread, so they are read under the adapter's lock.
    synchronized (adapter) {
      final FilterResults result = new FilterResults();
      if (constraint != null && !FormatUtils.normalizeSpaces(constraint.toString()).equals("")) {
        List<PredictionIcon> filteredItems = new ArrayList<>();
        for (int i = 0, l = adapter.allItems.size(); i < l; i++) {
          PredictionIcon item = adapter.allItems.get(i);
          if (FormatUtils.containsIgnoreAccents(item.toString(), constraint.toString()))
            filteredItems.add(item);
        }

        // Predictions are added whether or not they match. Constraint "cen" with one matching
        // history entry and two predictions yields that entry, both predictions, then "clear all".
        filteredItems.addAll(adapter.predictions);
        adapter.refreshClearAllItem(filteredItems);

        // Publishing a copy keeps later edits to filteredItems from reaching the shown list.
        result.values = new ArrayList<>(filteredItems);
        result.count = filteredItems.size();
      } else {
        result.values = new ArrayList<>(adapter.allItems);
        result.count = adapter.allItems.size();
      }
      return result;
    }
  }

  @Override
  protected void publishResults(final CharSequence constraint, FilterResults results) {
    adapter.visibleItems = (List<PredictionIcon>) results.values;
    adapter.notifyDataSetChanged();
  }
}
