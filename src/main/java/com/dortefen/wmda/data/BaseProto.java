/*
 * Defines protobuf-style message classes: Base holds nested Visit, User and Device messages, and
 * User holds a repeated list of key/value Attribute messages. Each class writes its non-default
 * fields in field-number order through CodedOutputBuffer and sizes the same fields in
 * computeSerializedSize. It reads them back in mergeFrom by matching wire tags, and hands any
 * other tag to WireFormatHelper. Fields at their default (empty string, zero, null, empty array)
 * are not written, so they come back as defaults after a round trip. Every constructor calls clear
 * to set those defaults before any field is used.
 */
package com.dortefen.wmda.data;

import com.dortefen.wmda.protobuf.CodedInputBuffer;
import com.dortefen.wmda.protobuf.CodedOutputBuffer;
import com.dortefen.wmda.protobuf.ChartLayer;
import com.dortefen.wmda.protobuf.WebBridgeHelper;
import com.dortefen.wmda.protobuf.ProtoParseException;
import com.dortefen.wmda.protobuf.WireFormatHelper;

import java.io.IOException;

public interface BaseProto {
    /**
     * Key/value pair written as string fields 1 and 2; User uses it as the element type of its
     * repeated extra field.
     */
    final class Attribute extends ChartLayer {
        /**
         * Shared zero-length array created on first use; volatile so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile Attribute[] _emptyArray;
        public String key;
        public String value;

        /**
         * Double-checked locking on WebBridgeHelper.lazyInitLock: the outer check keeps later
         * calls lock-free, and the inner check stops two threads that both passed the outer one
         * from each creating an array.
         */
        public static Attribute[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.lazyInitLock) {
                    if (_emptyArray == null) {
                        _emptyArray = new Attribute[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Attribute() {
            clear();
        }

        /**
         * Strings are reset to "" rather than null because writeTo and computeSerializedSize call
         * equals on them with no null check; cachedSize goes back to -1 together with the fields.
         */
        public Attribute clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputBuffer output) throws IOException {
            // An empty key is skipped, so a parsed Attribute without field 1 keeps the "" that
            // clear gave it.
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            // Base-class output follows the declared fields, and computeSerializedSize adds the
            // matching super size. Both methods must keep the same fields under the same
            // conditions, or the computed length will no longer match the bytes written.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same emptiness test as writeTo, so a skipped field adds nothing to the
            // size.
            if (!key.equals("")) {
                size += CodedOutputBuffer.computeStringSize(1, key);
            }
            if (!value.equals("")) {
                size += CodedOutputBuffer.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public Attribute mergeFrom(CodedInputBuffer input) throws IOException {
            // Reads tag after tag. Each tag is the field number shifted left by 3 with the wire
            // type in the low bits, so 10 = 1 × 8 + 2 is field 1 and 18 is field 2, both
            // length-delimited.
            while (true) {
                int tag = input.readTag();
                // A tag of 0 ends the loop and returns the message as parsed so far.
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // A second occurrence of the field replaces the earlier value rather than
                    // adding to it.
                    this.key = input.readString();
                } else if (tag == 18) {
                    this.value = input.readString();
                } else if (!WireFormatHelper.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh, cleared Attribute, fills it from the whole byte array through
         * ChartLayer's static mergeFrom, and casts the returned message back.
         */
        public static Attribute parseFrom(byte[] data) throws ProtoParseException {
            return (Attribute) ChartLayer.mergeFrom(new Attribute(), data);
        }

        /**
         * Reads from the buffer's current position until a 0 tag or a refused unknown tag, so
         * fields not present keep clear's defaults.
         */
        public static Attribute parseFrom(CodedInputBuffer input) throws IOException {
            return new Attribute().mergeFrom(input);
        }
    }

    /**
     * Envelope of three nested messages; a null field means absent and is never written.
     */
    final class Base extends ChartLayer {
        private static volatile Base[] _emptyArray;
        public Device device;
        public User user;
        public Visit visit;

        /**
         * Same lazy shared empty array as Attribute.emptyArray, kept in its own field and guarded
         * by the same lock.
         */
        public static Base[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.lazyInitLock) {
                    if (_emptyArray == null) {
                        _emptyArray = new Base[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Base() {
            clear();
        }

        /**
         * Drops the nested messages rather than clearing them, so objects held by other references
         * keep their contents.
         */
        public Base clear() {
            user = null;
            visit = null;
            device = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputBuffer output) throws IOException {
            // Fields go out in number order 3, 4, 11, which differs from the declaration order.
            if (visit != null) {
                output.writeMessage(3, visit);
            }
            if (user != null) {
                output.writeMessage(4, user);
            }
            if (device != null) {
                output.writeMessage(11, device);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (visit != null) {
                size += CodedOutputBuffer.computeMessageSize(3, visit);
            }
            if (user != null) {
                size += CodedOutputBuffer.computeMessageSize(4, user);
            }
            if (device != null) {
                // The last field returns directly, which gives the same total as adding it and
                // falling through.
                return size + CodedOutputBuffer.computeMessageSize(11, device);
            }
            return size;
        }

        @Override
        public Base mergeFrom(CodedInputBuffer input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 26, 34 and 90 are fields 3, 4 and 11 with wire type 2. A nested object is
                // created only when null, so a second occurrence of the same field is read into
                // the existing object rather than replacing it.
                if (tag == 26) {
                    if (this.visit == null) {
                        this.visit = new Visit();
                    }
                    input.readMessage(this.visit);
                } else if (tag == 34) {
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 90) {
                    if (this.device == null) {
                        this.device = new Device();
                    }
                    input.readMessage(this.device);
                } else if (!WireFormatHelper.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a new Base; nested fields absent from the data stay
         * null.
         */
        public static Base parseFrom(byte[] data) throws ProtoParseException {
            return (Base) ChartLayer.mergeFrom(new Base(), data);
        }

        public static Base parseFrom(CodedInputBuffer input) throws IOException {
            return new Base().mergeFrom(input);
        }
    }

    /**
     * Thirteen string fields numbered 1 to 4 and 6 to 14; number 5 is not used by any field.
     */
    final class Device extends ChartLayer {
        private static volatile Device[] _emptyArray;
        public String androidid;
        public String browser;
        public String browserVersion;
        public String devBrand;
        public String devMobel;
        public String idfa;
        public String imei;
        public String mac;
        public String openuid;
        public String os;
        public String osv;
        public String res;
        public String ua;

        public static Device[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.lazyInitLock) {
                    if (_emptyArray == null) {
                        _emptyArray = new Device[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor's clear call guarantees no field is null when writeTo or
         * computeSerializedSize first runs.
         */
        public Device() {
            clear();
        }

        /**
         * Every field starts as "", which keeps the equals calls in writeTo and
         * computeSerializedSize off null.
         */
        public Device clear() {
            mac = "";
            browser = "";
            browserVersion = "";
            ua = "";
            devBrand = "";
            devMobel = "";
            res = "";
            os = "";
            osv = "";
            imei = "";
            androidid = "";
            idfa = "";
            openuid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputBuffer output) throws IOException {
            // Written in field-number order, not in the order of the declarations or of clear.
            if (!browserVersion.equals("")) {
                output.writeString(1, browserVersion);
            }
            if (!mac.equals("")) {
                output.writeString(2, mac);
            }
            if (!browser.equals("")) {
                output.writeString(3, browser);
            }
            if (!res.equals("")) {
                output.writeString(4, res);
            }
            if (!devMobel.equals("")) {
                output.writeString(6, devMobel);
            }
            if (!androidid.equals("")) {
                output.writeString(7, androidid);
            }
            if (!os.equals("")) {
                output.writeString(8, os);
            }
            if (!osv.equals("")) {
                output.writeString(9, osv);
            }
            if (!imei.equals("")) {
                output.writeString(10, imei);
            }
            if (!devBrand.equals("")) {
                output.writeString(11, devBrand);
            }
            if (!ua.equals("")) {
                output.writeString(12, ua);
            }
            if (!openuid.equals("")) {
                output.writeString(13, openuid);
            }
            if (!idfa.equals("")) {
                output.writeString(14, idfa);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Same fields and emptiness tests as writeTo, in the same order; idfa, the last one,
            // returns straight away.
            int size = super.computeSerializedSize();
            if (!browserVersion.equals("")) {
                size += CodedOutputBuffer.computeStringSize(1, browserVersion);
            }
            if (!mac.equals("")) {
                size += CodedOutputBuffer.computeStringSize(2, mac);
            }
            if (!browser.equals("")) {
                size += CodedOutputBuffer.computeStringSize(3, browser);
            }
            if (!res.equals("")) {
                size += CodedOutputBuffer.computeStringSize(4, res);
            }
            if (!devMobel.equals("")) {
                size += CodedOutputBuffer.computeStringSize(6, devMobel);
            }
            if (!androidid.equals("")) {
                size += CodedOutputBuffer.computeStringSize(7, androidid);
            }
            if (!os.equals("")) {
                size += CodedOutputBuffer.computeStringSize(8, os);
            }
            if (!osv.equals("")) {
                size += CodedOutputBuffer.computeStringSize(9, osv);
            }
            if (!imei.equals("")) {
                size += CodedOutputBuffer.computeStringSize(10, imei);
            }
            if (!devBrand.equals("")) {
                size += CodedOutputBuffer.computeStringSize(11, devBrand);
            }
            if (!ua.equals("")) {
                size += CodedOutputBuffer.computeStringSize(12, ua);
            }
            if (!openuid.equals("")) {
                size += CodedOutputBuffer.computeStringSize(13, openuid);
            }
            if (!idfa.equals("")) {
                return size + CodedOutputBuffer.computeStringSize(14, idfa);
            }
            return size;
        }

        @Override
        public Device mergeFrom(CodedInputBuffer input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Each nested test rules out one known tag, and a match lands in the else branch
                // at that depth. Tags are field × 8 + 2; for example, field 14 gives 114 for idfa.
                // Tag 42, which would be field 5, passes every test and reaches parseUnknownField.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 50) {
                                    if (tag != 58) {
                                        if (tag != 66) {
                                            if (tag != 74) {
                                                if (tag != 82) {
                                                    if (tag != 90) {
                                                        if (tag != 98) {
                                                            if (tag != 106) {
                                                                if (tag != 114) {
                                                                    // A false result ends parsing with the fields read
                                                                    // so far.
                                                                    if (!WireFormatHelper.parseUnknownField(input, tag)) {
                                                                        return this;
                                                                    }
                                                                } else {
                                                                    this.idfa = input.readString();
                                                                }
                                                            } else {
                                                                this.openuid = input.readString();
                                                            }
                                                        } else {
                                                            this.ua = input.readString();
                                                        }
                                                    } else {
                                                        this.devBrand = input.readString();
                                                    }
                                                } else {
                                                    this.imei = input.readString();
                                                }
                                            } else {
                                                this.osv = input.readString();
                                            }
                                        } else {
                                            this.os = input.readString();
                                        }
                                    } else {
                                        this.androidid = input.readString();
                                    }
                                } else {
                                    this.devMobel = input.readString();
                                }
                            } else {
                                this.res = input.readString();
                            }
                        } else {
                            this.browser = input.readString();
                        }
                    } else {
                        this.mac = input.readString();
                    }
                } else {
                    this.browserVersion = input.readString();
                }
            }
        }

        /**
         * Parses a complete byte array into a new Device; fields absent from the data stay "".
         */
        public static Device parseFrom(byte[] data) throws ProtoParseException {
            return (Device) ChartLayer.mergeFrom(new Device(), data);
        }

        public static Device parseFrom(CodedInputBuffer input) throws IOException {
            return new Device().mergeFrom(input);
        }
    }

    /**
     * Four string fields plus clientType, an int32 that mergeFrom limits to BROWSER (0) and APP
     * (1).
     */
    final class Visit extends ChartLayer {
        public static final int APP = 1;
        public static final int BROWSER = 0;
        private static volatile Visit[] _emptyArray;
        public String apn;
        public String channel;
        public int clientType;
        public String clientVer;
        public String operator;

        public static Visit[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.lazyInitLock) {
                    if (_emptyArray == null) {
                        _emptyArray = new Visit[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Visit() {
            clear();
        }

        public Visit clear() {
            // 0 is BROWSER, so a cleared Visit reports BROWSER and writeTo leaves clientType out.
            clientType = 0;
            clientVer = "";
            apn = "";
            operator = "";
            channel = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputBuffer output) throws IOException {
            if (!operator.equals("")) {
                output.writeString(4, operator);
            }
            if (!channel.equals("")) {
                output.writeString(5, channel);
            }
            if (!clientVer.equals("")) {
                output.writeString(8, clientVer);
            }
            if (!apn.equals("")) {
                output.writeString(10, apn);
            }
            // BROWSER equals the default 0 and is never written; only APP puts field 11 on the
            // wire, and a reader that finds no field 11 keeps 0.
            if (clientType != 0) {
                output.writeInt32(11, clientType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!operator.equals("")) {
                size += CodedOutputBuffer.computeStringSize(4, operator);
            }
            if (!channel.equals("")) {
                size += CodedOutputBuffer.computeStringSize(5, channel);
            }
            if (!clientVer.equals("")) {
                size += CodedOutputBuffer.computeStringSize(8, clientVer);
            }
            if (!apn.equals("")) {
                size += CodedOutputBuffer.computeStringSize(10, apn);
            }
            if (clientType != 0) {
                return size + CodedOutputBuffer.computeInt32Size(11, clientType);
            }
            return size;
        }

        @Override
        public Visit mergeFrom(CodedInputBuffer input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 34, 42, 66 and 82 are string fields 4, 5, 8 and 10; tag 88 is field 11 as a
                // varint (11 × 8 + 0).
                if (tag == 34) {
                    this.operator = input.readString();
                } else if (tag == 42) {
                    this.channel = input.readString();
                } else if (tag == 66) {
                    this.clientVer = input.readString();
                } else if (tag == 82) {
                    this.apn = input.readString();
                } else if (tag != 88) {
                    if (!WireFormatHelper.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Only BROWSER and APP are accepted; other values are ignored
                    int value = input.readInt32();
                    // For example, reading 2 after an earlier 1 leaves clientType at 1.
                    if (value == 0 || value == 1) {
                        this.clientType = value;
                    }
                }
            }
        }

        public static Visit parseFrom(byte[] data) throws ProtoParseException {
            return (Visit) ChartLayer.mergeFrom(new Visit(), data);
        }

        public static Visit parseFrom(CodedInputBuffer input) throws IOException {
            return new Visit().mergeFrom(input);
        }
    }

    /**
     * Two string ids plus extra, the repeated Attribute field 13, which is held as an array that
     * mergeFrom grows one run of entries at a time.
     */
    final class User extends ChartLayer {
        private static volatile User[] _emptyArray;
        public Attribute[] extra;
        public String userId;
        public String uuid;

        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.lazyInitLock) {
                    if (_emptyArray == null) {
                        _emptyArray = new User[0];
                    }
                }
            }
            return _emptyArray;
        }

        public User() {
            clear();
        }

        public User clear() {
            uuid = "";
            userId = "";
            // A cleared User holds the shared zero-length array rather than null.
            extra = Attribute.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputBuffer output) throws IOException {
            if (!userId.equals("")) {
                output.writeString(2, userId);
            }
            if (!uuid.equals("")) {
                output.writeString(3, uuid);
            }
            // Each non-null element goes out as its own field-13 message in array order; null
            // slots are skipped, so they do not survive a round trip.
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    Attribute element = extra[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!userId.equals("")) {
                size += CodedOutputBuffer.computeStringSize(2, userId);
            }
            if (!uuid.equals("")) {
                size += CodedOutputBuffer.computeStringSize(3, uuid);
            }
            // A null or empty array adds nothing, matching what writeTo skips.
            if (extra == null || extra.length <= 0) {
                return size;
            }
            for (int i = 0; i < extra.length; i++) {
                Attribute element = extra[i];
                if (element != null) {
                    size += CodedOutputBuffer.computeMessageSize(13, element);
                }
            }
            return size;
        }

        @Override
        public User mergeFrom(CodedInputBuffer input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 18 and 26 are string fields 2 and 3; a later occurrence overwrites the
                // earlier string.
                if (tag == 18) {
                    this.userId = input.readString();
                } else if (tag == 26) {
                    this.uuid = input.readString();
                } else if (tag == 106) {
                    // Append the run of consecutive repeated attributes to the existing array
                    int valuesLength;
                    // The tag just read counts as the first entry of the run. The code below reads
                    // exactly valuesLength2 messages and places them after any elements already
                    // held.
                    int valuesLength2 = WireFormatHelper.getRepeatedFieldArrayLength(input, 106);
                    if (this.extra == null) {
                        valuesLength = 0;
                    } else {
                        valuesLength = this.extra.length;
                    }
                    Attribute[] allocatedArray = new Attribute[(valuesLength + valuesLength2)];
                    if (valuesLength != 0) {
                        System.arraycopy(this.extra, 0, allocatedArray, 0, valuesLength);
                    }
                    // Each element except the last is followed by a readTag that consumes the next
                    // entry's tag. For example, with 2 existing attributes and a run of 3 the
                    // array has 5 slots: slots 0–1 are copied, and slots 2 and 3 are each read
                    // with a tag after them.
                    for (int j = valuesLength; j < allocatedArray.length - 1; j++) {
                        allocatedArray[j] = new Attribute();
                        input.readMessage(allocatedArray[j]);
                        input.readTag();
                    }
                    // The last slot, index 4 in that example, is read without a following readTag,
                    // which leaves the next tag for the outer loop's readTag.
                    allocatedArray[allocatedArray.length - 1] = new Attribute();
                    input.readMessage(allocatedArray[allocatedArray.length - 1]);
                    // The grown array replaces extra, so the old array, including a shared empty
                    // one, is never written into.
                    this.extra = allocatedArray;
                } else if (!WireFormatHelper.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static User parseFrom(byte[] data) throws ProtoParseException {
            return (User) ChartLayer.mergeFrom(new User(), data);
        }

        public static User parseFrom(CodedInputBuffer input) throws IOException {
            return new User().mergeFrom(input);
        }
    }
}
