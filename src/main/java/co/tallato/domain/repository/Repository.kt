package co.tallato.domain.repository

/**
 * Marker for the domain's repository interfaces; a use case names the repository it reads with
 * this bound (UseCase<Q, P, R extends Repository>).
 */
interface Repository
