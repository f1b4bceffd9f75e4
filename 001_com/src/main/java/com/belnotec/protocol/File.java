package com.belnotec.protocol;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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

public final class File {

    private static Descriptors.Descriptor internal_static_CFileSendContent_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_CFileSendContent_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_CFileSendResp_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_CFileSendResp_fieldAccessorTable;

    private File() {

    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {

                "\n" + "\n"
                        + "file.proto\"\u00ba\u0001\n"
                        + "\u0010CFileSendContent\u0012\u0011\n"
                        + "\tsend_type\u0018\u0001 \u0001(\r\u0012\u0010\n"
                        + "\bfrom_uid\u0018\u0002 \u0001(\u0004\u0012\u000e\n"
                        + "\u0006to_uid\u0018\u0003 \u0001(\u0004\u0012\f\n"
                        + "\u0004time\u0018\u0004 \u0001(\u0004\u0012\u0010\n"
                        + "\bfile_md5\u0018\u0005 \u0001(\f\u0012\u0011\n"
                        + "\tfile_name\u0018\u0006 \u0001(\t\u0012\u0011\n"
                        + "\tfile_type\u0018\u0007 \u0001(\t\u0012\u0011\n"
                        + "\tfile_size\u0018\b \u0001(\r\u0012\u0018\n"
                        + "\u0010from_source_type\u0018\t \u0001(\r\"\u000f\n" + "\rCFileSendResp*B\n"
                        + "\u0013EConstFileSendTypes\u0012\u0014\n"
                        + "\u0010FILE_SEND_ONLINE\u0010\u0001\u0012\u0015\n"
                        + "\u0011FILE_SEND_OFFLINE\u0010\u0002" };

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                File.descriptor = root;
                File.internal_static_CFileSendContent_descriptor = (Descriptors.Descriptor) File.getDescriptor().getMessageTypes().get(0);
                File.internal_static_CFileSendContent_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(File.internal_static_CFileSendContent_descriptor, new String[] {
                        "SendType",
                        "FromUid",
                        "ToUid",
                        "Time",
                        "FileMd5",
                        "FileName",
                        "FileType",
                        "FileSize",
                        "FromSourceType" }, File.CFileSendContent.class, File.CFileSendContent.Builder.class);
                File.internal_static_CFileSendResp_descriptor = (Descriptors.Descriptor) File.getDescriptor().getMessageTypes().get(1);
                File.internal_static_CFileSendResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(File.internal_static_CFileSendResp_descriptor, new String[0], File.CFileSendResp.class, File.CFileSendResp.Builder.class);

                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    public interface CFileSendContentOrBuilder extends MessageOrBuilder {

        boolean hasSendType();

        int getSendType();

        boolean hasFromUid();

        long getFromUid();

        boolean hasToUid();

        long getToUid();

        boolean hasTime();

        long getTime();

        boolean hasFileMd5();

        ByteString getFileMd5();

        boolean hasFileName();

        String getFileName();

        boolean hasFileType();

        String getFileType();

        boolean hasFileSize();

        int getFileSize();

        boolean hasFromSourceType();

        int getFromSourceType();
    }

    public static final class CFileSendContent extends GeneratedMessage implements File.CFileSendContentOrBuilder {
        private static final long serialVersionUID = 0L;

        private CFileSendContent(File.CFileSendContent.Builder builder) {
            super(builder);

        }

        private CFileSendContent(boolean noInit) {
        }

        private static final File.CFileSendContent defaultInstance = new File.CFileSendContent(true);

        public static File.CFileSendContent getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public File.CFileSendContent getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return File.internal_static_CFileSendContent_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return File.internal_static_CFileSendContent_fieldAccessorTable;
        }

        private int bitField0_;

        public static final int SEND_TYPE_FIELD_NUMBER = 1;
        private int sendType_;

        public boolean hasSendType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public int getSendType() {
            return sendType_;
        }

        public static final int FROM_UID_FIELD_NUMBER = 2;
        private long fromUid_;

        public boolean hasFromUid() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public long getFromUid() {
            return fromUid_;
        }

        public static final int TO_UID_FIELD_NUMBER = 3;
        private long toUid_;

        public boolean hasToUid() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public long getToUid() {
            return toUid_;
        }

        public static final int TIME_FIELD_NUMBER = 4;
        private long time_;

        public boolean hasTime() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public long getTime() {
            return time_;
        }

        public static final int FILE_MD5_FIELD_NUMBER = 5;
        private ByteString fileMd5_;

        public boolean hasFileMd5() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public ByteString getFileMd5() {
            return fileMd5_;
        }

        public static final int FILE_NAME_FIELD_NUMBER = 6;
        private Object fileName_;

        public boolean hasFileName() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public String getFileName() {
            Object ref = fileName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs))
                    fileName_ = s;
                return s;
            }
        }

        private ByteString getFileNameBytes() {
            Object ref = fileName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                fileName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int FILE_TYPE_FIELD_NUMBER = 7;
        private Object fileType_;

        public boolean hasFileType() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getFileType() {
            Object ref = fileType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs))
                    fileType_ = s;
                return s;
            }
        }

        private ByteString getFileTypeBytes() {
            Object ref = fileType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                fileType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int FILE_SIZE_FIELD_NUMBER = 8;
        private int fileSize_;

        public boolean hasFileSize() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public int getFileSize() {
            return fileSize_;
        }

        public static final int FROM_SOURCE_TYPE_FIELD_NUMBER = 9;
        private int fromSourceType_;

        public boolean hasFromSourceType() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public int getFromSourceType() {
            return fromSourceType_;
        }

        private void initFields() {
            sendType_ = 0;
            fromUid_ = 0L;
            toUid_ = 0L;
            time_ = 0L;
            fileMd5_ = ByteString.EMPTY;
            fileName_ = "";
            fileType_ = "";
            fileSize_ = 0;
            fromSourceType_ = 0;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
                return isInitialized == 1;
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, sendType_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt64(2, fromUid_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, toUid_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt64(4, time_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, fileMd5_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getFileNameBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getFileTypeBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeUInt32(8, fileSize_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeUInt32(9, fromSourceType_);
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
                size += CodedOutputStream.computeUInt32Size(1, sendType_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt64Size(2, fromUid_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeUInt64Size(3, toUid_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeUInt64Size(4, time_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeBytesSize(5, fileMd5_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeBytesSize(6, getFileNameBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeBytesSize(7, getFileTypeBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream.computeUInt32Size(8, fileSize_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream.computeUInt32Size(9, fromSourceType_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static File.CFileSendContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_10(data)).buildParsed();
        }

        public static File.CFileSendContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_12(data, extensionRegistry)).buildParsed();
        }

        public static File.CFileSendContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_13(data)).buildParsed();
        }

        public static File.CFileSendContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_15(data, extensionRegistry)).buildParsed();
        }

        public static File.CFileSendContent parseFrom(InputStream input) throws IOException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_17(input)).buildParsed();
        }

        public static File.CFileSendContent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_18(input, extensionRegistry)).buildParsed();
        }

        public static File.CFileSendContent parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static File.CFileSendContent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static File.CFileSendContent parseFrom(CodedInputStream input) throws IOException {
            return ((File.CFileSendContent.Builder) newBuilder().mergeFrom_2(input)).buildParsed();
        }

        public static File.CFileSendContent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom_19(input, extensionRegistry).buildParsed();
        }

        public static File.CFileSendContent.Builder newBuilder() {
            return File.CFileSendContent.Builder.create();
        }

        @Override
        public File.CFileSendContent.Builder newBuilderForType() {
            return newBuilder();
        }

        public static File.CFileSendContent.Builder newBuilder(File.CFileSendContent prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public File.CFileSendContent.Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected File.CFileSendContent.Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder implements File.CFileSendContentOrBuilder {
            @Override
            public AbstractMessageLite.Builder clone_2() {
                return clone_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return clone_3();
            }

            @Override
            public AbstractMessage.Builder mergeFrom_11(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFrom_19(input, extensionRegistry);
            }

            @Override
            public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFrom_19(input, extensionRegistry);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return File.internal_static_CFileSendContent_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return File.internal_static_CFileSendContent_fieldAccessorTable;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (File.CFileSendContent.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear_3() {
                super.clear_3();
                sendType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                fromUid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                toUid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                time_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000008);
                fileMd5_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000010);
                fileName_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                fileType_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                fileSize_ = 0;
                bitField0_ = (bitField0_ & ~0x00000080);
                fromSourceType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000100);
                return this;
            }

            @Override
            public File.CFileSendContent.Builder clone_3() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return File.CFileSendContent.getDescriptor();
            }

            @Override
            public File.CFileSendContent getDefaultInstanceForType() {
                return File.CFileSendContent.getDefaultInstance();
            }

            @Override
            public File.CFileSendContent build() {
                File.CFileSendContent result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            private File.CFileSendContent buildParsed()
                    throws InvalidProtocolBufferException {
                File.CFileSendContent result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            @Override
            public File.CFileSendContent buildPartial() {
                File.CFileSendContent result = new File.CFileSendContent(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.sendType_ = sendType_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.fromUid_ = fromUid_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.toUid_ = toUid_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.time_ = time_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.fileMd5_ = fileMd5_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.fileName_ = fileName_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.fileType_ = fileType_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.fileSize_ = fileSize_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.fromSourceType_ = fromSourceType_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public File.CFileSendContent.Builder mergeFrom(Message other) {
                if (other instanceof File.CFileSendContent) {
                    return mergeFrom((File.CFileSendContent) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public File.CFileSendContent.Builder mergeFrom(File.CFileSendContent other) {
                if (other == File.CFileSendContent.getDefaultInstance())
                    return this;
                if (other.hasSendType()) {
                    setSendType(other.getSendType());
                }
                if (other.hasFromUid()) {
                    setFromUid(other.getFromUid());
                }
                if (other.hasToUid()) {
                    setToUid(other.getToUid());
                }
                if (other.hasTime()) {
                    setTime(other.getTime());
                }
                if (other.hasFileMd5()) {
                    setFileMd5(other.getFileMd5());
                }
                if (other.hasFileName()) {
                    setFileName(other.getFileName());
                }
                if (other.hasFileType()) {
                    setFileType(other.getFileType());
                }
                if (other.hasFileSize()) {
                    setFileSize(other.getFileSize());
                }
                if (other.hasFromSourceType()) {
                    setFromSourceType(other.getFromSourceType());
                }
                mergeUnknownFields_2(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public File.CFileSendContent.Builder mergeFrom_19(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(
                        getUnknownFields());
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        default:
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        case 8: {
                            bitField0_ |= 0x00000001;
                            sendType_ = input.readUInt32();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            fromUid_ = input.readUInt64();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 0x00000004;
                            toUid_ = input.readUInt64();
                            break;
                        }
                        case 32: {
                            bitField0_ |= 0x00000008;
                            time_ = input.readUInt64();
                            break;
                        }
                        case 42: {
                            bitField0_ |= 0x00000010;
                            fileMd5_ = input.readBytes();
                            break;
                        }
                        case 50: {
                            bitField0_ |= 0x00000020;
                            fileName_ = input.readBytes();
                            break;
                        }
                        case 58: {
                            bitField0_ |= 0x00000040;
                            fileType_ = input.readBytes();
                            break;
                        }
                        case 64: {
                            bitField0_ |= 0x00000080;
                            fileSize_ = input.readUInt32();
                            break;
                        }
                        case 72: {
                            bitField0_ |= 0x00000100;
                            fromSourceType_ = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            private int bitField0_;

            private int sendType_;

            public boolean hasSendType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public int getSendType() {
                return sendType_;
            }

            public Builder setSendType(int value) {
                bitField0_ |= 0x00000001;
                sendType_ = value;
                onChanged();
                return this;
            }

            public Builder clearSendType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                sendType_ = 0;
                onChanged();
                return this;
            }

            private long fromUid_;

            public boolean hasFromUid() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public long getFromUid() {
                return fromUid_;
            }

            public Builder setFromUid(long value) {
                bitField0_ |= 0x00000002;
                fromUid_ = value;
                onChanged();
                return this;
            }

            public Builder clearFromUid() {
                bitField0_ = (bitField0_ & ~0x00000002);
                fromUid_ = 0L;
                onChanged();
                return this;
            }

            private long toUid_;

            public boolean hasToUid() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public long getToUid() {
                return toUid_;
            }

            public Builder setToUid(long value) {
                bitField0_ |= 0x00000004;
                toUid_ = value;
                onChanged();
                return this;
            }

            public Builder clearToUid() {
                bitField0_ = (bitField0_ & ~0x00000004);
                toUid_ = 0L;
                onChanged();
                return this;
            }

            private long time_;

            public boolean hasTime() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public long getTime() {
                return time_;
            }

            public Builder setTime(long value) {
                bitField0_ |= 0x00000008;
                time_ = value;
                onChanged();
                return this;
            }

            public Builder clearTime() {
                bitField0_ = (bitField0_ & ~0x00000008);
                time_ = 0L;
                onChanged();
                return this;
            }

            private ByteString fileMd5_ = ByteString.EMPTY;

            public boolean hasFileMd5() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public ByteString getFileMd5() {
                return fileMd5_;
            }

            public Builder setFileMd5(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                fileMd5_ = value;
                onChanged();
                return this;
            }

            public Builder clearFileMd5() {
                bitField0_ = (bitField0_ & ~0x00000010);
                fileMd5_ = File.CFileSendContent.getDefaultInstance().getFileMd5();
                onChanged();
                return this;
            }

            private Object fileName_ = "";

            public boolean hasFileName() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public String getFileName() {
                Object ref = fileName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    fileName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setFileName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                fileName_ = value;
                onChanged();
                return this;
            }

            public Builder clearFileName() {
                bitField0_ = (bitField0_ & ~0x00000020);
                fileName_ = File.CFileSendContent.getDefaultInstance().getFileName();
                onChanged();
                return this;
            }

            void setFileName(ByteString value) {
                bitField0_ |= 0x00000020;
                fileName_ = value;
                onChanged();
            }

            private Object fileType_ = "";

            public boolean hasFileType() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public String getFileType() {
                Object ref = fileType_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    fileType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setFileType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                fileType_ = value;
                onChanged();
                return this;
            }

            public Builder clearFileType() {
                bitField0_ = (bitField0_ & ~0x00000040);
                fileType_ = File.CFileSendContent.getDefaultInstance().getFileType();
                onChanged();
                return this;
            }

            void setFileType(ByteString value) {
                bitField0_ |= 0x00000040;
                fileType_ = value;
                onChanged();
            }

            private int fileSize_;

            public boolean hasFileSize() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            public int getFileSize() {
                return fileSize_;
            }

            public Builder setFileSize(int value) {
                bitField0_ |= 0x00000080;
                fileSize_ = value;
                onChanged();
                return this;
            }

            public Builder clearFileSize() {
                bitField0_ = (bitField0_ & ~0x00000080);
                fileSize_ = 0;
                onChanged();
                return this;
            }

            private int fromSourceType_;

            public boolean hasFromSourceType() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            public int getFromSourceType() {
                return fromSourceType_;
            }

            public Builder setFromSourceType(int value) {
                bitField0_ |= 0x00000100;
                fromSourceType_ = value;
                onChanged();
                return this;
            }

            public Builder clearFromSourceType() {
                bitField0_ = (bitField0_ & ~0x00000100);
                fromSourceType_ = 0;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface CFileSendRespOrBuilder extends MessageOrBuilder {
    }

    public static final class CFileSendResp extends GeneratedMessage implements File.CFileSendRespOrBuilder {

        private static final long serialVersionUID = 0L;

        private CFileSendResp(File.CFileSendResp.Builder builder) {
            super(builder);
        }

        private CFileSendResp(boolean noInit) {
        }

        private static final File.CFileSendResp defaultInstance = new File.CFileSendResp(true);

        public static File.CFileSendResp getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public File.CFileSendResp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return File.internal_static_CFileSendResp_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return File.internal_static_CFileSendResp_fieldAccessorTable;
        }

        private void initFields() {
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
                return isInitialized == 1;
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static File.CFileSendResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_10(data)).buildParsed();
        }

        public static File.CFileSendResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_12(data, extensionRegistry)).buildParsed();
        }

        public static File.CFileSendResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_13(data)).buildParsed();
        }

        public static File.CFileSendResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_15(data, extensionRegistry)).buildParsed();
        }

        public static File.CFileSendResp parseFrom(InputStream input) throws IOException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_17(input)).buildParsed();
        }

        public static File.CFileSendResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_18(input, extensionRegistry)).buildParsed();
        }

        public static File.CFileSendResp parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static File.CFileSendResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static File.CFileSendResp parseFrom(CodedInputStream input) throws IOException {
            return ((File.CFileSendResp.Builder) newBuilder().mergeFrom_2(input)).buildParsed();
        }

        public static File.CFileSendResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom_19(input, extensionRegistry).buildParsed();
        }

        public static File.CFileSendResp.Builder newBuilder() {
            return File.CFileSendResp.Builder.create();
        }

        @Override
        public File.CFileSendResp.Builder newBuilderForType() {
            return newBuilder();
        }

        public static File.CFileSendResp.Builder newBuilder(File.CFileSendResp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public File.CFileSendResp.Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected File.CFileSendResp.Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder implements File.CFileSendRespOrBuilder {

            @Override
            public AbstractMessageLite.Builder clone_2() {
                return clone_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return clone_3();
            }

            @Override
            public AbstractMessage.Builder mergeFrom_11(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFrom_19(input, extensionRegistry);
            }

            @Override
            public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFrom_19(input, extensionRegistry);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return File.internal_static_CFileSendResp_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return File.internal_static_CFileSendResp_fieldAccessorTable;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (File.CFileSendResp.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear_3() {
                super.clear_3();
                return this;
            }

            @Override
            public File.CFileSendResp.Builder clone_3() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return File.CFileSendResp.getDescriptor();
            }

            @Override
            public File.CFileSendResp getDefaultInstanceForType() {
                return File.CFileSendResp.getDefaultInstance();
            }

            @Override
            public File.CFileSendResp build() {
                File.CFileSendResp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            private File.CFileSendResp buildParsed()
                    throws InvalidProtocolBufferException {
                File.CFileSendResp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            @Override
            public File.CFileSendResp buildPartial() {
                File.CFileSendResp result = new File.CFileSendResp(this);
                onBuilt();
                return result;
            }

            @Override
            public File.CFileSendResp.Builder mergeFrom(Message other) {
                if (other instanceof File.CFileSendResp) {
                    return mergeFrom((File.CFileSendResp) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public File.CFileSendResp.Builder mergeFrom(File.CFileSendResp other) {
                if (other == File.CFileSendResp.getDefaultInstance())
                    return this;
                mergeUnknownFields_2(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public File.CFileSendResp.Builder mergeFrom_19(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(
                        getUnknownFields());
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        default:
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

        static {
            defaultInstance.initFields();
        }
    }

    public enum EConstFileSendTypes implements ProtocolMessageEnum {
        FILE_SEND_ONLINE(0, 1),
        FILE_SEND_OFFLINE(1, 2);

        private final int index;
        private final int value;

        public final int getNumber() {
            return value;
        }

        public static EConstFileSendTypes valueOf(int value) {
            switch (value) {
                case 1:
                    return FILE_SEND_ONLINE;
                case 2:
                    return FILE_SEND_OFFLINE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<EConstFileSendTypes> internalGetValueMap() {
            return internalValueMap;
        }

        private static Internal.EnumLiteMap<EConstFileSendTypes> internalValueMap = new Internal.EnumLiteMap<EConstFileSendTypes>() {
            public EConstFileSendTypes findValueByNumber(int number) {
                return EConstFileSendTypes.valueOf(number);
            }
        };

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) File.getDescriptor().getEnumTypes().get(0);
        }

        private static final EConstFileSendTypes[] VALUES = {
                FILE_SEND_ONLINE,
                FILE_SEND_OFFLINE, };

        public static EConstFileSendTypes valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        public static final int FILE_SEND_ONLINE_VALUE = 1;

        public static final int FILE_SEND_OFFLINE_VALUE = 2;

        private EConstFileSendTypes(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }
}
