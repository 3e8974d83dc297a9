package co.tallato.domain.interactor.subscriptions

import co.tallato.domain.interactor.UseCase

import com.google.gson.JsonObject

/**
 * Request of SubscriptionsUseCase: the fare medium whose subscriptions are listed.
 */
class SubscriptionsRequestValues(val fareMediaId: String) : UseCase.RequestValues

/**
 * Request of CancelSubscriptionsUseCase: the subscription and the change to send.
 */
class CancelSubscriptionRequestValues(val subscriptionUuid: String, val body: JsonObject) : UseCase.RequestValues
