/*
 * Backs an autocomplete dropdown of UpazilaItem rows and filters them by name as text is typed.
 * performFiltering collects matches from allItems on the filter's worker thread. publishResults
 * then clears the adapter and re-adds those matches on the UI thread, so getCount, getItem and
 * getView only ever see the latest result.
 */
package autocomplete;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import norrotra.bankasia.bdinternetbanking.apps.R;

import java.util.ArrayList;
import java.util.Iterator;

import onboarding.UpazilaItem;

/**
 * Shows each UpazilaItem's name. ArrayAdapter's clear() and add() rewrite the list passed in, so
 * items shrinks while filtering and allItems keeps the full set.
 */
public final class OptionAdapter extends ArrayAdapter {

    public Context context;
    public ArrayList items;
    public ArrayList allItems;
    public ArrayList filteredItems;


    public OptionAdapter(Context context, ArrayList<UpazilaItem> items) {
        super(context, R.layout.row_drop_down_auto_complet, items);
        this.items = items;
        this.context = context;
        // Copied once here, so each query is matched against the full starting set, not against
        // the narrowed items left by the previous query.
        allItems = new ArrayList(items);
        filteredItems = new ArrayList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (UpazilaItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so an item's id changes after filtering.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            if (convertView == null) {
                // Needs an Activity context to inflate. With any other context the cast throws,
                // the catch prints it, and the incoming convertView, possibly null, is returned.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.row_drop_down_auto_complet, parent, false);
            }

            UpazilaItem dropDownItem = (UpazilaItem) items.get(position);


            TextView tv_dropdown_name = (TextView) convertView.findViewById(R.id.tv_dropdown_name);
            tv_dropdown_name.setText(dropDownItem.name);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // filteredItems gets a fresh list on each run, so a published result is never changed.
                filteredItems = new ArrayList();
                Iterator iter = allItems.iterator();
                while (iter.hasNext()) {
                    UpazilaItem item = (UpazilaItem) iter.next();
                    // Lowercasing both sides makes the match case-insensitive: "hill" matches
                    // "Green Hill". An empty constraint keeps every item.
                    if (item.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
                Filter.FilterResults result = new Filter.FilterResults();
                result.values = filteredItems;
                result.count = filteredItems.size();
                return result;
            }
            else{
                // Results for a null constraint carry count 0 and no values, so publishResults
                // clears the list instead of iterating a null list.
                return new Filter.FilterResults();
            }
        }

        @Override
        public CharSequence convertResultToString(Object item) {
            // The text placed in the input when a row is chosen, which is the item's name.
            return ((UpazilaItem) item).name;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            ArrayList temp = (ArrayList) results.values;

            if (results.count > 0) {
                clear();
                for (Object object : temp) {
                    add(object);
                }
            } else {
                clear();
            }
            notifyDataSetChanged();
        }
    };


}
