/*
 * Holds a flat configuration message of thirteen scalar fields, eight int32 and five bool,
 * numbered 1 to 13, using the same ChartLayer contract as the other messages. clear sets every int
 * to 0 and every bool to false, and writeTo and computeSerializedSize skip those values. mergeFrom
 * reads varint tags back into the fields. Because defaults are never written, after parsing a
 * field explicitly set to 0 or false cannot be told apart from one never set.
 */
package com.dortefen.wmda.data;

import com.dortefen.wmda.protobuf.CodedInputBuffer;
import com.dortefen.wmda.protobuf.CodedOutputBuffer;
import com.dortefen.wmda.protobuf.ChartLayer;
import com.dortefen.wmda.protobuf.WebBridgeHelper;
import com.dortefen.wmda.protobuf.ProtoParseException;
import com.dortefen.wmda.protobuf.WireFormatHelper;

import java.io.IOException;

public interface ConfProto {

    /**
     * Every field uses varint wire type 0, so each tag is simply the field number times 8.
     */
    final class Conf extends ChartLayer {
        private static volatile Conf[] _emptyArray;
        public boolean complete;
        public boolean compress;
        public int countInterval;
        public int eventCountPerRound;
        public boolean gps;
        public int gpsInterval;
        public int localCacheMaxBytes;
        public int mobileNetMaxBytes;
        public boolean onlyWifi;
        public boolean select;
        public int sessionTtl;
        public int timeIntervalMs;
        public int v;

        public static Conf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.lazyInitLock) {
                    if (_emptyArray == null) {
                        _emptyArray = new Conf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Conf() {
            clear();
        }

        /**
         * Called from the constructor, so a new Conf starts with every int at 0 and every bool
         * false.
         */
        public Conf clear() {
            this.v = 0;
            this.timeIntervalMs = 0;
            this.countInterval = 0;
            this.onlyWifi = false;
            this.mobileNetMaxBytes = 0;
            this.gps = false;
            this.compress = false;
            this.select = false;
            this.localCacheMaxBytes = 0;
            this.eventCountPerRound = 0;
            this.gpsInterval = 0;
            this.sessionTtl = 0;
            this.complete = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputBuffer output) throws IOException {
            // Fields go out in number order 1 to 13: ints only when nonzero and bools only when
            // true.
            if (this.v != 0) {
                output.writeInt32(1, this.v);
            }
            if (this.timeIntervalMs != 0) {
                output.writeInt32(2, this.timeIntervalMs);
            }
            if (this.countInterval != 0) {
                output.writeInt32(3, this.countInterval);
            }
            if (this.onlyWifi) {
                output.writeBool(4, this.onlyWifi);
            }
            if (this.mobileNetMaxBytes != 0) {
                output.writeInt32(5, this.mobileNetMaxBytes);
            }
            if (this.gps) {
                output.writeBool(6, this.gps);
            }
            if (this.compress) {
                output.writeBool(7, this.compress);
            }
            if (this.select) {
                output.writeBool(8, this.select);
            }
            if (this.localCacheMaxBytes != 0) {
                output.writeInt32(9, this.localCacheMaxBytes);
            }
            if (this.eventCountPerRound != 0) {
                output.writeInt32(10, this.eventCountPerRound);
            }
            if (this.gpsInterval != 0) {
                output.writeInt32(11, this.gpsInterval);
            }
            if (this.sessionTtl != 0) {
                output.writeInt32(12, this.sessionTtl);
            }
            if (this.complete) {
                output.writeBool(13, this.complete);
            }
            // Base-class output follows the thirteen fields, matched by the super call at the
            // start of computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // These conditions must mirror writeTo one for one, or the computed size will no
            // longer equal the bytes written.
            if (this.v != 0) {
                size += CodedOutputBuffer.computeInt32Size(1, this.v);
            }
            if (this.timeIntervalMs != 0) {
                size += CodedOutputBuffer.computeInt32Size(2, this.timeIntervalMs);
            }
            if (this.countInterval != 0) {
                size += CodedOutputBuffer.computeInt32Size(3, this.countInterval);
            }
            if (this.onlyWifi) {
                size += CodedOutputBuffer.computeBoolSize(4, this.onlyWifi);
            }
            if (this.mobileNetMaxBytes != 0) {
                size += CodedOutputBuffer.computeInt32Size(5, this.mobileNetMaxBytes);
            }
            if (this.gps) {
                size += CodedOutputBuffer.computeBoolSize(6, this.gps);
            }
            if (this.compress) {
                size += CodedOutputBuffer.computeBoolSize(7, this.compress);
            }
            if (this.select) {
                size += CodedOutputBuffer.computeBoolSize(8, this.select);
            }
            if (this.localCacheMaxBytes != 0) {
                size += CodedOutputBuffer.computeInt32Size(9, this.localCacheMaxBytes);
            }
            if (this.eventCountPerRound != 0) {
                size += CodedOutputBuffer.computeInt32Size(10, this.eventCountPerRound);
            }
            if (this.gpsInterval != 0) {
                size += CodedOutputBuffer.computeInt32Size(11, this.gpsInterval);
            }
            if (this.sessionTtl != 0) {
                size += CodedOutputBuffer.computeInt32Size(12, this.sessionTtl);
            }
            if (this.complete) {
                // complete is the last field and returns straight away, with the same total as
                // falling through.
                return size + CodedOutputBuffer.computeBoolSize(13, this.complete);
            }
            return size;
        }

        @Override
        public Conf mergeFrom(CodedInputBuffer input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags run 8, 16, … 104 for fields 1 to 13; for example, complete is 13 × 8 + 0 =
                // 104. A later occurrence of a field overwrites the earlier value.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.v = input.readInt32();
                        break;
                    case 16:
                        this.timeIntervalMs = input.readInt32();
                        break;
                    case 24:
                        this.countInterval = input.readInt32();
                        break;
                    case 32:
                        this.onlyWifi = input.readBool();
                        break;
                    case 40:
                        this.mobileNetMaxBytes = input.readInt32();
                        break;
                    case 48:
                        this.gps = input.readBool();
                        break;
                    case 56:
                        this.compress = input.readBool();
                        break;
                    case 64:
                        this.select = input.readBool();
                        break;
                    case 72:
                        this.localCacheMaxBytes = input.readInt32();
                        break;
                    case 80:
                        this.eventCountPerRound = input.readInt32();
                        break;
                    case 88:
                        this.gpsInterval = input.readInt32();
                        break;
                    case 96:
                        this.sessionTtl = input.readInt32();
                        break;
                    case 104:
                        this.complete = input.readBool();
                        break;
                    default:
                        // A true result means the unknown field was consumed and reading goes on;
                        // false ends parsing with what has been read.
                        if (WireFormatHelper.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Builds a cleared Conf and fills it from the whole byte array through ChartLayer's static
         * mergeFrom; fields absent from the data keep clear's defaults.
         */
        public static Conf parseFrom(byte[] data) throws ProtoParseException {
            return (Conf) ChartLayer.mergeFrom(new Conf(), data);
        }

        /**
         * Reads from the buffer's current position until a 0 tag or an unknown tag that
         * parseUnknownField refuses.
         */
        public static Conf parseFrom(CodedInputBuffer input) throws IOException {
            return new Conf().mergeFrom(input);
        }
    }

}
