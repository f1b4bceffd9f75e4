package com.alvevel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class TinkleData {

	/**
	 * Only static members exist here, so there is no instance to create.
	 */
	private TinkleData() {
	}

	/**
	 * This file declares no extensions, so there is nothing to add to the registry.
	 */
	public static void registerAllExtensions(
			ExtensionRegistry extensionRegistry) {
	}

	/**
	 * index is the constant's position in the enum descriptor, and value is its number on the
	 * wire. They differ by one, e.g. HEARTBEAT has index 0 and value 1.
	 */
	public enum DATATYPE implements ProtocolMessageEnum {
		HEARTBEAT(0, 1), NORMALDATA(1, 2), GZIPDATA(2, 3),;

		public static final int HEARTBEAT_VALUE = 1;
		public static final int NORMALDATA_VALUE = 2;
		public static final int GZIPDATA_VALUE = 3;

		@Override
		public final int getNumber() {
			return value;
		}

		/**
		 * This returns null for any number other than 1, 2 or 3. Callers such as the parser must
		 * handle that case.
		 */
		public static DATATYPE valueOf(int value) {
			switch (value) {
			case 1:
				return HEARTBEAT;
			case 2:
				return NORMALDATA;
			case 3:
				return GZIPDATA;
			default:
				return null;
			}
		}

		public static Internal.EnumLiteMap<DATATYPE> internalGetValueMap() {
			return internalValueMap;
		}

		private static Internal.EnumLiteMap<DATATYPE> internalValueMap = new Internal.EnumLiteMap<DATATYPE>() {
			public DATATYPE findValueByNumber(int number) {
				return DATATYPE.valueOf(number);
			}
		};

		@Override
		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			// The descriptor is fetched by index, not by number, which is why index is kept
			// separately from value.
			return getDescriptor().getValues().get(index);
		}

		@Override
		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final Descriptors.EnumDescriptor getDescriptor() {
			return TinkleData.getDescriptor().getEnumTypes().get(0);
		}

		/**
		 * The order must match the descriptor's value order, because valueOf(desc) looks constants
		 * up by descriptor index.
		 */
		private static final DATATYPE[] VALUES = { HEARTBEAT, NORMALDATA, GZIPDATA, };

		public static DATATYPE valueOf(Descriptors.EnumValueDescriptor desc) {
			// This rejects descriptors of any other enum type, even one with the same value names.
			if (desc.getType() != getDescriptor()) {
				throw new java.lang.IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private final int index;
		private final int value;

		private DATATYPE(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	public static final class Request extends GeneratedMessage implements
			RequestOrBuilder {

		private Request(Builder builder) {
			super(builder);
		}

		private Request(boolean noInit) {
		}

		private static final Request defaultInstance;

		public static Request getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public Request getDefaultInstanceForType() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return TinkleData.internal_static_Request_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return TinkleData.internal_static_Request_fieldAccessorTable;
		}

		/**
		 * Presence bits: 0x01 DType, 0x02 BeginTime, 0x04 ConnId, 0x08 InstallId, 0x10 Sign, 0x20
		 * Data, 0x40 Version. has, write, size and build all test these same masks.
		 */
		private int bitField0_;

		// required .DATATYPE DType = 1 [default = HEARTBEAT];
		public static final int DTYPE_FIELD_NUMBER = 1;
		private DATATYPE dType_;

		@Override
		public boolean hasDType() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		@Override
		public DATATYPE getDType() {
			return dType_;
		}

		// required uint64 BeginTime = 2;
		public static final int BEGINTIME_FIELD_NUMBER = 2;
		private long beginTime_;

		@Override
		public boolean hasBeginTime() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		@Override
		public long getBeginTime() {
			return beginTime_;
		}

		// required uint32 ConnId = 3;
		public static final int CONNID_FIELD_NUMBER = 3;
		private int connId_;

		@Override
		public boolean hasConnId() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		@Override
		public int getConnId() {
			return connId_;
		}

		// required bytes InstallId = 4;
		public static final int INSTALLID_FIELD_NUMBER = 4;
		private ByteString installId_;

		@Override
		public boolean hasInstallId() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		@Override
		public ByteString getInstallId() {
			return installId_;
		}

		// required bytes Sign = 5;
		public static final int SIGN_FIELD_NUMBER = 5;
		private ByteString sign_;

		@Override
		public boolean hasSign() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		@Override
		public ByteString getSign() {
			return sign_;
		}

		// required bytes Data = 6;
		public static final int DATA_FIELD_NUMBER = 6;
		private ByteString data_;

		@Override
		public boolean hasData() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		@Override
		public ByteString getData() {
			return data_;
		}

		// required string Version = 7;
		public static final int VERSION_FIELD_NUMBER = 7;
		private Object version_;

		@Override
		public boolean hasVersion() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		@Override
		public String getVersion() {
			// version_ holds either a String or the raw ByteString from parsing, and each accessor
			// converts on demand.
			Object ref = version_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				// The decoded String is cached only when the bytes are valid UTF-8. Invalid bytes
				// are decoded again on every call, and getVersionBytes keeps returning the
				// original bytes, so a parse-then-write round trip preserves them exactly.
				if (Internal.isValidUtf8(bs)) {
					version_ = s;
				}
				return s;
			}
		}

		private ByteString getVersionBytes() {
			Object ref = version_;
			if (ref instanceof String) {
				// This caches the UTF-8 encoding in place of the String, so repeated size and
				// write calls encode only once.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				version_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Defaults are HEARTBEAT, 0 and empty values. These match what clear and the clearX
		 * methods restore.
		 */
		private void initFields() {
			dType_ = DATATYPE.HEARTBEAT;
			beginTime_ = 0L;
			connId_ = 0;
			installId_ = ByteString.EMPTY;
			sign_ = ByteString.EMPTY;
			data_ = ByteString.EMPTY;
			version_ = "";
		}

		/**
		 * -1 means not yet computed, 0 means false and 1 means true. Caching is valid because a
		 * built Request is not changed after buildPartial returns.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * All seven fields are declared required. A message is complete only when every presence
		 * bit is set, even if the value equals the default.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasDType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasBeginTime()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasConnId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasInstallId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSign()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasVersion()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Computing the size first fills memoizedSerializedSize before any bytes are written.
			// The size and the written bytes then come from the same field state.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, dType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, beginTime_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, connId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, installId_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, sign_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, data_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getVersionBytes());
			}
			// Unknown fields, including unrecognised DType values, are written after the known
			// fields so they survive a parse-write round trip.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 marks the size as not computed yet. A real size is never negative, so the marker
		 * cannot clash with a result.
		 */
		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeEnumSize(1, dType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt64Size(2, beginTime_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeUInt32Size(3, connId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(4, installId_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeBytesSize(5, sign_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeBytesSize(6, data_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeBytesSize(7, getVersionBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Request parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			// Any missing required field makes the parse fail with InvalidProtocolBufferException
			// rather than return a partial message.
			return newBuilder().mergeFrom(data).buildParsed();
		}

		public static Request parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static Request parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}

		public static Request parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static Request parseFrom(InputStream input) throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}

		public static Request parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		/**
		 * This returns null when the stream is already at its end before a length prefix. A prefix
		 * followed by incomplete or invalid data throws instead.
		 */
		public static Request parseDelimitedFrom(InputStream input)
				throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static Request parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static Request parseFrom(CodedInputStream input)
				throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}

		public static Request parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(Request prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements RequestOrBuilder {

			public static final Descriptors.Descriptor getDescriptor() {
				return TinkleData.internal_static_Request_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return TinkleData.internal_static_Request_fieldAccessorTable;
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * The body is empty because these messages have no nested message fields needing
			 * sub-builders.
			 */
			private void maybeForceBuilderInitialization() {
				if (Request.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				super.clear();
				// Each value is reset to its default and its presence bit is cleared, so the
				// builder matches a fresh one.
				dType_ = DATATYPE.HEARTBEAT;
				bitField0_ = (bitField0_ & ~0x00000001);
				beginTime_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				connId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000004);
				installId_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000008);
				sign_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000010);
				data_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000020);
				version_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				return this;
			}

			@Override
			public Builder clone() {
				// This goes through buildPartial, so cloning an incomplete builder does not throw.
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Request.getDescriptor();
			}

			@Override
			public Request getDefaultInstanceForType() {
				return Request.getDefaultInstance();
			}

			/**
			 * This throws an unchecked UninitializedMessageException if any of the seven required
			 * fields is missing. Use buildPartial to get an incomplete message.
			 */
			@Override
			public Request build() {
				Request result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * This is like build, but a missing required field surfaces as
			 * InvalidProtocolBufferException, which is what the parseFrom methods declare.
			 */
			private Request buildParsed() throws InvalidProtocolBufferException {
				Request result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			@Override
			public Request buildPartial() {
				// Every value is copied whether or not its bit is set. Only the has-bits decide
				// presence, so an unset field reads as its default value. ByteString and String
				// values are shared, not copied.
				Request result = new Request(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.dType_ = dType_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.beginTime_ = beginTime_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.connId_ = connId_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.installId_ = installId_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.sign_ = sign_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.data_ = data_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.version_ = version_;
				// This is built from scratch, so only the bits set in the builder carry over to
				// the message.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof Request) {
					return mergeFrom((Request) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(Request other) {
				// The identity check skips the default instance, which has no bits set and would
				// change nothing.
				if (other == Request.getDefaultInstance())
					return this;
				// Only fields present in other overwrite this builder. Absent fields keep their
				// current values, and unknown fields are merged, not replaced.
				if (other.hasDType()) {
					setDType(other.getDType());
				}
				if (other.hasBeginTime()) {
					setBeginTime(other.getBeginTime());
				}
				if (other.hasConnId()) {
					setConnId(other.getConnId());
				}
				if (other.hasInstallId()) {
					setInstallId(other.getInstallId());
				}
				if (other.hasSign()) {
					setSign(other.getSign());
				}
				if (other.hasData()) {
					setData(other.getData());
				}
				if (other.hasVersion()) {
					setVersion(other.getVersion());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * The builder is not memoized because its fields can still change between calls.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasDType()) {

					return false;
				}
				if (!hasBeginTime()) {

					return false;
				}
				if (!hasConnId()) {

					return false;
				}
				if (!hasInstallId()) {

					return false;
				}
				if (!hasSign()) {

					return false;
				}
				if (!hasData()) {

					return false;
				}
				if (!hasVersion()) {

					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet
						.newBuilder(this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					// readTag returns 0 at the end of the input. This is the normal way a
					// top-level parse ends, and the collected unknown fields are stored only at
					// this point or in the branch below.
					case 0:
						this.setUnknownFields(unknownFields.build());
						onChanged();
						return this;
					default: {
						// parseUnknownField returns false on an end-group tag. Parsing stops there
						// and the rest of the input is left unread, which matters only if this
						// message is read as a group.
						if (!parseUnknownField(input, unknownFields,
								extensionRegistry, tag)) {
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						}
						break;
					}
					// Each tag is the field number shifted left by 3, plus the wire type. For
					// example, 8 = 1<<3|0 is field 1 as a varint, and 34 = 4<<3|2 is field 4 as
					// length-delimited. Changing a field's number or type changes these constants.
					case 8: {
						int rawValue = input.readEnum();
						// A wire value that is not 1, 2 or 3 is not rejected here. It is kept
						// among the unknown fields under field 1, so re-serializing still carries
						// it. The DType presence bit stays clear, so a message whose only DType
						// was unknown fails isInitialized, and buildParsed then throws.
						DATATYPE value = DATATYPE.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(1, rawValue);
						} else {
							bitField0_ |= 0x00000001;
							dType_ = value;
						}
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						// readUInt64 returns the 64 raw bits in a signed long. Values of 2^63 and
						// above read as negative numbers.
						beginTime_ = input.readUInt64();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						// A uint32 above 2147483647 arrives as a negative int. For example,
						// 4294967295 reads as -1. Use Integer.toUnsignedLong to see the unsigned
						// value.
						connId_ = input.readUInt32();
						break;
					}
					case 34: {
						bitField0_ |= 0x00000008;
						installId_ = input.readBytes();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						sign_ = input.readBytes();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						data_ = input.readBytes();
						break;
					}
					// The string is stored as raw bytes and decoded lazily. Invalid UTF-8 is
					// therefore accepted at parse time and does not raise an error.
					case 58: {
						bitField0_ |= 0x00000040;
						version_ = input.readBytes();
						break;
					}
					}
				}
			}

			private int bitField0_;

			// required .DATATYPE DType = 1 [default = HEARTBEAT];
			private DATATYPE dType_ = DATATYPE.HEARTBEAT;

			@Override
			public boolean hasDType() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public DATATYPE getDType() {
				return dType_;
			}

			public Builder setDType(DATATYPE value) {
				// Null is refused at once rather than at build or write time. To unset a field,
				// use clearDType.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				dType_ = value;
				onChanged();
				return this;
			}

			public Builder clearDType() {
				bitField0_ = (bitField0_ & ~0x00000001);
				dType_ = DATATYPE.HEARTBEAT;
				onChanged();
				return this;
			}

			// required uint64 BeginTime = 2;
			private long beginTime_;

			@Override
			public boolean hasBeginTime() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public long getBeginTime() {
				return beginTime_;
			}

			public Builder setBeginTime(long value) {
				bitField0_ |= 0x00000002;
				beginTime_ = value;
				onChanged();
				return this;
			}

			public Builder clearBeginTime() {
				bitField0_ = (bitField0_ & ~0x00000002);
				beginTime_ = 0L;
				onChanged();
				return this;
			}

			// required uint32 ConnId = 3;
			private int connId_;

			@Override
			public boolean hasConnId() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			@Override
			public int getConnId() {
				return connId_;
			}

			public Builder setConnId(int value) {
				bitField0_ |= 0x00000004;
				connId_ = value;
				onChanged();
				return this;
			}

			public Builder clearConnId() {
				bitField0_ = (bitField0_ & ~0x00000004);
				connId_ = 0;
				onChanged();
				return this;
			}

			// required bytes InstallId = 4;
			private ByteString installId_ = ByteString.EMPTY;

			@Override
			public boolean hasInstallId() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			@Override
			public ByteString getInstallId() {
				return installId_;
			}

			public Builder setInstallId(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				installId_ = value;
				onChanged();
				return this;
			}

			public Builder clearInstallId() {
				bitField0_ = (bitField0_ & ~0x00000008);
				// Reading the empty value from the default instance keeps cleared fields identical
				// to initFields.
				installId_ = getDefaultInstance().getInstallId();
				onChanged();
				return this;
			}

			// required bytes Sign = 5;
			private ByteString sign_ = ByteString.EMPTY;

			@Override
			public boolean hasSign() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			@Override
			public ByteString getSign() {
				return sign_;
			}

			public Builder setSign(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				sign_ = value;
				onChanged();
				return this;
			}

			public Builder clearSign() {
				bitField0_ = (bitField0_ & ~0x00000010);
				sign_ = getDefaultInstance().getSign();
				onChanged();
				return this;
			}

			// required bytes Data = 6;
			private ByteString data_ = ByteString.EMPTY;

			@Override
			public boolean hasData() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			@Override
			public ByteString getData() {
				return data_;
			}

			public Builder setData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				data_ = value;
				onChanged();
				return this;
			}

			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000020);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			// required string Version = 7;
			private Object version_ = "";

			@Override
			public boolean hasVersion() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			@Override
			public String getVersion() {
				Object ref = version_;
				// Unlike the message accessor, this replaces the stored bytes with the decoded
				// String whatever their validity. Bytes that are not valid UTF-8 are later written
				// out as the re-encoded text, not the original bytes.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					version_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setVersion(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				version_ = value;
				onChanged();
				return this;
			}

			public Builder clearVersion() {
				bitField0_ = (bitField0_ & ~0x00000040);
				version_ = getDefaultInstance().getVersion();
				onChanged();
				return this;
			}

			/**
			 * This is package-private and has no null check. It sets raw bytes without decoding
			 * them, and a null here would fail only later, when the value is read or written.
			 */
			void setVersion(ByteString value) {
				bitField0_ |= 0x00000040;
				version_ = value;
				onChanged();
			}

		}

		static {
			// The noInit constructor skips builder setup, and initFields sets the defaults
			// afterwards. The default instance has no presence bits, so it never passes
			// isInitialized.
			defaultInstance = new Request(true);
			defaultInstance.initFields();
		}

	}

	/**
	 * Response has the same seven required fields, numbers and wire types as Request. Every rule
	 * noted for Request applies here as well.
	 */
	public static final class Response extends GeneratedMessage implements
			ResponseOrBuilder {

		private Response(Builder builder) {
			super(builder);
		}

		private Response(boolean noInit) {
		}

		private static final Response defaultInstance;

		public static Response getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public Response getDefaultInstanceForType() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return TinkleData.internal_static_Response_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return TinkleData.internal_static_Response_fieldAccessorTable;
		}

		private int bitField0_;

		// required .DATATYPE DType = 1 [default = HEARTBEAT];
		public static final int DTYPE_FIELD_NUMBER = 1;
		private DATATYPE dType_;

		@Override
		public boolean hasDType() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		@Override
		public DATATYPE getDType() {
			return dType_;
		}

		// required uint64 BeginTime = 2;
		public static final int BEGINTIME_FIELD_NUMBER = 2;
		private long beginTime_;

		@Override
		public boolean hasBeginTime() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		@Override
		public long getBeginTime() {
			return beginTime_;
		}

		// required uint32 ConnId = 3;
		public static final int CONNID_FIELD_NUMBER = 3;
		private int connId_;

		@Override
		public boolean hasConnId() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		@Override
		public int getConnId() {
			return connId_;
		}

		// required bytes InstallId = 4;
		public static final int INSTALLID_FIELD_NUMBER = 4;
		private ByteString installId_;

		@Override
		public boolean hasInstallId() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		@Override
		public ByteString getInstallId() {
			return installId_;
		}

		// required bytes Sign = 5;
		public static final int SIGN_FIELD_NUMBER = 5;
		private ByteString sign_;

		@Override
		public boolean hasSign() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		@Override
		public ByteString getSign() {
			return sign_;
		}

		// required bytes Data = 6;
		public static final int DATA_FIELD_NUMBER = 6;
		private ByteString data_;

		@Override
		public boolean hasData() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		@Override
		public ByteString getData() {
			return data_;
		}

		// required string Version = 7;
		public static final int VERSION_FIELD_NUMBER = 7;
		private Object version_;

		@Override
		public boolean hasVersion() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		@Override
		public String getVersion() {
			Object ref = version_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				// Only valid UTF-8 is cached as a String, so invalid bytes round-trip unchanged
				// through getVersionBytes.
				if (Internal.isValidUtf8(bs)) {
					version_ = s;
				}
				return s;
			}
		}

		private ByteString getVersionBytes() {
			Object ref = version_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				version_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			dType_ = DATATYPE.HEARTBEAT;
			beginTime_ = 0L;
			connId_ = 0;
			installId_ = ByteString.EMPTY;
			sign_ = ByteString.EMPTY;
			data_ = ByteString.EMPTY;
			version_ = "";
		}

		/**
		 * -1 means not computed, 0 means false and 1 means true. This is valid only because built
		 * messages do not change.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasDType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasBeginTime()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasConnId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasInstallId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSign()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasVersion()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// The size is computed and cached before writing, so the size and the bytes come from
			// the same state.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, dType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, beginTime_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, connId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, installId_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, sign_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, data_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getVersionBytes());
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeEnumSize(1, dType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt64Size(2, beginTime_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeUInt32Size(3, connId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(4, installId_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeBytesSize(5, sign_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeBytesSize(6, data_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeBytesSize(7, getVersionBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Response parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}

		public static Response parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static Response parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}

		public static Response parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static Response parseFrom(InputStream input) throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}

		public static Response parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		/**
		 * This returns null only when the stream ends before a length prefix.
		 */
		public static Response parseDelimitedFrom(InputStream input)
				throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static Response parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static Response parseFrom(CodedInputStream input)
				throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}

		public static Response parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(Response prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements ResponseOrBuilder {

			public static final Descriptors.Descriptor getDescriptor() {
				return TinkleData.internal_static_Response_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return TinkleData.internal_static_Response_fieldAccessorTable;
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (Response.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				super.clear();
				dType_ = DATATYPE.HEARTBEAT;
				bitField0_ = (bitField0_ & ~0x00000001);
				beginTime_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				connId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000004);
				installId_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000008);
				sign_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000010);
				data_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000020);
				version_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				return this;
			}

			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Response.getDescriptor();
			}

			@Override
			public Response getDefaultInstanceForType() {
				return Response.getDefaultInstance();
			}

			@Override
			public Response build() {
				Response result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Missing required fields surface as InvalidProtocolBufferException for the parseFrom
			 * methods.
			 */
			private Response buildParsed() throws InvalidProtocolBufferException {
				Response result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			@Override
			public Response buildPartial() {
				// Values are copied regardless of has-bits, and only the set bits carry presence
				// into the result.
				Response result = new Response(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.dType_ = dType_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.beginTime_ = beginTime_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.connId_ = connId_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.installId_ = installId_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.sign_ = sign_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.data_ = data_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.version_ = version_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof Response) {
					return mergeFrom((Response) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(Response other) {
				// The default instance has no bits set, so merging it would change nothing.
				if (other == Response.getDefaultInstance())
					return this;
				if (other.hasDType()) {
					setDType(other.getDType());
				}
				if (other.hasBeginTime()) {
					setBeginTime(other.getBeginTime());
				}
				if (other.hasConnId()) {
					setConnId(other.getConnId());
				}
				if (other.hasInstallId()) {
					setInstallId(other.getInstallId());
				}
				if (other.hasSign()) {
					setSign(other.getSign());
				}
				if (other.hasData()) {
					setData(other.getData());
				}
				if (other.hasVersion()) {
					setVersion(other.getVersion());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				if (!hasDType()) {

					return false;
				}
				if (!hasBeginTime()) {

					return false;
				}
				if (!hasConnId()) {

					return false;
				}
				if (!hasInstallId()) {

					return false;
				}
				if (!hasSign()) {

					return false;
				}
				if (!hasData()) {

					return false;
				}
				if (!hasVersion()) {

					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet
						.newBuilder(this.getUnknownFields());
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
						int rawValue = input.readEnum();
						// An unknown enum number is kept among the unknown fields and leaves DType
						// unset, so a parse fails unless a valid DType also appears.
						DATATYPE value = DATATYPE.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(1, rawValue);
						} else {
							bitField0_ |= 0x00000001;
							dType_ = value;
						}
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						// Values of 2^63 and above come back negative in the signed long.
						beginTime_ = input.readUInt64();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						// uint32 values above 2147483647 become negative ints.
						connId_ = input.readUInt32();
						break;
					}
					case 34: {
						bitField0_ |= 0x00000008;
						installId_ = input.readBytes();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						sign_ = input.readBytes();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						data_ = input.readBytes();
						break;
					}
					case 58: {
						bitField0_ |= 0x00000040;
						version_ = input.readBytes();
						break;
					}
					}
				}
			}

			private int bitField0_;

			// required .DATATYPE DType = 1 [default = HEARTBEAT];
			private DATATYPE dType_ = DATATYPE.HEARTBEAT;

			@Override
			public boolean hasDType() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public DATATYPE getDType() {
				return dType_;
			}

			public Builder setDType(DATATYPE value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				dType_ = value;
				onChanged();
				return this;
			}

			public Builder clearDType() {
				bitField0_ = (bitField0_ & ~0x00000001);
				dType_ = DATATYPE.HEARTBEAT;
				onChanged();
				return this;
			}

			// required uint64 BeginTime = 2;
			private long beginTime_;

			@Override
			public boolean hasBeginTime() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public long getBeginTime() {
				return beginTime_;
			}

			public Builder setBeginTime(long value) {
				bitField0_ |= 0x00000002;
				beginTime_ = value;
				onChanged();
				return this;
			}

			public Builder clearBeginTime() {
				bitField0_ = (bitField0_ & ~0x00000002);
				beginTime_ = 0L;
				onChanged();
				return this;
			}

			// required uint32 ConnId = 3;
			private int connId_;

			@Override
			public boolean hasConnId() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			@Override
			public int getConnId() {
				return connId_;
			}

			public Builder setConnId(int value) {
				bitField0_ |= 0x00000004;
				connId_ = value;
				onChanged();
				return this;
			}

			public Builder clearConnId() {
				bitField0_ = (bitField0_ & ~0x00000004);
				connId_ = 0;
				onChanged();
				return this;
			}

			// required bytes InstallId = 4;
			private ByteString installId_ = ByteString.EMPTY;

			@Override
			public boolean hasInstallId() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			@Override
			public ByteString getInstallId() {
				return installId_;
			}

			public Builder setInstallId(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				installId_ = value;
				onChanged();
				return this;
			}

			public Builder clearInstallId() {
				bitField0_ = (bitField0_ & ~0x00000008);
				installId_ = getDefaultInstance().getInstallId();
				onChanged();
				return this;
			}

			// required bytes Sign = 5;
			private ByteString sign_ = ByteString.EMPTY;

			@Override
			public boolean hasSign() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			@Override
			public ByteString getSign() {
				return sign_;
			}

			public Builder setSign(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				sign_ = value;
				onChanged();
				return this;
			}

			public Builder clearSign() {
				bitField0_ = (bitField0_ & ~0x00000010);
				sign_ = getDefaultInstance().getSign();
				onChanged();
				return this;
			}

			// required bytes Data = 6;
			private ByteString data_ = ByteString.EMPTY;

			@Override
			public boolean hasData() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			@Override
			public ByteString getData() {
				return data_;
			}

			public Builder setData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				data_ = value;
				onChanged();
				return this;
			}

			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000020);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			// required string Version = 7;
			private Object version_ = "";

			@Override
			public boolean hasVersion() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			@Override
			public String getVersion() {
				Object ref = version_;
				// The bytes are replaced by the decoded String even when they are not valid UTF-8.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					version_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setVersion(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				version_ = value;
				onChanged();
				return this;
			}

			public Builder clearVersion() {
				bitField0_ = (bitField0_ & ~0x00000040);
				version_ = getDefaultInstance().getVersion();
				onChanged();
				return this;
			}

			/**
			 * This is package-private with no null check, and it stores raw bytes undecoded.
			 */
			void setVersion(ByteString value) {
				bitField0_ |= 0x00000040;
				version_ = value;
				onChanged();
			}

		}

		static {
			// The default instance has all defaults and no presence bits, so it is never
			// initialized.
			defaultInstance = new Response(true);
			defaultInstance.initFields();
		}

	}

	public interface ResponseOrBuilder extends
			MessageOrBuilder {

		// required .DATATYPE DType = 1 [default = HEARTBEAT];
		boolean hasDType();

		DATATYPE getDType();

		// required uint64 BeginTime = 2;
		boolean hasBeginTime();

		long getBeginTime();

		// required uint32 ConnId = 3;
		boolean hasConnId();

		int getConnId();

		// required bytes InstallId = 4;
		boolean hasInstallId();

		ByteString getInstallId();

		// required bytes Sign = 5;
		boolean hasSign();

		ByteString getSign();

		// required bytes Data = 6;
		boolean hasData();

		ByteString getData();

		// required string Version = 7;
		boolean hasVersion();

		String getVersion();
	}

	public interface RequestOrBuilder extends
			MessageOrBuilder {

		// required .DATATYPE DType = 1 [default = HEARTBEAT];
		boolean hasDType();

		DATATYPE getDType();

		// required uint64 BeginTime = 2;
		boolean hasBeginTime();

		long getBeginTime();

		// required uint32 ConnId = 3;
		boolean hasConnId();

		int getConnId();

		// required bytes InstallId = 4;
		boolean hasInstallId();

		ByteString getInstallId();

		// required bytes Sign = 5;
		boolean hasSign();

		ByteString getSign();

		// required bytes Data = 6;
		boolean hasData();

		ByteString getData();

		// required string Version = 7;
		boolean hasVersion();

		String getVersion();
	}

	private static Descriptors.Descriptor internal_static_Request_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_Request_fieldAccessorTable;
	private static Descriptors.Descriptor internal_static_Response_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_Response_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static Descriptors.FileDescriptor descriptor;
	static {
		String[] descriptorData = {
				"\n(com/alvevel/tinkle_data/tinkle_data.p"
						+ "roto\"\221\001\n\007Request\022#\n\005DType\030\001 \002(\0162\t.DATAT"
						+ "YPE:\tHEARTBEAT\022\021\n\tBeginTime\030\002 \002(\004\022\016\n\006Con"
						+ "nId\030\003 \002(\r\022\021\n\tInstallId\030\004 \002(\014\022\014\n\004Sign\030\005 \002"
						+ "(\014\022\014\n\004Data\030\006 \002(\014\022\017\n\007Version\030\007 \002(\t\"\222\001\n\010Re"
						+ "sponse\022#\n\005DType\030\001 \002(\0162\t.DATATYPE:\tHEARTB"
						+ "EAT\022\021\n\tBeginTime\030\002 \002(\004\022\016\n\006ConnId\030\003 \002(\r\022\021"
						+ "\n\tInstallId\030\004 \002(\014\022\014\n\004Sign\030\005 \002(\014\022\014\n\004Data\030\006" + " \002(\014\022\017\n\007Version\030\007 \002(\t*7\n\010DATATYPE\022\r\n\tH"
						+ "EARTBEAT\020\001\022\016\n\nNORMALDATA\020\002\022\014\n\010GZIPDATA\020"
						+ "\003B\030\n\026com.tinkle.tinkle_data" };
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				descriptor = root;
				internal_static_Request_descriptor = getDescriptor()
						.getMessageTypes().get(0);
				// The names must follow the declared field order and match the accessor suffixes,
				// e.g. DType maps to getDType and hasDType.
				internal_static_Request_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
						internal_static_Request_descriptor, new String[] {
								"DType", "BeginTime", "ConnId", "InstallId",
								"Sign", "Data", "Version", }, Request.class,
						Request.Builder.class);
				internal_static_Response_descriptor = getDescriptor()
						.getMessageTypes().get(1);
				internal_static_Response_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
						internal_static_Response_descriptor, new String[] {
								"DType", "BeginTime", "ConnId", "InstallId",
								"Sign", "Data", "Version", }, Response.class,
						Response.Builder.class);
				// Returning null registers no extensions, consistent with registerAllExtensions
				// doing nothing.
				return null;
			}
		};
		// The descriptor bytes must describe messages in the order Request, Response. The assigner
		// below picks them by positions 0 and 1.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
				descriptorData, new Descriptors.FileDescriptor[] {},
				assigner);
	}

}
