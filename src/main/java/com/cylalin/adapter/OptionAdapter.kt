/*
 * Lists one text row per string in the given list and reports the index of a tapped row to a
 * callback. When no callback is passed, the default forwards the index to the listener stored in
 * the companion object, and does nothing while that listener is null.
 */
package com.cylalin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylalin.R

import java.util.ArrayList

/**
 * Shows one text option per string; the caller's callback, or else the registered getposition,
 * receives the tapped index.
 */
class OptionAdapter @JvmOverloads constructor(
    private val mContext: Context,
    private val optionList: ArrayList<String>,
    private val onOptionClick: (Int) -> Unit = { getposition?.GetAdapterPos(it) }
) : RecyclerView.Adapter<OptionAdapter.MyViewHolder>() {

    interface getposition {
        /**
         * The adapter ignores the returned Int.
         */
        fun GetAdapterPos(position: Int): Int
    }

    companion object {
        /**
         * Exposed as a static field to Java callers; one listener is shared by every adapter that
         * uses the default callback.
         */
        @JvmField
        var getposition: getposition? = null
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvOption: TextView = itemView.findViewById(R.id.tv_number)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.raw_option, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvOption.text = optionList[position]
        // The listener is set again on each bind, so a reused row reports its current index.
        holder.itemView.setOnClickListener {
            onOptionClick(position)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
