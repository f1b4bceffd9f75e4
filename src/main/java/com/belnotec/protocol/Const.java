/*
 * Builds a protobuf file descriptor for two enum types once, when the class is initialized, and
 * exposes them as Java enums that map between wire numbers and constants. The static block passes
 * a serialized descriptor to the protobuf runtime, and the runtime's callback stores the resulting
 * root in a static field. Each enum's getDescriptor then picks its type from that root by
 * position: 0 for EConstWLTType and 1 for EConstWLTFatherType. Each constant carries two ints, its
 * position in declared order and its wire number. Lookups go by number through valueOf(int) or by
 * descriptor through valueOf(EnumValueDescriptor).
 */
package com.belnotec.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class Const {
  /**
   * The constructor is private, so no instance can be made and only the static members are used.
   */
  private Const() {}
  /**
   * Leaves the given registry unchanged, because no extension is registered here.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Wire numbers start at 3 rather than 0, so index and number differ by 3 for every constant; for
   * example, WLT_PUSH sits at index 3 and has number 6.
   */
  public enum EConstWLTType
      implements ProtocolMessageEnum {
    WLT_OTHER(0, 3),
    WLT_REALHOUSE(1, 4),
    WLT_FREETAX(2, 5),
    WLT_PUSH(3, 6),
    WLT_ERSHOUCHE_V10(4, 7),
    WLT_ERSHOUCHE_V20(5, 8),
    WLT_ERSHOUCHE_V21(6, 9),
    WLT_ERSHOUCHE_HONEST_V10(7, 10),
    WLT_ERSHOUCHE_HONEST_V21(8, 11),
    ;
    
    public static final int WLT_OTHER_VALUE = 3;
    public static final int WLT_REALHOUSE_VALUE = 4;
    public static final int WLT_FREETAX_VALUE = 5;
    public static final int WLT_PUSH_VALUE = 6;
    public static final int WLT_ERSHOUCHE_V10_VALUE = 7;
    public static final int WLT_ERSHOUCHE_V20_VALUE = 8;
    public static final int WLT_ERSHOUCHE_V21_VALUE = 9;
    public static final int WLT_ERSHOUCHE_HONEST_V10_VALUE = 10;
    public static final int WLT_ERSHOUCHE_HONEST_V21_VALUE = 11;
    
    
    /**
     * Returns the wire number, not the position, so WLT_OTHER gives 3.
     */
    public final int getNumber() { return value; }
    
    /**
     * Maps a wire number back to its constant and returns null for any number outside 3 to 11,
     * such as 0 or 12, so callers must check for null.
     */
    public static EConstWLTType valueOf(final int value) {
      switch (value) {
        case 3: return WLT_OTHER;
        case 4: return WLT_REALHOUSE;
        case 5: return WLT_FREETAX;
        case 6: return WLT_PUSH;
        case 7: return WLT_ERSHOUCHE_V10;
        case 8: return WLT_ERSHOUCHE_V20;
        case 9: return WLT_ERSHOUCHE_V21;
        case 10: return WLT_ERSHOUCHE_HONEST_V10;
        case 11: return WLT_ERSHOUCHE_HONEST_V21;
        default: return null;
      }
    }
    
    /**
     * Exposes the number lookup to the protobuf runtime, which uses it when it reads enum fields.
     */
    public static Internal.EnumLiteMap<EConstWLTType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf(int), so unknown numbers resolve to null here as well.
     */
    private static Internal.EnumLiteMap<EConstWLTType>
        internalValueMap =
          new Internal.EnumLiteMap<EConstWLTType>() {
            public EConstWLTType findValueByNumber(final int number) {
              return EConstWLTType.valueOf(number);
            }
          };
    
    /**
     * Picks the descriptor value by index, not by wire number, since the descriptor lists values
     * in declared order.
     */
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Calling Const.getDescriptor starts Const's static initialization if it has not yet run, so
     * the root exists before the enum type at position 0 is read.
     */
    public static final Descriptors.EnumDescriptor getDescriptor() {
      return Const.getDescriptor().getEnumTypes().get(0);
    }
    
    /**
     * Must keep the same order as the constant declarations and the descriptor's values, because
     * valueOf(EnumValueDescriptor) indexes this array by descriptor position.
     */
    private static final EConstWLTType[] VALUES = {
      WLT_OTHER, WLT_REALHOUSE, WLT_FREETAX, WLT_PUSH, WLT_ERSHOUCHE_V10, WLT_ERSHOUCHE_V20, WLT_ERSHOUCHE_V21, WLT_ERSHOUCHE_HONEST_V10, WLT_ERSHOUCHE_HONEST_V21, 
    };
    
    public static EConstWLTType valueOf(
        final Descriptors.EnumValueDescriptor desc) {
      // Rejects a descriptor from another enum type by identity, because its index would select an
      // unrelated constant or run past the array.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    
    /**
     * index is the position in declared order, and value is the wire number.
     */
    private final int index;
    private final int value;
    
    private EConstWLTType(int index, int value) {
      this.index = index;
      this.value = value;
    }
    
    
  }
  /**
   * Numbers run from 1 to 6 and then jump to 100000 for WLT_FATHER_TYPE_OTHER, whose index is
   * still 6.
   */
  public enum EConstWLTFatherType
      implements ProtocolMessageEnum {
    WLT_FATHER_TYPE_SHENGHUO(0, 1),
    WLT_FATHER_TYPE_ZHAOPIN(1, 2),
    WLT_FATHER_TYPE_FANGCHAN(2, 3),
    WLT_FATHER_TYPE_CHONGWU(3, 4),
    WLT_FATHER_TYPE_QICHE(4, 5),
    WLT_FATHER_TYPE_TIAOZAO(5, 6),
    WLT_FATHER_TYPE_OTHER(6, 100000),
    ;
    
    public static final int WLT_FATHER_TYPE_SHENGHUO_VALUE = 1;
    public static final int WLT_FATHER_TYPE_ZHAOPIN_VALUE = 2;
    public static final int WLT_FATHER_TYPE_FANGCHAN_VALUE = 3;
    public static final int WLT_FATHER_TYPE_CHONGWU_VALUE = 4;
    public static final int WLT_FATHER_TYPE_QICHE_VALUE = 5;
    public static final int WLT_FATHER_TYPE_TIAOZAO_VALUE = 6;
    public static final int WLT_FATHER_TYPE_OTHER_VALUE = 100000;
    
    
    public final int getNumber() { return value; }
    
    /**
     * Only 1 to 6 and 100000 are known; for example, 7 or 0 returns null, while 100000 returns
     * WLT_FATHER_TYPE_OTHER.
     */
    public static EConstWLTFatherType valueOf(final int value) {
      switch (value) {
        case 1: return WLT_FATHER_TYPE_SHENGHUO;
        case 2: return WLT_FATHER_TYPE_ZHAOPIN;
        case 3: return WLT_FATHER_TYPE_FANGCHAN;
        case 4: return WLT_FATHER_TYPE_CHONGWU;
        case 5: return WLT_FATHER_TYPE_QICHE;
        case 6: return WLT_FATHER_TYPE_TIAOZAO;
        case 100000: return WLT_FATHER_TYPE_OTHER;
        default: return null;
      }
    }
    
    public static Internal.EnumLiteMap<EConstWLTFatherType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static Internal.EnumLiteMap<EConstWLTFatherType>
        internalValueMap =
          new Internal.EnumLiteMap<EConstWLTFatherType>() {
            public EConstWLTFatherType findValueByNumber(final int number) {
              return EConstWLTFatherType.valueOf(number);
            }
          };
    
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor getDescriptor() {
      // Position 1 is the second enum type in the file descriptor, after EConstWLTType at position
      // 0.
      return Const.getDescriptor().getEnumTypes().get(1);
    }
    
    /**
     * Order must match the declarations so that a descriptor index of 6 lands on
     * WLT_FATHER_TYPE_OTHER.
     */
    private static final EConstWLTFatherType[] VALUES = {
      WLT_FATHER_TYPE_SHENGHUO, WLT_FATHER_TYPE_ZHAOPIN, WLT_FATHER_TYPE_FANGCHAN, WLT_FATHER_TYPE_CHONGWU, WLT_FATHER_TYPE_QICHE, WLT_FATHER_TYPE_TIAOZAO, WLT_FATHER_TYPE_OTHER, 
    };
    
    public static EConstWLTFatherType valueOf(
        final Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    
    private final int index;
    private final int value;
    
    private EConstWLTFatherType(int index, int value) {
      this.index = index;
      this.value = value;
    }
    
    
  }
  
  /**
   * The assigner below sets this once during static initialization, and every descriptor lookup in
   * both enums reads it.
   */
  private static Descriptors.FileDescriptor descriptor;
  static {
    // This serialized descriptor is passed as-is to the protobuf runtime, and the positions and
    // numbers of the enum constants above must match what it describes.
    java.lang.String[] descriptorData = {
      "\n\013const.proto*\321\001\n\rEConstWLTType\022\r\n\tWL" +
      "T_OTHER\020\003\022\021\n\rWLT_REALHOUSE\020\004\022\017\n\013WLT_FRE" +
      "ETAX\020\005\022\014\n\010WLT_PUSH\020\006\022\025\n\021WLT_ERSHOUCHE_V" +
      "10\020\007\022\025\n\021WLT_ERSHOUCHE_V20\020\010\022\025\n\021WLT_ERSHO" +
      "UCHE_V21\020\t\022\034\n\030WLT_ERSHOUCHE_HONEST_V10\020\n" +
      "\022\034\n\030WLT_ERSHOUCHE_HONEST_V21\020\013*\340\001\n\023EConst" +
      "WLTFatherType\022\034\n\030WLT_FATHER_TYPE_SHENGHU" +
      "O\020\001\022\033\n\027WLT_FATHER_TYPE_ZHAOPIN\020\002\022\034\n\030WLT_F" +
      "ATHER_TYPE_FANGCHAN\020\003\022\033\n\027WLT_FATHER_TYPE" +
      "_CHONGWU\020\004\022\031\n\025WLT_FATHER_TYPE_QICHE\020\005\022\033\n" +
      "\027WLT_FATHER_TYPE_TIAOZAO\020\006\022\033\n\025WLT_FATHER" +
      "_TYPE_OTHER\020\240\215\006"
    };
    // Receives the built root descriptor and stores it; returning null means no extension registry
    // is handed back to the builder.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // The dependency array is empty, so the build relies on no other descriptor file.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  /**
   * Returns the root stored during static initialization; the getDescriptor method of both enums
   * goes through this.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  
}
