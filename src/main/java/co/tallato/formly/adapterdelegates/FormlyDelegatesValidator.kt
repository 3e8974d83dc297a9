package co.tallato.formly.adapterdelegates

import co.tallato.domain.model.authentication.Formly
import javax.inject.Inject

/**
 * Knows which field types the form's delegates can show (each delegate registers its types) and
 * keeps a form to the fields it can show.
 */
class FormlyDelegatesValidator @Inject constructor() {

    private val supportedTypes = mutableSetOf<String>()

    fun addSupportedTypes(types: Collection<String>) {
        types.forEach { supportedTypes.add(it.toLowerCase()) }
    }

    /**
     * Removes from [formlyList] every field without a key or of a type no delegate shows.
     * @return the same list
     */
    fun filterValidFormly(formlyList: MutableList<Formly>): MutableList<Formly> {
        formlyList.removeAll { it.key.isBlank() || it.type?.toLowerCase() !in supportedTypes }
        return formlyList
    }
}
