/*
 * Fills rows of a menu list from a list of MenuModel through BaseAdapter. getView reuses a
 * recycled row when one is passed in and keeps its ViewHolder in the view's tag, so child views
 * are looked up once per inflated row. Each row shows the title, the id as text, and an icon
 * resource.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel

class Menu3SubAdapter(private val activity: Activity, private val items: ArrayList<MenuModel>) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): MenuModel {
        return items[position]
    }

    /**
     * The row id is simply the position, so it changes if items are reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        // A new row is inflated with no parent, and its holder is saved in the tag for later
        // reuse.
        if (convertView == null) {
            val inflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.row_sub_3menu, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val item = items[position]

        holder.menu_name?.text = item.menuTitle
        holder.menu_soft_code?.text = item.id
        // The icon is set only when imageId is non-null. Otherwise a recycled row keeps whatever
        // icon it showed before.
        item.imageId?.toInt()?.let { holder.menu_icon?.setImageResource(it) }

        return view
    }

    /**
     * The fields are nullable because findViewById returns null for an id missing from the layout,
     * and getView's safe calls then skip that view.
     */
    class ViewHolder(row: View) {
        var menu_name: TextView? = row.findViewById(R.id.menu_name)
        var menu_soft_code: TextView? = row.findViewById(R.id.menu_soft_code)
        var menu_icon: ImageView? = row.findViewById(R.id.menu_icon)
    }
}
