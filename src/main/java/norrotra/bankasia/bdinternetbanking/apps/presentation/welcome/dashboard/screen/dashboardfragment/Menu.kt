package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dashboard.hilt.BaseMenuFragment
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.ActivityLog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The dashboard's Menu tab: the grid of services the server lists for the customer (menu
 * "DASHBOARD"). A cell's soft code opens that service's screen.
 */
class Menu : BaseMenuFragment() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var menuGridView: GridView
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuAdapter: MenuAdapter

    private val menuViewModel: MenuViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        globalVariable = requireActivity().applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(requireActivity(), globalVariable.language)
        menuGridView = view.findViewById(R.id.menuGridView)
        menuList = ArrayList()
        menuAdapter = MenuAdapter(requireActivity(), menuList)
        menuGridView.adapter = menuAdapter
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, itemView, position, id ->
            openMenuTarget(parent, itemView, position, id)
        }

        observeViewModel()
        if (!DialogHelper.isConnected(requireActivity())) {
            DialogHelper.showNoInternetDialog(requireActivity(), globalVariable.language)
        } else {
            fetchMenu()
        }
        return view
    }

    private fun fetchMenu() {
        pDialog.show()
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setHardCode(RsaEncryptor.getRsa_encrypt("DASHBOARD"))
        request.setAuthorization(globalVariable.authorization)
        menuViewModel.dashboardMenu(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    private fun observeViewModel() {
        menuViewModel.dashboardMenuList.observe(viewLifecycleOwner) { menus ->
            pDialog.dismiss()
            menuList.clear()
            for (menu in menus) {
                menuList.add(MenuModel(menu.softCode.toString(), menu.menuTitleE.toString(), null))
            }
            menuAdapter.notifyDataSetChanged()
        }
        menuViewModel.errorResponse.observe(viewLifecycleOwner) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(requireActivity(), error.message, globalVariable.language)
        }
    }

    private fun openMenuTarget(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val codeView = view.findViewById<View>(R.id.menu_soft_code) as TextView
        val activity = requireActivity()
        val targetIntent: Intent = when {
            codeView.text.toString() == "ACTIVITYLOG" -> Intent(activity, ActivityLog::class.java)
            else -> return
        }
        NavigationHelper.navigate(targetIntent, activity)
    }
}
