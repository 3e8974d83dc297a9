package co.tallato.data.securityquestions.local

/**
 * Local side of the security question repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface SecurityQuestionLocalEntityStore
