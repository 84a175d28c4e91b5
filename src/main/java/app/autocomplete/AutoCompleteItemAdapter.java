/*
 * Supplies DivisionItem entries to an auto-complete drop-down, one name per row. The constructor's
 * list is held as items and handed to ArrayAdapter as its backing list, while allItems is an
 * independent full copy. performFiltering matches names in allItems against the typed text, and
 * publishResults clears items and adds the matches back, so getCount, getItem and getView all
 * reflect the current filter.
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

import onboarding.DivisionItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Drop-down adapter whose filter matches DivisionItem entries by name.
 */
public final class AutoCompleteItemAdapter extends ArrayAdapter {

    /**
     * Cast to Activity in getView for its inflater, so only an Activity works here.
     */
    public Context context;
    public ArrayList<DivisionItem> items;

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
    public ArrayList<DivisionItem> allItems;
    public ArrayList<DivisionItem> filteredItems;

    public AutoCompleteItemFilter filter = new AutoCompleteItemFilter();

    public AutoCompleteItemAdapter(Context context, ArrayList<DivisionItem> items) {
        super(context, R.layout.row_drop_down_auto_complet, items);
        this.items = items;
        this.context = context;
        // Separate copy: the filter always searches this, even after items has been narrowed or
        // emptied.
        this.allItems = new ArrayList<>(items);
        // Unused by the filter, which matches into a local list of the same name.
        this.filteredItems = new ArrayList<>();
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return filter;
    }


    public final class AutoCompleteItemFilter extends Filter {

        @Override
        public final CharSequence convertResultToString(Object resultValue) {
            return ((DivisionItem) resultValue).name;
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // No constraint gives empty FilterResults (count 0, values null), and the list is then
            // cleared.
            if (constraint != null) {
                ArrayList<DivisionItem> filteredItems = new ArrayList<>();
                Iterator<DivisionItem> it = allItems.iterator();
                while (it.hasNext()) {
                    DivisionItem item = it.next();
                    // Match is a lowercased substring test; for divisions Dhaka, Khulna and
                    // Sylhet, "LH" keeps Sylhet only.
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
            ArrayList<DivisionItem> filteredList = (ArrayList<DivisionItem>) results.values;
            // Count 0 takes the clearing branch, so the null values are never iterated.
            if (results.count > 0) {
                clear();
                for (DivisionItem c : filteredList) {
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

            // items holds the current matches, so position is within that filtered list.
            DivisionItem entry = items.get(position);

            TextView dName = (TextView) convertView.findViewById(R.id.tv_dropdown_name);
            dName.setText(entry.name);

        } catch (Exception ex) {
            // Failures are printed only; the row is returned without its text set.
            ex.printStackTrace();
        }
        return convertView;
    }


}
