/*
 * Binds mobile operators into row_sub_menu rows with a title and a server-hosted logo, with no
 * filtering. Instead of a listener interface, it takes a function that receives the operator's
 * code and title. Rows are inflated with the supplied context.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.createCircularProgress
import app.core.util.loadImage
import config.ApiConfig

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OperatorModel

/**
 * Lists the mobile operators of the recharge screen, each with its logo and title. Tapping one
 * passes its code and title to onItemClick.
 */
class OperatorListAdaptar(
    private val operatorList: ArrayList<OperatorModel>,
    private val onItemClick: (String, String) -> Unit,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.row_sub_menu, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = operatorList[position]
        val ivLogo = holder.itemView.findViewById<View>(R.id.menu_icon) as ImageView
        val tvTitle = holder.itemView.findViewById<View>(R.id.menu_name) as TextView

        tvTitle.text = data.menuTitle
        // The logo path is the image id followed by the operator code.
        val imageUrl = ApiConfig.BASE_URL + "access/v1/menuimage-new/" + data.imageId + "/" + data.code
        ivLogo.loadImage(imageUrl, context.createCircularProgress())

        // The lambda captures data from this bind, so it reports the operator that was shown when
        // the row was bound.
        holder.itemView.setOnClickListener { onItemClick(data.code, data.menuTitle) }
    }

    override fun getItemCount(): Int = operatorList.size
}
