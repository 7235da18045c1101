/*
 * Wraps a protobuf ICECandidate builder in a Kotlin DSL so that candidate messages can be
 * assembled with plain property assignments. The companion's _create wraps a builder. The ip,
 * port, type and priority properties read and write that builder directly, and _build turns
 * whatever the block left there into the message. Each clear function resets its field in the
 * builder.
 */
package random

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
object ICECandidateKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.ICECandidate.Builder
  ) {
    /**
     * The constructor is private, so _create is the only way to get a Dsl. The inline helpers in
     * ICECandidateKtKt call it with a new builder or with a builder copied from an existing
     * message.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.ICECandidate.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.ICECandidate = _builder.build()

    /**
     * <code>string ip</code>
     */
    var ip: kotlin.String
      @JvmName("getIp")
      get() = _builder.getIp()
      @JvmName("setIp")
      set(value) {
        _builder.setIp(value)
      }
    /**
     * <code>string ip</code>
     */
    fun clearIp() {
      _builder.clearIp()
    }

    /**
     * <code>int32 port</code>
     */
    var port: kotlin.Int
      @JvmName("getPort")
      get() = _builder.getPort()
      @JvmName("setPort")
      set(value) {
        _builder.setPort(value)
      }
    /**
     * <code>int32 port</code>
     */
    fun clearPort() {
      _builder.clearPort()
    }

    /**
     * <code>.random.CandidateType type</code>
     */
    var type: random.RandomChatOuterClass.CandidateType
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }
    /**
     * <code>.random.CandidateType type</code>
     */
    var typeValue: kotlin.Int
      /**
       * Reads and writes the same type field as its raw int number. That number can hold a value
       * for which the CandidateType enum has no constant.
       */
      @JvmName("getTypeValue")
      get() = _builder.getTypeValue()
      @JvmName("setTypeValue")
      set(value) {
        _builder.setTypeValue(value)
      }
    /**
     * <code>.random.CandidateType type</code>
     */
    fun clearType() {
      // Resets the one field that backs both type and typeValue.
      _builder.clearType()
    }

    /**
     * <code>int32 priority</code>
     */
    var priority: kotlin.Int
      @JvmName("getPriority")
      get() = _builder.getPriority()
      @JvmName("setPriority")
      set(value) {
        _builder.setPriority(value)
      }
    /**
     * <code>int32 priority</code>
     */
    fun clearPriority() {
      _builder.clearPriority()
    }
  }
}
