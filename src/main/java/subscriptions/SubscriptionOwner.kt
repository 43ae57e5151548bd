/*
 * The owner SubscriptionAction reads: its subscriptions, whose current subscription opens.
 * Only the chain that action calls (owner.subscriptions.subscription.open()).
 */
package subscriptions

class SubscriptionOwner(@JvmField val subscriptions: Subscriptions)

class Subscriptions(@JvmField val subscription: Subscription)

fun interface Subscription {
    fun open(): Any?
}
