/*
 * Binds MenuModel entries to rows inflated from row_sub_menu, reusing recycled rows through a
 * ViewHolder kept in each row's tag. Every cached child view may be null. getView writes the
 * title, id and icon only into views the row layout actually contains. A layout missing any of
 * these ids therefore still binds instead of throwing.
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

class MenuSubAdapter(private val activity: Activity, private val items: ArrayList<MenuModel>) : BaseAdapter() {
    /**
     * Each field stays null when findViewById finds no view with that id in the row. getView
     * checks for this before writing.
     */
    class ViewHolder(row: View) {
        var menu_name: TextView? = null
        var menu_soft_code: TextView? = null
        var menu_icon: ImageView? = null

        init {
            this.menu_name = row.findViewById(R.id.menu_name) as TextView?
            this.menu_soft_code = row.findViewById(R.id.menu_soft_code) as TextView?
            this.menu_icon = row.findViewById(R.id.menu_icon) as ImageView?
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): MenuModel {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: ViewHolder?
        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.row_sub_menu, null)
            holder = ViewHolder(convertView!!)
            convertView.setTag(holder)
        } else {
            // A reused row already carries the ViewHolder attached when it was first inflated, so
            // no lookup is repeated here.
            holder = convertView.getTag() as ViewHolder
        }
        val model: MenuModel = items[position]
        if (holder!!.menu_name != null) {
            holder.menu_name!!.setText(model.menuTitle)
        }
        if (holder.menu_soft_code != null) {
            holder.menu_soft_code!!.setText(model.id)
        }
        // The icon is set only when the model has an image resource id and the row has an icon
        // view.
        if (model.imageId != null) {
            if (holder.menu_icon != null) {
                holder.menu_icon!!.setImageResource(model.imageId!!)
            }
        }
        return convertView
    }
}
