/*
 * Carries a category tree through an Android Parcel by writing the id, the title, a null flag, a
 * count and then each child recursively; the reading constructor must consume the fields in that
 * same order.
 */
package cz.alvivel.ivysilani.features.categories.domain.model

import android.os.Parcel
import android.os.Parcelable
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId

data class Category constructor(
    val id: CategoryId,
    val title: String,
    val subcategories: List<Category>?
) : Parcelable {

    /**
     * If the id or title string is missing, this throws instead of yielding a category.
     */
    constructor(parcel: Parcel) : this(
        CategoryId(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null
        else mutableListOf<Category>().also { list ->
            repeat(parcel.readInt()) {
                val subcategoriesItem = Category(parcel)
                list += subcategoriesItem
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(title)
        if (subcategories == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(subcategories.size)
            subcategories.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel) = Category(source)

            override fun newArray(size: Int) = arrayOfNulls<Category?>(size)
        }
    }
}
