package random

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
object FindPartnerRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.FindPartnerRequest.Builder
  ) {
    companion object {
      /**
       * PublishedApi makes this internal factory callable from the public inline builder functions
       * after they are inlined.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.FindPartnerRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.FindPartnerRequest = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class IceProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * <code>repeated .random.ICECandidate ice</code>
     */
     val ice: com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>
      /**
       * Each read wraps the builder's current ice list. Changes go through the extension functions
       * below, which mutate the builder itself.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getIceList()
      )
    /**
     * <code>repeated .random.ICECandidate ice</code>
     * @param value The ice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addIce")
    fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>.add(value: random.RandomChatOuterClass.ICECandidate) {
      _builder.addIce(value)
    }
    /**
     * <code>repeated .random.ICECandidate ice</code>
     * @param value The ice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignIce")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>.plusAssign(value: random.RandomChatOuterClass.ICECandidate) {
      // Delegates to add, so `ice += x` behaves exactly like `ice.add(x)`.
      add(value)
    }
    /**
     * <code>repeated .random.ICECandidate ice</code>
     * @param values The ice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllIce")
    fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>.addAll(values: Iterable<random.RandomChatOuterClass.ICECandidate>) {
      // Protobuf builders reject null elements in values with a NullPointerException.
      _builder.addAllIce(values)
    }
    /**
     * <code>repeated .random.ICECandidate ice</code>
     * @param values The ice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllIce")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>.plusAssign(values: Iterable<random.RandomChatOuterClass.ICECandidate>) {
      // Delegates to addAll, so `ice += list` appends every element in iteration order.
      addAll(values)
    }
    /**
     * <code>repeated .random.ICECandidate ice</code>
     * @param index The index to set the value at.
     * @param value The ice to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setIce")
    operator fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>.set(index: Int, value: random.RandomChatOuterClass.ICECandidate) {
      // index must already exist in ice. The protobuf setter throws IndexOutOfBoundsException
      // otherwise; use add to append.
      _builder.setIce(index, value)
    }    /**
     * <code>repeated .random.ICECandidate ice</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearIce")
    fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, IceProxy>.clear() {
      // Removes every ice entry from the builder, not just the proxy's view.
      _builder.clearIce()
    }

    /**
     * <code>string user_id</code>
     */
    var userId: kotlin.String
      @JvmName("getUserId")
      get() = _builder.getUserId()
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    /**
     * <code>string user_id</code>
     */
    fun clearUserId() {
      // Resets user_id to its default value.
      _builder.clearUserId()
    }
  }
}
