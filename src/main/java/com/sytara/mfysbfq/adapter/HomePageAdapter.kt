/*
 * Shows a list of VideoModel items in a RecyclerView. Each row is inflated from item_homepage and
 * shows the item's name as text and its bitmap as the image. Row clicks go to an optional
 * OnItemClickListener along with the position the row was bound at. setNewData swaps in a whole
 * new list and redraws every row.
 */
package com.sytara.mfysbfq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sytara.mfysbfq.R
import com.sytara.mfysbfq.bean.VideoModel

import java.util.ArrayList

class HomePageAdapter(
    val context: Context, var list: ArrayList<VideoModel>
) : RecyclerView.Adapter<HomePageAdapter.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_homepage, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item_homepage_tv.text = list.get(position).name
        // VideoModel.bitmap starts as null, and setImageBitmap(null) leaves the row with no image.
        holder.item_homepage_iv.setImageBitmap(list.get(position).bitmap)
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound. It stays correct only while every
            // list change rebinds the rows, as setNewData does.
            onItemClickListener?.onItemClick(holder.itemView, position)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_homepage_tv: TextView = view.findViewById(R.id.item_homepage_tv)
        val item_homepage_iv: ImageView = view.findViewById(R.id.item_homepage_iv)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setNewData(list: ArrayList<VideoModel>) {
        // The adapter keeps the caller's list itself, not a copy, so later changes to that list
        // show up here only after a notify call.
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Does the same as setting onItemClickListener directly; passing null stops click reports.
     */
    fun setOnItemClickListener1(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
