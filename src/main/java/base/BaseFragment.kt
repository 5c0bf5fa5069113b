package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pelveno.cz.android.ui.activities.HomeActivity
import binding.FragmentBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Base of the screens: inflates the binding, creates the view model from the screen's repository
 * and offers the navigation the screens share.
 */
abstract class BaseFragment<VM : ViewModel, B : FragmentBinding, R : BasePresenter> : Fragment() {

    private var viewBinding: B? = null
    val binding: B get() = viewBinding!!
    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun createPresenter(): R

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = inflateBinding(inflater, container)
        val repository = createPresenter()
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.constructors.first { it.parameterTypes.size == 1 }.newInstance(repository) as T
        })[getViewModelClass()]
        return binding.root
    }

    /** Opens fragment over this one in the host's container. */
    fun openFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).openFragment(fragment)
    }

    /** The title bar's left button: BACK closes fragment, MENU opens the category menu. */
    fun handleLeftButton(button: AMSTitleBar.LeftButton?, fragment: Fragment) {
        when (button) {
            AMSTitleBar.LeftButton.BACK -> closeFragment(fragment)
            AMSTitleBar.LeftButton.MENU -> (requireActivity() as HomeActivity).openMenu()
            else -> {}
        }
    }

    fun closeFragment(fragment: Fragment) {
        (activity as? HomeActivity)?.removeFragment(fragment) ?: fragment.parentFragmentManager.popBackStack()
    }
}
