/*
 * Answers feature queries by membership in the set given at construction; any feature not in it
 * counts as off.
 */
package app.features

/** The app's feature switches. */
class FeatureProvider(private val enabledFeatures: Set<Feature>) {

    enum class Feature {
        Casting,
    }

    fun isEnabled(feature: Feature): Boolean = feature in enabledFeatures
}
