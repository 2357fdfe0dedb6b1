/*
 * Binds a list of merchandise items into RecyclerView rows, each showing two images plus name,
 * category and price, and passes a tapped row's item to the store listener. onCreateViewHolder
 * inflates the row layout and caches its child views in ProductViewHolder. onBindViewHolder fills
 * those views from the item at the position and stores that item in the row view's tag, which the
 * shared click listener reads back on a tap. Nothing in the adapter calls a notify method, so code
 * that changes items must do so.
 */
package com.garlavo.efl0035.ui.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import images.ImageLoader
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.FieldMerchandiseItem
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class ProductAdapter(
        val items: ArrayList<FieldMerchandiseItem>,
        private val listener: StoreFragment.OnStoreFragmentInteractionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One listener instance serves every row; it takes the item from the view's tag, not from an
     * adapter position, so it gets whatever item was last bound to that recycled row.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { v ->
        val item = v.tag as FieldMerchandiseItem
        // With a null listener the tap does nothing.
        listener?.onProductSelected(item)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ProductViewHolder instances,
        // whatever the viewType.
        val productViewHolder = holder as ProductViewHolder
        val item = items[position]

        // The safe-call chain gives a null uri when the item has no image or no media image; the
        // placeholder resource is passed with it.
        ImageLoader.load(productViewHolder.productImage,
                item.fieldImageMerch?.fieldMediaImage?.uri,
                R.drawable.ic_image_placeholder2)

        productViewHolder.nameLabel.text = item.fieldProductName
        productViewHolder.categoryLabel.text = item.fieldProductCategory
        productViewHolder.priceLabel.text = item.fieldProductPrice
        ImageLoader.load(productViewHolder.merchItemImage,
                item.fieldMerchItemImage?.fieldMediaImage?.uri,
                R.drawable.ic_image_placeholder2)

        // Tag and listener are set on every bind because rows are recycled; a stale tag would
        // report the row's previous item.
        with(productViewHolder.view) {
            tag = item
            setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent lets the layout's params resolve, while attachToRoot false leaves adding
        // the view to RecyclerView.
        val itemView = inflater.inflate(R.layout.view_store_product_item, parent, false)
        return ProductViewHolder(itemView)
    }

    inner class ProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val productImage: ImageView = view.findViewById(R.id.iw_image)
        val merchItemImage: ImageView = view.findViewById(R.id.iw_item_image)
        val categoryLabel: LabelView = view.findViewById(R.id.lv_title_motto)
        val nameLabel: LabelView = view.findViewById(R.id.lv_title)
        val priceLabel: LabelView = view.findViewById(R.id.lv_price_value)
    }
}
