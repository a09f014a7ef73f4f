package common

import androidx.lifecycle.LifecycleOwner
import extensions.collectOn
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

/** Collects the URLs that stayed [timeoutMillis] without a newer one, while the owner is started. */
@OptIn(FlowPreview::class)
fun Flow<String>.collectDebounced(owner: LifecycleOwner, timeoutMillis: Long, action: (String) -> Unit) =
    debounce(timeoutMillis).collectOn(owner.lifecycle, action = action)
