package co.tallato.userphoto

import androidx.core.content.FileProvider

/**
 * Shares the account photo's picture file with the camera app (authority
 * R.string.file_provider_authorities); its own class, as the manifest names each provider once.
 */
class AccountPhotoFileProvider : FileProvider()
