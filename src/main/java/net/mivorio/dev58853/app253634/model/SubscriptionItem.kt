/*
 * Mutable record of one subscription offer, with every field a string.
 */
package net.mivorio.dev58853.app253634.model

data class SubscriptionItem(
    var name: String = "",
    var price: String = "",
    var period: String = "",
    var productId: String = "",
    var description: String = ""
)
