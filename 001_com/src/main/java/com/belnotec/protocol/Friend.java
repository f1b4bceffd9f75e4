package com.belnotec.protocol;

public final class Friend {
  private Friend() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  public enum EConstPBFriendBlackRespCodes
      implements com.google.protobuf.ProtocolMessageEnum {
    PB_FRINED_BLACK_NOT_BLACK_SELF(0, 403051),
    ;

    public static final int PB_FRINED_BLACK_NOT_BLACK_SELF_VALUE = 403051;


    public final int getNumber() { return value; }

    public static EConstPBFriendBlackRespCodes valueOf(int value) {
      switch (value) {
        case 403051: return PB_FRINED_BLACK_NOT_BLACK_SELF;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EConstPBFriendBlackRespCodes>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EConstPBFriendBlackRespCodes>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EConstPBFriendBlackRespCodes>() {
            public EConstPBFriendBlackRespCodes findValueByNumber(int number) {
              return EConstPBFriendBlackRespCodes.valueOf(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      return com.belnotec.protocol.Friend.getDescriptor().getEnumTypes().get(0);
    }

    private static final EConstPBFriendBlackRespCodes[] VALUES = {
      PB_FRINED_BLACK_NOT_BLACK_SELF, 
    };

    public static EConstPBFriendBlackRespCodes valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private EConstPBFriendBlackRespCodes(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  public interface BlackUnitOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional uint64 uid = 1;
    boolean hasUid();
    long getUid();
    
    // optional uint32 block_value = 2;
    boolean hasBlockValue();
    int getBlockValue();
  }
  public static final class BlackUnit extends
      com.google.protobuf.GeneratedMessage
      implements BlackUnitOrBuilder {
    // Use BlackUnit.newBuilder() to construct.
    private BlackUnit(Builder builder) {
      super(builder);
    }
    private BlackUnit(boolean noInit) {}
    
    private static final BlackUnit defaultInstance;
    public static BlackUnit getDefaultInstance() {
      return defaultInstance;
    }
    
    public BlackUnit getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.belnotec.protocol.Friend.internal_static_BlackUnit_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.belnotec.protocol.Friend.internal_static_BlackUnit_fieldAccessorTable;
    }
    
    private int bitField0_;
    // optional uint64 uid = 1;
    public static final int UID_FIELD_NUMBER = 1;
    private long uid_;
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getUid() {
      return uid_;
    }
    
    // optional uint32 block_value = 2;
    public static final int BLOCK_VALUE_FIELD_NUMBER = 2;
    private int blockValue_;
    public boolean hasBlockValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getBlockValue() {
      return blockValue_;
    }
    
    private void initFields() {
      uid_ = 0L;
      blockValue_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, uid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, blockValue_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, uid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, blockValue_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_10(data)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_12(data, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_13(data)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_15(data, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_17(input)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_18(input, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_2(input)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.BlackUnit parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom_19(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.belnotec.protocol.Friend.BlackUnit prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
       implements com.belnotec.protocol.Friend.BlackUnitOrBuilder {
      public com.google.protobuf.AbstractMessageLite.Builder clone_2() {
        return clone_3();
      }
      
      public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
        return clone_3();
      }
      
      public com.google.protobuf.AbstractMessage.Builder mergeFrom_11(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom_19(input, extensionRegistry);
      }
      
      public com.google.protobuf.AbstractMessageLite.Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom_19(input, extensionRegistry);
      }
      
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.belnotec.protocol.Friend.internal_static_BlackUnit_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.belnotec.protocol.Friend.internal_static_BlackUnit_fieldAccessorTable;
      }
      
      // Construct using com.belnotec.protocol.Friend.BlackUnit.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear_3() {
        super.clear_3();
        uid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        blockValue_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public Builder clone_3() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.belnotec.protocol.Friend.BlackUnit.getDescriptor();
      }
      
      public com.belnotec.protocol.Friend.BlackUnit getDefaultInstanceForType() {
        return com.belnotec.protocol.Friend.BlackUnit.getDefaultInstance();
      }
      
      public com.belnotec.protocol.Friend.BlackUnit build() {
        com.belnotec.protocol.Friend.BlackUnit result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.belnotec.protocol.Friend.BlackUnit buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.belnotec.protocol.Friend.BlackUnit result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      public com.belnotec.protocol.Friend.BlackUnit buildPartial() {
        com.belnotec.protocol.Friend.BlackUnit result = new com.belnotec.protocol.Friend.BlackUnit(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uid_ = uid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.blockValue_ = blockValue_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.belnotec.protocol.Friend.BlackUnit) {
          return mergeFrom((com.belnotec.protocol.Friend.BlackUnit)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.belnotec.protocol.Friend.BlackUnit other) {
        if (other == com.belnotec.protocol.Friend.BlackUnit.getDefaultInstance()) return this;
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasBlockValue()) {
          setBlockValue(other.getBlockValue());
        }
        this.mergeUnknownFields_2(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      public Builder mergeFrom_19(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              uid_ = input.readUInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              blockValue_ = input.readUInt32();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // optional uint64 uid = 1;
      private long uid_ ;
      public boolean hasUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getUid() {
        return uid_;
      }
      public Builder setUid(long value) {
        bitField0_ |= 0x00000001;
        uid_ = value;
        onChanged();
        return this;
      }
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        uid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint32 block_value = 2;
      private int blockValue_ ;
      public boolean hasBlockValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getBlockValue() {
        return blockValue_;
      }
      public Builder setBlockValue(int value) {
        bitField0_ |= 0x00000002;
        blockValue_ = value;
        onChanged();
        return this;
      }
      public Builder clearBlockValue() {
        bitField0_ = (bitField0_ & ~0x00000002);
        blockValue_ = 0;
        onChanged();
        return this;
      }
    }
    
    static {
      defaultInstance = new BlackUnit(true);
      defaultInstance.initFields();
    }
  }
  
  public interface CFriendblackReqOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // repeated .BlackUnit black_infos = 1;
    java.util.List<BlackUnit> 
        getBlackInfosList();
    BlackUnit getBlackInfos(int index);
    int getBlackInfosCount();
    java.util.List<? extends BlackUnitOrBuilder> 
        getBlackInfosOrBuilderList();
    BlackUnitOrBuilder getBlackInfosOrBuilder(
        int index);
  }
  public static final class CFriendblackReq extends
      com.google.protobuf.GeneratedMessage
      implements CFriendblackReqOrBuilder {
    // Use CFriendblackReq.newBuilder() to construct.
    private CFriendblackReq(Builder builder) {
      super(builder);
    }
    private CFriendblackReq(boolean noInit) {}
    
    private static final CFriendblackReq defaultInstance;
    public static CFriendblackReq getDefaultInstance() {
      return defaultInstance;
    }
    
    public CFriendblackReq getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.belnotec.protocol.Friend.internal_static_CFriendblackReq_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.belnotec.protocol.Friend.internal_static_CFriendblackReq_fieldAccessorTable;
    }
    
    // repeated .BlackUnit black_infos = 1;
    public static final int BLACK_INFOS_FIELD_NUMBER = 1;
    private java.util.List<BlackUnit> blackInfos_;
    public java.util.List<BlackUnit> getBlackInfosList() {
      return blackInfos_;
    }
    public java.util.List<? extends BlackUnitOrBuilder> 
        getBlackInfosOrBuilderList() {
      return blackInfos_;
    }
    public int getBlackInfosCount() {
      return blackInfos_.size();
    }
    public BlackUnit getBlackInfos(int index) {
      return blackInfos_.get(index);
    }
    public BlackUnitOrBuilder getBlackInfosOrBuilder(
        int index) {
      return blackInfos_.get(index);
    }
    
    private void initFields() {
      blackInfos_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < blackInfos_.size(); i++) {
        output.writeMessage(1, blackInfos_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < blackInfos_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, blackInfos_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_10(data)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_12(data, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_13(data)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_15(data, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_17(input)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_18(input, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_2(input)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendblackReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom_19(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.belnotec.protocol.Friend.CFriendblackReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
       implements com.belnotec.protocol.Friend.CFriendblackReqOrBuilder {
      public com.google.protobuf.AbstractMessageLite.Builder clone_2() {
        return clone_3();
      }
      
      public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
        return clone_3();
      }
      
      public com.google.protobuf.AbstractMessage.Builder mergeFrom_11(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom_19(input, extensionRegistry);
      }
      
      public com.google.protobuf.AbstractMessageLite.Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom_19(input, extensionRegistry);
      }
      
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.belnotec.protocol.Friend.internal_static_CFriendblackReq_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.belnotec.protocol.Friend.internal_static_CFriendblackReq_fieldAccessorTable;
      }
      
      // Construct using com.belnotec.protocol.Friend.CFriendblackReq.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getBlackInfosFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear_3() {
        super.clear_3();
        if (blackInfosBuilder_ == null) {
          blackInfos_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          blackInfosBuilder_.clear();
        }
        return this;
      }
      
      public Builder clone_3() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.belnotec.protocol.Friend.CFriendblackReq.getDescriptor();
      }
      
      public com.belnotec.protocol.Friend.CFriendblackReq getDefaultInstanceForType() {
        return com.belnotec.protocol.Friend.CFriendblackReq.getDefaultInstance();
      }
      
      public com.belnotec.protocol.Friend.CFriendblackReq build() {
        com.belnotec.protocol.Friend.CFriendblackReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.belnotec.protocol.Friend.CFriendblackReq buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.belnotec.protocol.Friend.CFriendblackReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      public com.belnotec.protocol.Friend.CFriendblackReq buildPartial() {
        com.belnotec.protocol.Friend.CFriendblackReq result = new com.belnotec.protocol.Friend.CFriendblackReq(this);
        int from_bitField0_ = bitField0_;
        if (blackInfosBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            blackInfos_ = java.util.Collections.unmodifiableList(blackInfos_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.blackInfos_ = blackInfos_;
        } else {
          result.blackInfos_ = blackInfosBuilder_.build();
        }
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.belnotec.protocol.Friend.CFriendblackReq) {
          return mergeFrom((com.belnotec.protocol.Friend.CFriendblackReq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.belnotec.protocol.Friend.CFriendblackReq other) {
        if (other == com.belnotec.protocol.Friend.CFriendblackReq.getDefaultInstance()) return this;
        if (blackInfosBuilder_ == null) {
          if (!other.blackInfos_.isEmpty()) {
            if (blackInfos_.isEmpty()) {
              blackInfos_ = other.blackInfos_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureBlackInfosIsMutable();
              blackInfos_.addAll(other.blackInfos_);
            }
            onChanged();
          }
        } else {
          if (!other.blackInfos_.isEmpty()) {
            if (blackInfosBuilder_.isEmpty()) {
              blackInfosBuilder_.dispose();
              blackInfosBuilder_ = null;
              blackInfos_ = other.blackInfos_;
              bitField0_ = (bitField0_ & ~0x00000001);
              blackInfosBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getBlackInfosFieldBuilder() : null;
            } else {
              blackInfosBuilder_.addAllMessages(other.blackInfos_);
            }
          }
        }
        this.mergeUnknownFields_2(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      public Builder mergeFrom_19(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 10: {
              BlackUnit.Builder subBuilder = BlackUnit.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addBlackInfos(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // repeated .BlackUnit black_infos = 1;
      private java.util.List<BlackUnit> blackInfos_ =
        java.util.Collections.emptyList();
      private void ensureBlackInfosIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          blackInfos_ = new java.util.ArrayList<BlackUnit>(blackInfos_);
          bitField0_ |= 0x00000001;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          BlackUnit, BlackUnit.Builder, BlackUnitOrBuilder> blackInfosBuilder_;
      
      public java.util.List<BlackUnit> getBlackInfosList() {
        if (blackInfosBuilder_ == null) {
          return java.util.Collections.unmodifiableList(blackInfos_);
        } else {
          return blackInfosBuilder_.getMessageList();
        }
      }
      public int getBlackInfosCount() {
        if (blackInfosBuilder_ == null) {
          return blackInfos_.size();
        } else {
          return blackInfosBuilder_.getCount();
        }
      }
      public BlackUnit getBlackInfos(int index) {
        if (blackInfosBuilder_ == null) {
          return blackInfos_.get(index);
        } else {
          return blackInfosBuilder_.getMessage(index);
        }
      }
      public Builder setBlackInfos(
          int index, BlackUnit value) {
        if (blackInfosBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBlackInfosIsMutable();
          blackInfos_.set(index, value);
          onChanged();
        } else {
          blackInfosBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setBlackInfos(
          int index, BlackUnit.Builder builderForValue) {
        if (blackInfosBuilder_ == null) {
          ensureBlackInfosIsMutable();
          blackInfos_.set(index, builderForValue.build());
          onChanged();
        } else {
          blackInfosBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addBlackInfos(BlackUnit value) {
        if (blackInfosBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBlackInfosIsMutable();
          blackInfos_.add(value);
          onChanged();
        } else {
          blackInfosBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addBlackInfos(
          int index, BlackUnit value) {
        if (blackInfosBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBlackInfosIsMutable();
          blackInfos_.add(index, value);
          onChanged();
        } else {
          blackInfosBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addBlackInfos(
          BlackUnit.Builder builderForValue) {
        if (blackInfosBuilder_ == null) {
          ensureBlackInfosIsMutable();
          blackInfos_.add(builderForValue.build());
          onChanged();
        } else {
          blackInfosBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addBlackInfos(
          int index, BlackUnit.Builder builderForValue) {
        if (blackInfosBuilder_ == null) {
          ensureBlackInfosIsMutable();
          blackInfos_.add(index, builderForValue.build());
          onChanged();
        } else {
          blackInfosBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllBlackInfos(
          java.lang.Iterable<? extends BlackUnit> values) {
        if (blackInfosBuilder_ == null) {
          ensureBlackInfosIsMutable();
          com.google.protobuf.GeneratedMessage.Builder.addAll(values, blackInfos_);
          onChanged();
        } else {
          blackInfosBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearBlackInfos() {
        if (blackInfosBuilder_ == null) {
          blackInfos_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          blackInfosBuilder_.clear();
        }
        return this;
      }
      public Builder removeBlackInfos(int index) {
        if (blackInfosBuilder_ == null) {
          ensureBlackInfosIsMutable();
          blackInfos_.remove(index);
          onChanged();
        } else {
          blackInfosBuilder_.remove(index);
        }
        return this;
      }
      public BlackUnit.Builder getBlackInfosBuilder(
          int index) {
        return getBlackInfosFieldBuilder().getBuilder(index);
      }
      public BlackUnitOrBuilder getBlackInfosOrBuilder(
          int index) {
        if (blackInfosBuilder_ == null) {
          return blackInfos_.get(index);  } else {
          return blackInfosBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends BlackUnitOrBuilder> 
           getBlackInfosOrBuilderList() {
        if (blackInfosBuilder_ != null) {
          return blackInfosBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(blackInfos_);
        }
      }
      public BlackUnit.Builder addBlackInfosBuilder() {
        return getBlackInfosFieldBuilder().addBuilder(
            BlackUnit.getDefaultInstance());
      }
      public BlackUnit.Builder addBlackInfosBuilder(
          int index) {
        return getBlackInfosFieldBuilder().addBuilder(
            index, BlackUnit.getDefaultInstance());
      }
      public java.util.List<BlackUnit.Builder> 
           getBlackInfosBuilderList() {
        return getBlackInfosFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          BlackUnit, BlackUnit.Builder, BlackUnitOrBuilder> 
          getBlackInfosFieldBuilder() {
        if (blackInfosBuilder_ == null) {
          blackInfosBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              BlackUnit, BlackUnit.Builder, BlackUnitOrBuilder>(
                  blackInfos_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          blackInfos_ = null;
        }
        return blackInfosBuilder_;
      }
    }
    
    static {
      defaultInstance = new CFriendblackReq(true);
      defaultInstance.initFields();
    }
  }
  
  public interface CFriendBlockRespOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
  }
  public static final class CFriendBlockResp extends
      com.google.protobuf.GeneratedMessage
      implements CFriendBlockRespOrBuilder {
    // Use CFriendBlockResp.newBuilder() to construct.
    private CFriendBlockResp(Builder builder) {
      super(builder);
    }
    private CFriendBlockResp(boolean noInit) {}
    
    private static final CFriendBlockResp defaultInstance;
    public static CFriendBlockResp getDefaultInstance() {
      return defaultInstance;
    }
    
    public CFriendBlockResp getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.belnotec.protocol.Friend.internal_static_CFriendBlockResp_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.belnotec.protocol.Friend.internal_static_CFriendBlockResp_fieldAccessorTable;
    }
    
    private void initFields() {
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_10(data)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_12(data, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_13(data)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom_15(data, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_17(input)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_18(input, extensionRegistry))
               .buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom_2(input)).buildParsed();
    }
    public static com.belnotec.protocol.Friend.CFriendBlockResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom_19(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.belnotec.protocol.Friend.CFriendBlockResp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
       implements com.belnotec.protocol.Friend.CFriendBlockRespOrBuilder {
      public com.google.protobuf.AbstractMessageLite.Builder clone_2() {
        return clone_3();
      }
      
      public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
        return clone_3();
      }
      
      public com.google.protobuf.AbstractMessage.Builder mergeFrom_11(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom_19(input, extensionRegistry);
      }
      
      public com.google.protobuf.AbstractMessageLite.Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom_19(input, extensionRegistry);
      }
      
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.belnotec.protocol.Friend.internal_static_CFriendBlockResp_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.belnotec.protocol.Friend.internal_static_CFriendBlockResp_fieldAccessorTable;
      }
      
      // Construct using com.belnotec.protocol.Friend.CFriendBlockResp.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear_3() {
        super.clear_3();
        return this;
      }
      
      public Builder clone_3() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.belnotec.protocol.Friend.CFriendBlockResp.getDescriptor();
      }
      
      public com.belnotec.protocol.Friend.CFriendBlockResp getDefaultInstanceForType() {
        return com.belnotec.protocol.Friend.CFriendBlockResp.getDefaultInstance();
      }
      
      public com.belnotec.protocol.Friend.CFriendBlockResp build() {
        com.belnotec.protocol.Friend.CFriendBlockResp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.belnotec.protocol.Friend.CFriendBlockResp buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.belnotec.protocol.Friend.CFriendBlockResp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      public com.belnotec.protocol.Friend.CFriendBlockResp buildPartial() {
        com.belnotec.protocol.Friend.CFriendBlockResp result = new com.belnotec.protocol.Friend.CFriendBlockResp(this);
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.belnotec.protocol.Friend.CFriendBlockResp) {
          return mergeFrom((com.belnotec.protocol.Friend.CFriendBlockResp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.belnotec.protocol.Friend.CFriendBlockResp other) {
        if (other == com.belnotec.protocol.Friend.CFriendBlockResp.getDefaultInstance()) return this;
        this.mergeUnknownFields_2(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      public Builder mergeFrom_19(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
          }
        }
      }
    }
    
    static {
      defaultInstance = new CFriendBlockResp(true);
      defaultInstance.initFields();
    }
  }
  
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_BlackUnit_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_BlackUnit_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_CFriendblackReq_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_CFriendblackReq_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_CFriendBlockResp_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_CFriendBlockResp_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\ffriend.proto\"-\n\tBlackUnit\u0012\u000b\n\u0003uid\u0018\u0001 \u0001(\u0004\u0012\u0013\n\u000bblock_value\u0018\u0002 \u0001(\r\"2\n\u000fCFriendblackReq\u0012\u001f\n\u000bblack_infos\u0018\u0001 \u0003(\u000b2\n.BlackUnit\"\u0012\n\u0010CFriendBlockResp*D\n\u001cEConstPBFriendBlackRespCodes\u0012$\n\u001ePB_FRINED_BLACK_NOT_BLACK_SELF\u0010\u00eb\u00cc\u0018"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_BlackUnit_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_BlackUnit_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_BlackUnit_descriptor,
              new java.lang.String[] { "Uid", "BlockValue", },
              com.belnotec.protocol.Friend.BlackUnit.class,
              com.belnotec.protocol.Friend.BlackUnit.Builder.class);
          internal_static_CFriendblackReq_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_CFriendblackReq_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_CFriendblackReq_descriptor,
              new java.lang.String[] { "BlackInfos", },
              com.belnotec.protocol.Friend.CFriendblackReq.class,
              com.belnotec.protocol.Friend.CFriendblackReq.Builder.class);
          internal_static_CFriendBlockResp_descriptor =
            getDescriptor().getMessageTypes().get(2);
          internal_static_CFriendBlockResp_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_CFriendBlockResp_descriptor,
              new java.lang.String[] { },
              com.belnotec.protocol.Friend.CFriendBlockResp.class,
              com.belnotec.protocol.Friend.CFriendBlockResp.Builder.class);
          return null;
        }
      };
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
}
