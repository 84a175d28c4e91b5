/*
 * Backs an autocomplete dropdown of CodeDesOptions, showing each option's code in a one-TextView
 * row. Suggestions come from a case-insensitive substring match on that code. The constructor
 * keeps the caller's list as the live list that ArrayAdapter and items share, and it snapshots a
 * copy as the full source. Filtering always searches the snapshot, and publishResults rewrites the
 * live list through clear and add, which is what getCount and getItem then read.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AutoCompleteAdapter extends ArrayAdapter<CodeDesOptions> {
    private final List<CodeDesOptions> items;
    /**
     * Starting options, copied and never changed here, so every filter pass searches the complete
     * original set.
     */
    private final List<CodeDesOptions> tempItems;
    private final List<CodeDesOptions> suggestions;
    private final Context context;
    public AutoCompleteAdapter(Context context, ArrayList<CodeDesOptions> objects) {
        super(context, R.layout.row_drop_down_auto_complet,objects);
        this.items = objects;
        this.context = context;
        // Taken as a copy because clear in publishResults empties the live list; without it, a
        // wider query could not bring back options a narrower one dropped.
        this.tempItems = new ArrayList<>(objects);
        this.suggestions = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public CodeDesOptions getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // The context must be an Activity for this cast; any exception in the block is
                // caught below, and the method returns convertView as it arrived.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(R.layout.row_drop_down_auto_complet, parent, false);
            }
            CodeDesOptions fruit = getItem(position);
            TextView name = convertView.findViewById(R.id.tv_dropdown_name);

            name.setText(fruit.getCode());
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    @NonNull
    @Override
    public Filter getFilter() {
        return fruitFilter;
    }
    private final Filter fruitFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            CodeDesOptions operatorModelItem = (CodeDesOptions) resultValue;
            // Gives the text placed in the input field when a suggestion is chosen, which is the
            // option's code and not its description.
            return operatorModelItem.getCode();
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence charSequence) {
            // A null constraint yields empty results with count 0, which publishResults treats
            // like no match and clears the list.
            if (charSequence != null) {
                ArrayList<CodeDesOptions> suggestions = new ArrayList<>();
                for (CodeDesOptions names : tempItems) {
                    String str = names.getCode();
                    // Each option's code must be non-null; a null code throws NullPointerException
                    // and stops this filter pass.
                    Objects.requireNonNull(str);
                    // For example, typing "ab" matches codes "ABC" and "xAb" but not "a-b".
                    if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        suggestions.add(names);
                    }
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new Filter.FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            ArrayList<CodeDesOptions> c = (ArrayList<CodeDesOptions>) results.values;
            // The count decides the branch, so an empty match set and a null query both leave the
            // dropdown empty.
            if (results.count > 0) {
                clear();
                for (CodeDesOptions readData : c) {
                    add(readData);
                }
            } else {
                clear();
            }
            // Runs after either branch so the dropdown redraws from the rewritten list.
            notifyDataSetChanged();
        }
    };
}
