/*
 * Shows a list of products fetched from a remote service and opens a product's link when the user
 * taps it. On creation the activity binds its views, registers observers on the view model's
 * product and error streams and sets the title by language. Only if the network is available does
 * it show a progress dialog and request the list. Either observer dismisses that dialog: products
 * rebuild the list adapter, and errors show an error dialog. Both the header back icon and system
 * back go through goBack, which picks the next screen from an intent extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.activity.BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.response.ApiHeaderProvider

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ProductListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.view_model.ProductViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

class ProductActivity : BaseActivity() {

    val viewModel: ProductViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var rcvProduct: RecyclerView
    private lateinit var adapter: ProductListAdapter
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each product emission
     * rather than replaced.
     */
    private lateinit var result: ArrayList<ProductDto>
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)

        // The application object is cast to GlobalVariable; its language value drives the progress
        // dialog, the title and the error messages.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        // ---- Init Views ----
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        rcvProduct = findViewById(R.id.rcvProduct)
        dialog = Dialog(this.applicationContext)

        result = arrayListOf()

        // ---- Hide right side icon ----
        iv_header_logout.visibility = View.INVISIBLE

        // ---- Setup Observers ----
        observeViewModel()

        // ---- Set header title by language ----
        fontSet()

        // ---- Back Button ----
        iv_header_back.setOnClickListener { goBack() }

        // ---- Check network ----
        if (!DialogHelper.isNetworkAvailable(this)) {
            // Without network the product list is not requested, so the progress dialog is never
            // shown and the list stays empty.
            DialogHelper.showNoNetwork(this, globalVariable.language)
        } else {
            fetchProducts()
        }
        // System back is also routed to goBack, so it navigates to a chosen screen instead of only
        // finishing this one.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    private fun fontSet() {
        toolbar_title.setText(
            if (globalVariable.language == "BAN") {
                R.string.lb_product_bangla
            } else {
                R.string.lb_product
            }
        )
    }

    private fun goBack() {
        val lanChk = intent.getStringExtra("W")
        val from = intent.getStringExtra("R")
        // Only when the "W" extra equals "W" does back lead to the welcome dashboard, with a "LAN"
        // extra; a missing or different value leads to QuickReach.
        if (lanChk == "W") {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.instance.navigate(intent, this)
        } else {
            val intent = Intent(this, QuickReach::class.java)
            NavigationHelper.instance.navigate(intent, this)
        }
    }

    private fun observeViewModel() {
        // Each emission dismisses the progress dialog and builds a fresh adapter and layout
        // manager over the refilled list.
        viewModel.products.observe(this) { productList ->
            pDialog.dismiss()
            result.clear()
            result.addAll(productList)

            adapter = ProductListAdapter(
                result, this, dialog,
                object : ProductListAdapter.OnItemClickListener {
                    override fun onItemClick(dto: ProductDto?) {
                        // A null item, or a failure to start the view intent such as no app
                        // handling the URL, throws inside the try and the tap does nothing.
                        try {
                            openUrl(dto!!.url.trim())
                        } catch (_: Exception) {}
                    }
                }
            )

            rcvProduct.layoutManager = LinearLayoutManager(applicationContext)
            rcvProduct.adapter = adapter
            rcvProduct.setHasFixedSize(true)
        }

        viewModel.errorResponse.observe(this) { errorResponse ->
            pDialog.dismiss()
            DialogHelper.showError(this, errorResponse.message, globalVariable.language)
        }
    }

    private fun fetchProducts() {
        // Whichever observer fires first, products or error, dismisses this dialog.
        pDialog.show()
        viewModel.getProductList(ApiHeaderProvider.authContextFactory.create(globalVariable))
    }

    private fun openUrl(url: String) {
        // The trimmed product URL becomes an ACTION_VIEW intent, so the system chooses the app
        // that opens it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}
