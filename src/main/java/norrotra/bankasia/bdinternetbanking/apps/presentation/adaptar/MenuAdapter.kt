/*
 * Binds a list of MenuModel entries to rows inflated from row_menu for an adapter-backed list
 * widget. getView inflates a row only when no recycled convertView is passed in. It stores a
 * ViewHolder in the new row's tag, so later binds of that row skip the findViewById lookups. It
 * then writes the title, the id and, when present, the icon of the item at that position.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel

class MenuAdapter(private val activity: Activity, private val items: ArrayList<MenuModel>) : BaseAdapter() {
    /**
     * Caches one row's three child views, so the lookups run once per inflated row instead of on
     * every bind.
     */
    class ViewHolder(row: View) {
        var menu_name: TextView
        var menu_soft_code: TextView
        var menu_icon: ImageView

        init {
            menu_name = row.findViewById(R.id.menu_name) as TextView
            menu_soft_code = row.findViewById(R.id.menu_soft_code) as TextView
            menu_icon = row.findViewById(R.id.menu_icon) as ImageView
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): MenuModel {
        return items[position]
    }

    /**
     * The id is just the position, so position 3 reports id 3 whatever item sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: ViewHolder?
        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.row_menu, null)
            holder = ViewHolder(convertView!!)
            convertView.setTag(holder)
        } else {

            holder = convertView.getTag() as ViewHolder
        }
        val model: MenuModel = items[position]
        holder!!.menu_name.setText(model.menuTitle)
        holder.menu_soft_code.setText(model.id)
        if (model.imageId != null) {
            holder.menu_icon.setImageResource(model.imageId!!)
        }
        return convertView
    }
}
