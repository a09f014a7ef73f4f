/*
 * A plain value; equality compares the product id and the item SKUs in order.
 */
package subscription

/** An account's subscription: its product and the store items it consists of. */
data class Subscription(val productId: String, val items: List<Item>) {
    data class Item(val sku: String)
}
