/*
 * Shows DropDownItem names in an auto-complete drop-down, one per row. items is both the adapter's
 * view of the data and ArrayAdapter's backing list, while allItems is a full copy.
 * performFiltering stores the matches of the typed text in the filteredItems field and returns
 * them, and publishResults clears items and refills it, so getCount, getItem and getView then show
 * only those matches.
 */
package app.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import norrotra.bankasia.bdinternetbanking.apps.R;

import dropdown.DropDownItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Drop-down adapter whose filter matches DropDownItem entries by name.
 */
public final class AutoCompleteSelectionAdapter extends ArrayAdapter {

    /**
     * getView casts this to Activity to inflate rows, so it must be one.
     */
    public Context context;
    public ArrayList<DropDownItem> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // unfiltered copy of the items that the filter searches
    public ArrayList<DropDownItem> allItems;
    public ArrayList<DropDownItem> filteredItems;

    public AutoCompleteSelectionFilter filter = new AutoCompleteSelectionFilter();

    public AutoCompleteSelectionAdapter(Context context, ArrayList<DropDownItem> items) {
        super(context, R.layout.row_drop_down_auto_complet, items);
        this.items = items;
        this.context = context;
        // Full copy searched by every filter pass, unaffected by clearing items.
        this.allItems = new ArrayList<>(items);
        // Replaced with a new list on each non-null filter pass.
        this.filteredItems = new ArrayList<>();
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return filter;
    }


    public final class AutoCompleteSelectionFilter extends Filter {

        @Override
        public final CharSequence convertResultToString(Object resultValue) {
            return ((DropDownItem) resultValue).name;
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // Null input returns empty FilterResults with count 0, and the list is cleared.
            if (constraint != null) {
                // Writes the adapter's field, not a local, so after a pass the field holds that
                // pass's matches.
                filteredItems = new ArrayList<>();
                Iterator<DropDownItem> it = allItems.iterator();
                while (it.hasNext()) {
                    DropDownItem item = it.next();
                    // Case-insensitive: "dh" keeps Dhaka from Dhaka, Khulna and Sylhet; "" keeps
                    // all.
                    if (item.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            }
            return new FilterResults();
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<DropDownItem> filteredList = (ArrayList<DropDownItem>) results.values;
            // No matches leave the list cleared and empty.
            if (results.count > 0) {
                clear();
                for (DropDownItem c : filteredList) {
                    add(c);
                }
            } else {
                clear();
            }
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        try {
            if (null == convertView) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.row_drop_down_auto_complet, parent, false);
            }

            // Position indexes items, which holds the latest matches.
            DropDownItem entry = items.get(position);

            TextView dName = (TextView) convertView.findViewById(R.id.tv_dropdown_name);
            dName.setText(entry.name);

        } catch (Exception ex) {
            // A failure is printed and the row returned without its text.
            ex.printStackTrace();
        }
        return convertView;
    }


}
