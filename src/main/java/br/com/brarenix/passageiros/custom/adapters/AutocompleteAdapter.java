package br.com.brarenix.passageiros.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import br.com.brarenix.passageiros.custom.items.PredictionIcon;
import br.com.brarenix.passageiros.custom.viewholders.AutoCompleteTextViewViewHolder;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.tourcaucaia.R;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows saved home and work addresses, history entries, a "clear all" entry and predictions.
 * visibleItems is what the list draws; allItems is the base list searched by the filter.
 */
public class AutocompleteAdapter extends ArrayAdapter implements Filterable {
  private AutocompleteFilter filter;
  List<PredictionIcon> allItems = null;
  List<PredictionIcon> visibleItems = null;
  List<PredictionIcon> predictions = null;
  private Context context;
  private Prediction homeAddress = new Prediction();
  private Prediction workAddress = new Prediction();

  public AutocompleteAdapter(final Context context, final int layoutResId, final List items) {
    super(context, layoutResId, items);
    this.context = context;
    // allItems, visibleItems and the list given to the superclass start as the same object, so
    // edits made here also change the caller's list.
    this.allItems = items;
    visibleItems = items;
    predictions = new ArrayList<>();
    refreshClearAllItem(visibleItems);
    loadSavedAddresses();
    filter = new AutocompleteFilter(this);
  }

  /**
   * Falls back to the city when the neighborhood is empty.
   */
  private String getEntryText(final PredictionIcon item) {
    final String entryText = FormatUtils.getNeighborhood(item.getPrediction());
    return entryText.isEmpty() ? FormatUtils.getCity(item.getPrediction()) : entryText;
  }

  // Type 1 is the "clear all" entry, type 0 a history entry; the "clear all" entry is kept last
  // and only while there is at least one history entry.
  void refreshClearAllItem(final List<PredictionIcon> items) {
    boolean removed = false;
    boolean hasHistory = false;
    // Walks backwards so that removing at i does not shift entries not yet visited.
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i).getType() == 1) {
        items.remove(i);
        removed = true;
      } else if (!hasHistory && items.get(i).getType() == 0) {
        hasHistory = true;
      }
      // Stops early once a "clear all" entry has been removed and a history entry has been seen.
      if (removed && hasHistory)
        break;
    }

    if (hasHistory)
      items.add(new PredictionIcon(null, 1));
  }

  /**
   * Lets getCount return 0 instead of throwing while visibleItems is null.
   */
  private void ensureItems() {
    if (visibleItems == null)
      visibleItems = new ArrayList<>();
  }

  // Types -2 and -1 are the saved home and work addresses. They live in allItems, the base list the
  // filter builds visibleItems from.
  private void removeSavedAddresses() {
    if (allItems.size() > 0) {
      for (int i = allItems.size() - 1; i >= 0; i--) {
        final PredictionIcon predictionIcon = allItems.get(i);
        if (predictionIcon.getType() == -2 || predictionIcon.getType() == -1)
          allItems.remove(i);
      }
    }
  }

  public PredictionIcon getEntryAt(final int position) {
    return visibleItems.get(position);
  }

  public void loadSavedAddresses() {
    removeSavedAddresses();
    homeAddress = GsonProvider.getGson().fromJson(Prefs.getString("homeAddress", ""), Prediction.class);
    workAddress = GsonProvider.getGson().fromJson(Prefs.getString("workAddress", ""), Prediction.class);

    // Both are inserted at index 0, work first, so home ends up first and work second.
    if (!FormatUtils.formatPrediction(workAddress).isEmpty())
      allItems.add(0, new PredictionIcon(workAddress, -1));

    if (!FormatUtils.formatPrediction(homeAddress).isEmpty())
      allItems.add(0, new PredictionIcon(homeAddress, -2));

    notifyDataSetChanged();
  }

  /**
   * Predictions (type -3) are kept apart from visibleItems and are merged in only by the filter.
   * The filter call replaces visibleItems when it publishes. Synchronized with the filter's pass.
   */
  public synchronized void setPredictions(final CharSequence constraint, final Prediction[] predictionArray) {
    visibleItems.clear();
    predictions.clear();
    loadSavedAddresses();
    notifyDataSetChanged();

    if (predictionArray != null && predictionArray.length > 0) {
      for (Prediction prediction : predictionArray) {
        predictions.add(new PredictionIcon(prediction, -3));
      }
    }
    notifyDataSetChanged();

    getFilter().filter(constraint);
  }

  /**
   * Also works before any list exists.
   */
  public void clearPredictions() {
    if (predictions == null)
      predictions = new ArrayList<>();
    predictions.clear();
  }

  @Override
  public int getCount() {
    ensureItems();
    return visibleItems.size();
  }

  @Override
  public Filter getFilter() {
    return filter;
  }

  @Override
  public Object getItem(final int position) {
    return getEntryAt(position);
  }

  @Override
  public int getItemViewType(final int position) {
    return visibleItems.get(position).getType();
  }

  @Override
  public int getViewTypeCount() {
    return 4;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    final int type = getItemViewType(position);
    View v;
    AutoCompleteTextViewViewHolder h;
    if (convertView != null) {
      v = convertView;
      h = (AutoCompleteTextViewViewHolder) v.getTag();
    } else {
      // Only the "clear all" entry (type 1) uses its own layout. Every other type shares the
      // history layout.
      if (type != 1)
        v = LayoutInflater.from(getContext()).inflate(R.layout.history_layout, parent, false);
      else
        v = LayoutInflater.from(getContext()).inflate(R.layout.history_clear_all_layout, parent, false);

      h = new AutoCompleteTextViewViewHolder(v);
      v.setTag(h);
    }

    final PredictionIcon item = getEntryAt(position);
    // The "clear all" row binds no data.
    if (type != 1) {
      final boolean lacksStreet = FormatUtils.lacksStreet(item.getPrediction());
      final String streetText = FormatUtils.getStreetWithNumber(item.getPrediction());
      // The label is used only when the prediction lacks a street and has a non-blank label.
      // Otherwise the street with number is used.
      final String text = lacksStreet && item.getPrediction() != null && FormatUtils.isNotBlankValue(item.getPrediction().getLabel())
          ? item.getPrediction().getLabel()
          : streetText;
      h.getTitle().setText(text);

      if (h.getSubtitle() != null) {
        String typeLocation = "";
        if (text.isEmpty())
          typeLocation = getEntryText(item);
        // With a street, the first line shows the street text and the second line shows the
        // neighborhood or city.
        if (!lacksStreet && !text.isEmpty()) {
          h.getTitle().setText(streetText);
          typeLocation = getEntryText(item);
        }

        h.getSubtitle().setText(typeLocation);
        // The second line shows only when there is a street and there is location text.
        h.getSubtitle().setVisibility(!lacksStreet && !typeLocation.equals("") ? View.VISIBLE : View.GONE);
      }

      if (h.getIcon() != null)
        h.getIcon().setImageResource(item.getIconRes());
    }

    return v;
  }
}
