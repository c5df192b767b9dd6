/*
 * Shows stored scans in a list. onCreateView gets ScanViewModel, binds it to the fragment_scan
 * layout and then calls setList, which connects the adapter to the view model's LiveData. Each
 * emission refills the adapter's backing list in place, scrolls to the top when the count changed
 * and shows the empty-list warning only when there are no items. The database is injected by Hilt.
 */
package com.fenremex.deepware.ui.fragment.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenremex.deepware.R
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanDb
import com.fenremex.deepware.databinding.FragmentScanBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ScanFragment : Hilt_ScanFragment() {

    @Inject
    lateinit var db: ScanDb
    private lateinit var scanViewModel: ScanViewModel
    private lateinit var binding: FragmentScanBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        scanViewModel =
            ViewModelProvider(this).get(ScanViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_scan, container, false)

        // bind returns null when the layout is not a data-binding layout, and the fragment then
        // has no view.
        binding = DataBindingUtil.bind(root) ?: return null

        binding.viewmodel = scanViewModel
        // Lets LiveData expressions in the layout update while the fragment is active.
        binding.lifecycleOwner = this

        setList()

        return root
    }

    private fun setList() {
        // The adapter holds this same ArrayList, so the observer changes it in place and notifies
        // the adapter instead of creating a new one.
        val items = ArrayList<Scan>()
        val adapter = ScanAdapter(items)

        // Tied to the view's lifecycle so the observer is removed when the view is destroyed.
        scanViewModel.list.observe(viewLifecycleOwner, object : Observer<List<Scan>> {
            override fun onChanged(list: List<Scan>) {
                val prevListSize = items.size
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
                // E.g. going from 3 to 4 items scrolls to the top, while an update that keeps 4
                // items leaves the scroll position alone.
                if (items.size != prevListSize) {
                    binding.scanList.smoothScrollToPosition(0)
                }
                binding.emptyListWarningText.visibility =
                    if (items.size > 0) View.GONE else View.VISIBLE
            }
        })
        binding.scanList.adapter = adapter
        binding.scanList.layoutManager = LinearLayoutManager(requireContext())

    }
}
