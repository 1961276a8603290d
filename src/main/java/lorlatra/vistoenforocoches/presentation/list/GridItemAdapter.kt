/*
 * Shows a list of Item objects as cards in a RecyclerView, using one of three layouts per item.
 * getItemViewType maps each item's type string to a view-type constant. onCreateViewHolder
 * inflates the matching layout and holder for that constant, and onBindViewHolder hands the item
 * at that position to the holder's bindView. Text cards are stretched across every column of a
 * staggered grid when they are attached, and every card reports its clicks to the GridActivity
 * that hosts it.
 */
package lorlatra.vistoenforocoches.presentation.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import lorlatra.vistoenforocoches.R
import lorlatra.vistoenforocoches.datamodel.Item

/**
 * items is only read by position here and is never changed. context is used only to reach the
 * hosting GridActivity on click, so it must be a GridActivity or the cast in each click listener
 * throws.
 */
class GridItemAdapter(private val context: Context, private val items: List<Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These are the view-type ids that getItemViewType returns and onCreateViewHolder switches
         * on. They only need to differ from each other.
         */
        const val VIDEO_ITEM = 111
        const val IMAGE_ITEM = 112
        const val TEXT_ITEM = 113
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIDEO_ITEM -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false)
                VideoHolder(view)
            }
            IMAGE_ITEM -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false)
                ImageHolder(view)
            }
            TEXT_ITEM -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.text_item, parent, false)
                TextHolder(view)
            }
            else -> {
                // getItemViewType gives every item one of the three types above, so this is never
                // reached.
                throw AssertionError()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was picked in onCreateViewHolder from the same view type, so each
        // holder gets an item of its own kind. For example, an item of type "img" gives
        // IMAGE_ITEM, which gives an ImageHolder.
        when (holder) {
            is VideoHolder -> {
                holder.bindView(items[position])
            }
            is ImageHolder -> {
                holder.bindView(items[position])
            }
            is TextHolder -> {
                holder.bindView(items[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Both "you" and "link" items use the video layout; any other type shows as text, as
        // GridActivity opens it.
        return when (items[position].type) {
            "you" -> {
                VIDEO_ITEM
            }
            "link" -> {
                VIDEO_ITEM
            }
            "img" -> {
                IMAGE_ITEM
            }
            "text" -> {
                TEXT_ITEM
            }
            else -> {
                TEXT_ITEM
            }
        }
    }

    /**
     * With a StaggeredGridLayoutManager, a text card takes a whole row across all columns. With
     * any other layout manager the params are not that type, and the view is left unchanged.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        if (viewHolder is TextHolder) {
            val layoutParams: ViewGroup.LayoutParams = viewHolder.textLayout.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }

    /**
     * Used for items of type "you" and "link".
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val videoLayout: View = itemView.findViewById<View>(R.id.list_item_layout)
        private val titleText: TextView = itemView.findViewById<TextView>(R.id.list_item_title)
        private val thumbnailImage: ImageView = itemView.findViewById<ImageView>(R.id.list_item_preview)
        private val playImage: ImageView = itemView.findViewById<ImageView>(R.id.list_item_play)

        fun bindView(item: Item) {

            // Holders are recycled, so the play icon is hidden first. It shows only once a
            // thumbnail has actually loaded.
            playImage.visibility = View.GONE
            // With an empty URL, Picasso is skipped and the error drawable is shown, so the play
            // icon stays hidden.
            if (item.urlImage.isEmpty()) {
                thumbnailImage.setImageResource(R.drawable.ic_error)
            } else {
                // The callback ties the play icon to the load result: success shows it, and
                // failure puts in the error drawable and keeps the icon hidden.
                Picasso.get().load(item.urlImage).into(thumbnailImage, object : Callback {

                    override fun onSuccess() {
                        playImage.visibility = View.VISIBLE
                    }

                    override fun onError(e: Exception) {
                        thumbnailImage.setImageResource(R.drawable.ic_error)
                        playImage.visibility = View.GONE
                    }

                })
            }
            titleText.text = item.title

            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows, not one it showed before.
            videoLayout.setOnClickListener {
                (context as GridActivity).handleItemClick(item)
            }
        }

    }

    inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageLayout: View = itemView.findViewById<View>(R.id.list_item_layout)
        private val titleText: TextView = itemView.findViewById<TextView>(R.id.list_item_title)
        private val thumbnailImage: ImageView = itemView.findViewById<ImageView>(R.id.list_item_preview)

        fun bindView(item: Item) {

            // The title may be null. Visibility is set on both branches because a recycled holder
            // may still have the title hidden from an earlier item.
            if (item.title.isNullOrEmpty()) {
                titleText.visibility = View.GONE
            } else {
                titleText.visibility = View.VISIBLE
                titleText.text = item.title
            }

            if (item.urlImage.isEmpty()) {
                thumbnailImage.setImageResource(R.drawable.ic_error)
            } else {
                // Unlike the video card, no callback is passed, so nothing here reacts to a failed
                // load.
                Picasso.get().load(item.urlImage).into(thumbnailImage)
            }

            imageLayout.setOnClickListener {
                (context as GridActivity).handleItemClick(item)
            }
        }

    }

    inner class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textTitle: TextView = itemView.findViewById<TextView>(R.id.list_item_title)
        private val textInfo: TextView = itemView.findViewById<TextView>(R.id.list_item_content)
        /**
         * Internal rather than private so the adapter's onViewAttachedToWindow can change its
         * layout params.
         */
        internal val textLayout: View = itemView.findViewById<View>(R.id.list_item_layout)

        fun bindView(item: Item) {

            textTitle.text = item.title
            textInfo.text = item.info

            textLayout.setOnClickListener {
                (context as GridActivity).handleItemClick(item)
            }
        }

    }

}
