/*
 * Binds a list of product DTOs to rows inside a dialog. onCreateViewHolder inflates the row
 * layout, and onBindViewHolder fills the title, the message and an optional image. A row tap
 * reports the product and then cancels the dialog passed in. The adapter keeps a reference to
 * productList and never copies it, so whoever owns the list must call the notify methods after
 * changing it. The dialog and listener are fixed at construction, so each dialog needs its own
 * adapter.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.createCircularProgress
import app.core.util.loadProductImage
import config.ApiConfig

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto

/**
 * Lists the bank's products: image, title and text. Tapping a row passes the product to the
 * listener, then cancels the dialog.
 */
class ProductListAdapter(
    private val productList: ArrayList<ProductDto>,
    private val mcontext: Context,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(dto: ProductDto?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product_list, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Looks up the three views on every bind instead of caching them in MyViewHolder, so the
     * holder keeps no state and a recycled row is fully rewritten here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = productList[position]
        val ivProduct = holder.itemView.findViewById<View>(R.id.iv_product) as ImageView
        val tvTitle = holder.itemView.findViewById<View>(R.id.tv_title) as TextView
        val tvMessage = holder.itemView.findViewById<View>(R.id.tv_message) as TextView

        tvTitle.text = data.title
        tvMessage.text = data.message
        // The image is loaded only when imageFlg is exactly "Y"; any other value hides the view.
        if (data.imageFlg == "Y") {
            ivProduct.visibility = View.VISIBLE
            // The URL is BASE_URL followed by the image path and imageId, so an imageId of 42
            // gives a URL ending in access/v1/products/image/42.
            val imageUrl = ApiConfig.BASE_URL + "access/v1/products/image/" + data.imageId
            // A new circular progress object is created from mcontext on each bind and handed to
            // loadProductImage together with the URL.
            ivProduct.loadProductImage(imageUrl, mcontext.createCircularProgress())
        } else {
            ivProduct.visibility = View.GONE
        }

        // The listener runs before dialog.cancel(), so it receives the product while the dialog is
        // still open. The product is read from productList at the bound position when the tap
        // happens.
        holder.itemView.setOnClickListener {
            listener.onItemClick(productList[position])
            dialog.cancel()
        }
    }

    override fun getItemCount(): Int = productList.size
}
