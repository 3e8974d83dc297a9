package co.tallato.domain.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * One field of a server-driven (formly) form: its model key, its field type, the options shown in
 * the field, the data behind dropdowns and any child fields.
 */
data class Formly(
    @SerializedName("key") val key: String = "",
    @SerializedName("type") val type: String? = null,
    @SerializedName("templateOptions") val templateOptions: TemplateOptions? = null,
    @SerializedName("data") val data: FormlyData? = null,
    @SerializedName("child") val child: List<Formly>? = null
) {
    data class TemplateOptions(
        @SerializedName("label") val label: String? = null,
        @SerializedName("placeholder") val placeholder: String? = null,
        @SerializedName("required") val required: Boolean? = null
    )

    data class FormlyData(
        @SerializedName("allOptions") val allOptions: List<Option>? = null
    )

    data class Option(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null
    )
}
