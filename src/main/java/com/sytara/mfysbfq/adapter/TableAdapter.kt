/*
 * Shows string labels in a RecyclerView, each with a background image, and highlights the row
 * whose index equals pos. The highlighted row takes its image from listImage, is marked selected
 * and gets blue text; every other row uses listunImage and white text. setIndex moves the
 * highlight and rebinds all rows. Both image lists are read by row index, so each must have at
 * least as many entries as list.
 */
package com.sytara.mfysbfq.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sytara.mfysbfq.R

import java.util.ArrayList

class TableAdapter(
    val context: Context,
    var list: ArrayList<String>,
    var pos: Int,
    var listImage: ArrayList<Int>,
    var listunImage: ArrayList<Int>,
) : RecyclerView.Adapter<TableAdapter.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_table, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_itemtable.text = list.get(position)
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder.itemView, position)
        }
        // Runs on every bind because recycled views keep their old state, so each branch sets the
        // image, selection and color again.
        setImage(position, holder)
    }

    private fun setImage(position: Int, holder: ViewHolder) {
        // With pos=1 and three labels, rows 0 and 2 use listunImage[0] and listunImage[2], and row
        // 1 uses listImage[1]. If pos is outside the list, such as -1, no row is highlighted.
        if (position != pos) {
            holder.iv_itemtable.setBackgroundResource(listunImage[position])
            holder.tv_itemtable.isSelected = false
            holder.tv_itemtable.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.iv_itemtable.setBackgroundResource(listImage[position])
            holder.tv_itemtable.isSelected = true
            holder.tv_itemtable.setTextColor(Color.parseColor("#3831D6"));
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_itemtable: ImageView = view.findViewById(R.id.iv_itemtable)
        val tv_itemtable: TextView = view.findViewById(R.id.tv_itemtable)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only the labels are replaced; a new list longer than the image lists fails in setImage with
     * an index error.
     */
    fun setNewData(list: ArrayList<String>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener1(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Rebinds every row so the old and new highlighted rows both refresh; it does not notify the
     * click listener.
     */
    fun setIndex(position: Int) {
        pos = position
        notifyDataSetChanged()
    }
}
