package co.tallato.formly.validation

/**
 * A rule across form fields: the fields named by [whichKeys] must pass [criteria] together.
 * Criteria 0: they hold the same text (trimmed, ignoring case), e.g. a password and its
 * confirmation.
 */
data class ManualValidation(val whichKeys: MutableList<String>, val criteria: Int = 0)
