/*
 * A generic RecyclerView adapter that inflates one data-binding layout per row and lets the caller
 * fill each row through a lambda. Callers pass whole lists to submit, and every row reads its item
 * by position. onBindViewHolder runs bind, applies the bindings at once and attaches the optional
 * click to that row's item.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of one layout, each bound to one item by [bind]. A single-item list makes a header (for
 * example a count) to put before a list in a ConcatAdapter.
 */
class BindingListAdapter<T, B : ViewDataBinding>(
    @LayoutRes private val layout: Int,
    private val bind: (B, T) -> Unit,
    private val onClick: ((View, T) -> Unit)? = null
) : RecyclerView.Adapter<BindingListAdapter.ViewHolder<B>>() {

    /**
     * Other screens read this back; ArtistFragment resorts it. Only submit can replace it.
     */
    var items: List<T> = emptyList()
        private set

    /**
     * Keeps the caller's list as given and redraws every row, with no diffing.
     */
    fun submit(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder<B>(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder<B>, position: Int) {
        val item = items[position]
        bind(holder.binding, item)
        // Bound at once, so a recycled row never shows its previous item.
        holder.binding.executePendingBindings()
        // The click lambda captures the item at bind time. A null onClick sets no listener at all.
        onClick?.let { click -> holder.binding.root.setOnClickListener { click(it, item) } }
    }

    override fun getItemCount() = items.size

    class ViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}
