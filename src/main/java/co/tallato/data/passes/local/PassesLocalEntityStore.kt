package co.tallato.data.passes.local

/**
 * Local side of the passes repository. The repository keeps nothing of its own on the device, so the
 * store declares no operations.
 */
interface PassesLocalEntityStore
