/*
 * Integer state constants for an unblocked and a blocked fare medium.
 */
@file:JvmName("FareMediumKt")

package co.tallato.domain.model.fare_medium

const val FARE_MEDIUM_UNBLOCK_STATE = 1

const val FARE_MEDIUM_BLOCK_STATE = 2
