/*
 * A source read item by item, either blocking through receive or without blocking through
 * tryReceive.
 */
package selvovik.rtc.media

interface ReceivingPort<T> {
	val isOpenForReceive: Boolean

	@Throws(InterruptedException::class)
	fun receive(): T?

	fun tryReceive(): T?
}
