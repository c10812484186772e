/*
 * Builds a small dialog out of plain views at show time: an optional title and message, an input
 * field for the INPUT type, an optional list from the given adapter, then the added options.
 * ACCEPT options are gathered into a row of buttons at the end. show picks an alert or a
 * bottom-sheet fragment by type, hands it this object as owner and keeps it in dialogFragment. The
 * fragment then calls createView to build its content, so the options are read only then and any
 * added later do not appear.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.option.SortOption
import app.dialog.style.DialogStyle
import app.dialog.style.InputDialogStyle
import app.dialog.type.ActionType
import app.dialog.type.DialogType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A title, a message and options, shown as an alert dialog (DIALOG, INPUT) or as a bottom sheet
 * (the other kinds). Every kind lives in the DialogFragment kept in [dialogFragment], so callers
 * can close any of them through it. A click on an option closes the dialog, then runs the option.
 */
class SortDialog @JvmOverloads constructor(
    val title: String,
    val description: String,
    val style: DialogStyle,
    val type: DialogType,
    val hint: String = "",
    val adapter: RecyclerView.Adapter<*>? = null
) {
    /**
     * Kept in the order added, which is also their order on screen within their group.
     */
    private val actions = mutableListOf<SortOption>()
    var dialogFragment: DialogFragment? = null

    fun addAction(option: SortOption) {
        actions.add(option)
    }

    fun show(activity: AppCompatActivity) {
        val fragment = if (type == DialogType.DIALOG || type == DialogType.INPUT)
            // owner is set before show, because the fragment reads it when it builds its view.
            AlertFragment().also { it.owner = this }
        else SheetFragment().also { it.owner = this }
        dialogFragment = fragment
        fragment.show(activity.supportFragmentManager, "SortDialog")
    }

    fun dismiss() {
        // Does nothing if show has not been called yet.
        dialogFragment?.dismiss()
    }

    internal fun createView(context: Context): View {
        // 16 dp in pixels: with density 2.0 the padding is 32 px and half of it is 16 px.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(style.backgroundColor)
                cornerRadius = style.cornerRadius
            }
        }
        if (title.isNotEmpty()) root.addView(TextView(context).apply {
            text = title
            textSize = 20f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(style.titleColor)
        })
        if (description.isNotEmpty()) root.addView(TextView(context).apply {
            text = description
            setTextColor(style.titleColor)
            setPadding(0, pad / 2, 0, pad / 2)
        })
        val input = if (type == DialogType.INPUT) EditText(context).also {
            it.hint = hint
            (style as? InputDialogStyle)?.let { s ->
                it.setText(s.inputText)
                it.setTextColor(s.bodyColor)
                it.setBackgroundColor(s.secondaryColor)
            }
            it.setPadding(pad / 2, pad / 2, pad / 2, pad / 2)
            root.addView(it)
        } else null
        adapter?.let { items ->
            root.addView(RecyclerView(context).also {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = items
            })
        }
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        for (option in actions) {
            val view = TextView(context).apply {
                text = option.text
                setPadding(pad, pad / 2, pad, pad / 2)
                // The selected option stands out in the accent colour, as do the buttons.
                setTextColor(if (option.selected || option.type == ActionType.ACCEPT) style.accentColor else style.titleColor)
                if (option.selected) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener {
                    // In an input dialog the typed text replaces option.text before the callback,
                    // so onClick reads the input from the option it receives.
                    if (input != null) option.text = input.text.toString()
                    // Dismissal is requested first, and the option's callback runs after it.
                    dismiss()
                    option.onClick(option)
                }
            }
            // ACCEPT options go into the bottom button row, aligned to the end; every other option
            // is a full row of its own in the body.
            if (option.type == ActionType.ACCEPT) buttons.addView(view) else root.addView(view)
        }
        // The row is added only when it holds a button, so a dialog without ACCEPT options ends
        // with its last option.
        if (buttons.childCount > 0) root.addView(buttons)
        return root
    }

    class SheetFragment : BottomSheetDialogFragment() {
        /**
         * This is a plain field that is not saved with the fragment, so it is null after the
         * system recreates the fragment.
         */
        var owner: SortDialog? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Recreated by the system without its SortDialog: closes instead of showing nothing.
            if (owner == null) {
                showsDialog = false
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            owner?.createView(inflater.context)

        override fun onStart() {
            super.onStart()
            // Lets the content's rounded corners show instead of the sheet's square background.
            (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    class AlertFragment : AppCompatDialogFragment() {
        var owner: SortDialog? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (owner == null) {
                // Turning showsDialog off keeps the library from calling onCreateDialog, which
                // reads owner with !!.
                showsDialog = false
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setView(owner!!.createView(requireContext()))
                .create()
                .apply { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
    }
}
