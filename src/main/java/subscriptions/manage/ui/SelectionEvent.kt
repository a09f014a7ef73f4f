package subscriptions.manage.ui

/** What the manage-subscription screen closes with. */
sealed class SelectionEvent {
    data class VariantIndexSelected(val index: Int) : SelectionEvent()
    object Confirm : SelectionEvent()
}
