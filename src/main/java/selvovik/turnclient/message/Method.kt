/*
 * Decoding matches these codes exactly, and any unlisted code makes Message.decode return null.
 */
package selvovik.turnclient.message

/**
 * The STUN / TURN methods this client uses.
 */
enum class Method(val code: Int) {
    BINDING(0x001),
    ALLOCATE(0x003),
    REFRESH(0x004),
    SEND(0x006),
    DATA(0x007),
    CREATE_PERMISSION(0x008),
    CHANNEL_BIND(0x009)
}
